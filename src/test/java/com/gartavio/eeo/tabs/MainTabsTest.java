/*
 * Robolectric tests that tap through MainActivity's bottom tabs the way a user would, against the
 * news server held in the inherited server field. Each test opens the activity through main(tab),
 * clicks views, and waits through await until adapter counts or texts show what the server sent.
 * started takes the next launched intent for an expected screen, and Launcher.launch opens that
 * screen when a test goes on inside it. State shared between steps lives in MKStorage keys such as
 * simple, token and userUuid, and in UMShareAPI's test account, which reset clears after each
 * test.
 */
package com.gartavio.eeo.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrovia.sdk.DB.DbUtil;
import com.garrovia.sdk.DataCenter.ContentDetails.ContentDetailsDataCenter;
import com.garrovia.sdk.Utils.MKStorage;
import com.gartavio.eeo.Launcher;
import com.gartavio.eeo.R;
import com.gartavio.eeo.ServerTest;
import com.gartavio.eeo.activity.content.ContentDetailsActivity;
import com.gartavio.eeo.activity.core.MainActivity;
import com.gartavio.eeo.activity.core.MainSimpleActivity;
import com.gartavio.eeo.activity.core.SearchActivity;
import com.gartavio.eeo.activity.epager.BoardActivity;
import com.gartavio.eeo.activity.login.LoginActivity;
import com.gartavio.eeo.core.StartChainTest;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import se.emilsjolander.flipview.FlipView;

/** 五个底部栏目的工作，从 MainActivity 起，照用户的点法 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest extends ServerTest {

    @After
    public void reset() {
        // Runs after every test, so the WeChat account that the binding test sets through
        // setAccountForTest does not reach later tests.
        UMShareAPI.resetForTest();
    }

    /** 启动 MainActivity，点底部的一个栏目 */
    private static Activity main(int tab) throws Exception {
        // The activity starts from an empty Intent; performClick runs the tab's click handler at
        // once, so the chosen tab is selected before this returns.
        Activity main = StartChainTest.main(new Intent());
        main.findViewById(tab).performClick();
        return main;
    }

    /** 等到应用启动 c 这个界面 */
    private static Intent started(Class<?> c) {
        // A one-slot array lets the lambda store the matching intent, since a lambda may only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes each intent from Robolectric's queue as it returns it, so
        // intents for other classes are dropped while waiting, and each launch can be matched only
        // once.
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && c.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    /**
     * The id must name a TextView under root; any other view type throws ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The count includes footer rows as well as news rows, which is why each expected count below
     * is one more than the rows of content.
     */
    private static int rows(Activity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void homeFeedLoadsMoreRefreshesAndOpensANews() throws Exception {
        Activity main = main(R.id.rb_navigation_home);
        RecyclerView rv = (RecyclerView) main.findViewById(R.id.rv_home_news);
        await(() -> rows(main, R.id.rv_home_news) == 12);   // 第 1 页 20 条：大图 1 行，两条一行 9 行，末尾 1 行；加脚部
        assertEquals("五月制造业景气指数小幅回升", text(rv.getChildAt(0), R.id.top_title));
        // Scrolling far past any content lands on the end of the list, and the following wait
        // expects page 2 to be appended there.
        rv.scrollBy(0, 100000);
        await(() -> rows(main, R.id.rv_home_news) == 14);   // 第 2 页 4 条，两行
        rv.scrollBy(0, 100000);
        // The last child is the footer, so the one before it is the last news row: with 14 rows,
        // that is the second row of page 2.
        View last = rv.getChildAt(rv.getChildCount() - 2);
        assertEquals("新能源汽车充电网络加密", text(last, R.id.item_tv_right));
        for (int pic : new int[]{R.id.item_iv_left, R.id.item_iv_right}) {   // 这两条无图：占位图，不留复用行的旧图
            assertEquals(R.mipmap.pub_news_palceholder, shadowOf(((ImageView) last.findViewById(pic)).getDrawable()).getCreatedFromResId());
        }
        // PtrDefaultHandler refuses a pull while the content can still scroll up, so the list
        // returns to the top before pulling.
        rv.scrollBy(0, -100000);
        pull(main.findViewById(R.id.ptr_frame_layout));
        // Dropping from 14 to 12 shows that the page 2 rows were thrown away rather than kept
        // below a refreshed page 1.
        await(() -> rows(main, R.id.rv_home_news) == 12);   // 回到第 1 页
        // The first child is the big-image row, whose ll_top opens the first article.
        rv.getChildAt(0).findViewById(R.id.ll_top).performClick();
        assertEquals("n01", started(ContentDetailsActivity.class).getStringExtra("newsUuid"));
    }

    @Test
    public void aPullToRefreshThatFailsOfflineCanBePulledAgainInBothLists() throws Exception {
        // Mode "0" is the picture list and "1" the text-only list. The value is written before
        // main() runs, so the home tab opens in that mode.
        for (String simple : new String[]{"0", "1"}) {
            MKStorage.setStringValue("simple", simple);
            // 21 is 20 text rows plus the footer; 12 is the grouped picture list plus its footer.
            int list = simple.equals("1") ? R.id.rv_home_simple : R.id.rv_home_news, n = simple.equals("1") ? 21 : 12;
            Activity main = main(R.id.rb_navigation_home);
            View frame = main.findViewById(simple.equals("1") ? R.id.ptr_frame_simple : R.id.ptr_frame_layout);
            await(() -> rows(main, list) == n);
            // Counting from this point keeps a toast shown earlier from satisfying the wait below.
            int toasts = ShadowToast.shownToastCount();
            server.stop();
            try {
                pull(frame);
                await(() -> ShadowToast.shownToastCount() > toasts);   // 网络出错的提示
            } finally {
                // The restart sits in finally so the next round and later tests still have a
                // server even if the error toast never shows; the new instance replaces the
                // stopped one in the inherited field.
                server = newsserver.NewsServer.start(8765);
            }
            pull(frame);   // 刷新头收回，能再拉一次
            // Getting back to n rows shows the second pull actually reloaded page 1.
            await(() -> rows(main, list) == n);
        }
    }

    @Test
    public void simpleModeByTheHomeIconBothWaysAndByMinesSwitchAtOnce() throws Exception {
        Activity main = main(R.id.rb_navigation_home);
        // The switch writes the mode and finishes MainActivity in favour of MainSimpleActivity,
        // which started then picks up.
        main.findViewById(R.id.rl_tab_simple).performClick();
        assertEquals("1", MKStorage.getStringValue("simple", ""));
        assertTrue(main.isFinishing());
        Activity simple = Launcher.launch(started(MainSimpleActivity.class));
        await(() -> rows(simple, R.id.rv_home_simple) == 21);   // 无图列表 20 条加脚部
        RecyclerView rv = (RecyclerView) simple.findViewById(R.id.rv_home_simple);
        // The first text row has the same headline as the big-image row, so both lists show the
        // same feed.
        assertEquals("五月制造业景气指数小幅回升", text(rv.getChildAt(0), R.id.tv_title));
        simple.findViewById(R.id.rl_tab_simple).performClick();
        assertEquals("0", MKStorage.getStringValue("simple", ""));
        Activity back = Launcher.launch(started(MainActivity.class));
        await(() -> rows(back, R.id.rv_home_news) == 12);
        // Opening the mine tab first brings iv_setting_simple onto the screen.
        back.findViewById(R.id.rb_navigation_mine).performClick();
        back.findViewById(R.id.iv_setting_simple).performClick();   // 我的里的开关：首页当场换成无图列表
        await(() -> rows(back, R.id.rv_home_simple) == 21);
    }

    @Test
    public void channelCardsLoadTheNextPageNearTheEndAndOpenTheirArticle() throws Exception {
        Activity main = main(R.id.rb_navigation_channel);
        FlipView flip = (FlipView) main.findViewById(R.id.flip_view);
        // The first page of cards fills six flip pages.
        await(() -> flip.getPageCount() == 6);
        // From index 1, five cards remain to the end.
        flip.smoothFlipTo(1);   // 离末尾 5 张：取下一页
        // Twelve pages means a second batch of six was appended: 6 + 6.
        await(() -> flip.getPageCount() == 12);
        assertEquals("国产大模型加速落地办公场景", text(flip, R.id.tv_content_card_title));
        flip.findViewById(R.id.relay_content_card).performClick();
        assertEquals("n02", started(ContentDetailsActivity.class).getStringExtra("newsUuid"));
    }

    @Test
    public void searchTabShowsTheServersHotWordsWhichSearchAndTheBoxOpensSearch() throws Exception {
        Activity main = main(R.id.rb_navigation_search);
        // The test waits on the sixth word only; the loop then checks all six in order.
        await(() -> text(main.getWindow().getDecorView(), R.id.tv_hot6).length() > 0);
        int[] hot = {R.id.tv_hot1, R.id.tv_hot2, R.id.tv_hot3, R.id.tv_hot4, R.id.tv_hot5, R.id.tv_hot6};
        String[] words = {"新能源", "人工智能", "外贸", "数字人民币", "养老", "芯片"};
        // tv_hot1 to tv_hot6 must show the server's words in this same order.
        for (int i = 0; i < hot.length; i++) assertEquals(words[i], text(main.getWindow().getDecorView(), hot[i]));
        main.findViewById(R.id.tv_hot6).performClick();
        Intent search = started(SearchActivity.class);
        assertEquals("芯片", search.getStringExtra("searchKey"));
        DbUtil.mkDb = null;
        Activity a = Launcher.launch(search);
        // The search for 芯片 yields one row in rv_result.
        await(() -> rows(a, R.id.rv_result) == 1);
        assertEquals("芯片产业链迎来新一轮扩产", text(((RecyclerView) a.findViewById(R.id.rv_result)).getChildAt(0), R.id.item_tv_show));
        main.findViewById(R.id.ll_et).performClick();
        // The search box opens SearchActivity with no searchKey extra, unlike a hot word, which
        // passes its text.
        assertNull(started(SearchActivity.class).getStringExtra("searchKey"));
    }

    @Test
    public void ePaperListLoadsMoreAndAnIssueOpensItsBoards() throws Exception {
        Activity main = main(R.id.rb_navigation_book);
        RecyclerView rv = (RecyclerView) main.findViewById(R.id.rv_epaper);
        await(() -> rows(main, R.id.rv_epaper) == 10);   // 每页 9 期加脚部
        rv.scrollBy(0, 100000);
        // Going from 10 to 11 rows means page 2 holds one issue.
        await(() -> rows(main, R.id.rv_epaper) == 11);
        rv.scrollBy(0, 100000);
        // The row before the footer is the last issue; 第1194期 is ten issues down from 第1203期, the
        // one the first row opens.
        assertEquals("第1194期", text(rv.getChildAt(rv.getChildCount() - 2), R.id.tv_epager_version));
        rv.scrollBy(0, -100000);
        // The header picture of the first row opens that issue's boards.
        rv.getChildAt(0).findViewById(R.id.iv_epager_header_pic).performClick();
        Activity board = Launcher.launch(started(BoardActivity.class));
        await(() -> "第1203期".equals(text(board.getWindow().getDecorView(), R.id.tv_board_version)));
    }

    @Test
    public void mineAsAGuestAsksToLogIn() throws Exception {
        Activity main = main(R.id.rb_navigation_mine);
        assertEquals("点击登录", text(main.getWindow().getDecorView(), R.id.tv_mine_name));
        assertEquals(View.GONE, main.findViewById(R.id.tv_mine_exit).getVisibility());
        main.findViewById(R.id.ibtn_mine_collection).performClick();
        // As a guest, tapping the collection shows this toast instead of opening a screen.
        assertEquals("没有收藏内容", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.ibtn_mine_message).performClick();
        // Messages need an account, so the tap leads to the login screen.
        started(LoginActivity.class);
    }

    @Test
    public void mineAsAUserShowsTheServersCounts() throws Exception {
        login("13900000001");
        for (String n : new String[]{"n01", "n02"}) ok(l -> ContentDetailsDataCenter.favorNews(n, l));   // 点赞各 +5 积分
        // Three collections should make tv_collection_num read "3"; the two likes give
        // tv_mine_like "2" and 2 × 5 = 10 points.
        for (String n : new String[]{"n03", "n04", "n05"}) ok(l -> ContentDetailsDataCenter.collectNews(n, l));
        Activity main = main(R.id.rb_navigation_mine);
        View v = main.getWindow().getDecorView();
        // The collection count is the text the test waits on; the other counts are asserted only
        // after it shows.
        await(() -> text(v, R.id.tv_collection_num).equals("3"));
        assertEquals("用户0001", text(v, R.id.tv_mine_name));
        assertEquals("10", text(v, R.id.tv_mine_integration));
        assertEquals("2", text(v, R.id.tv_mine_like));
        assertEquals("1", text(v, R.id.tv_message_num));   // 欢迎消息
        // The bound phone number is awaited on its own rather than asserted with the counts above.
        await(() -> text(v, R.id.tv_bind_phone).equals("13900000001"));
    }

    @Test
    public void aPlatformIsBoundThroughSignInAndUnbound() throws Exception {
        login("13900000002");
        // The next WeChat sign-in will return this openid. reset clears it after the test.
        UMShareAPI.setAccountForTest(SHARE_MEDIA.WEIXIN, Collections.singletonMap("openid", "wx-tabs-1"));
        Activity main = main(R.id.rb_navigation_mine);
        View v = main.getWindow().getDecorView();
        await(() -> text(v, R.id.tv_bind_weixin).equals("点击绑定"));
        main.findViewById(R.id.relay_bind_weixin).performClick();
        await(() -> text(v, R.id.tv_bind_weixin).equals("已绑定"));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // Tapping a bound platform asks for confirmation in a dialog instead of unbinding at once.
        main.findViewById(R.id.relay_bind_weixin).performClick();
        assertEquals("是否解绑微信?", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_details));
        // method_two is the dialog button that goes on to unbind, as the wait below shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.method_two).performClick();
        await(() -> text(v, R.id.tv_bind_weixin).equals("点击绑定"));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutGoesBackToAGuestWithAGuestToken() throws Exception {
        login("13900000003");
        // The signed-in token is kept so the guest token that replaces it can be told apart from
        // it.
        String userToken = MKStorage.getStringValue("token", "");
        Activity main = main(R.id.rb_navigation_mine);
        main.findViewById(R.id.tv_mine_exit).performClick();
        started(LoginActivity.class);
        // The default "x" makes the assertion fail if the key is missing, so it checks that an
        // empty string was stored.
        assertEquals("", MKStorage.getStringValue("userUuid", "x"));
        // The new guest token is waited for rather than asserted, because it is empty until it
        // arrives.
        await(() -> !MKStorage.getStringValue("token", "").isEmpty());
        assertNotEquals(userToken, MKStorage.getStringValue("token", ""));
        // Tapping the mine tab again shows the page in its guest state.
        main.findViewById(R.id.rb_navigation_mine).performClick();
        assertEquals("点击登录", text(main.getWindow().getDecorView(), R.id.tv_mine_name));
        assertEquals(View.GONE, main.findViewById(R.id.tv_mine_exit).getVisibility());
    }
}
