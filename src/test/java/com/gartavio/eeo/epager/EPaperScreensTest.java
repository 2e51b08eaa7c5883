/*
 * Exercises the e-paper screens, BoardActivity for an issue's boards and ArticleActivity for one
 * article, against the news server from ServerTest. Screens are built with Robolectric, and each
 * test waits with await for asynchronous loads before asserting on views, toasts, the latest popup
 * or the next started intent. Several tests first set up the user on the server through SDK data
 * centers with ok, logging in or subscribing, so the article screen shows the subscribe variant
 * under test. popup and startedBy read shared application and activity state, so each is read
 * right after the click that produces it.
 */
package com.gartavio.eeo.epager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.webkit.WebView;

import com.garrovia.sdk.DataCenter.ContentDetails.ContentDetailsDataCenter;
import com.garrovia.sdk.DataCenter.Person.PersonDataCenter;
import com.garrovia.sdk.DataCenter.epaper.EPagerDataCenter;
import com.garrovia.sdk.Utils.MKStorage;
import com.gartavio.eeo.R;
import com.gartavio.eeo.ServerTest;
import com.gartavio.eeo.activity.content.viewHolder.BoardDescHolder;
import com.gartavio.eeo.activity.content.viewHolder.BoardHeaderHolder;
import com.gartavio.eeo.activity.epager.ArticleActivity;
import com.gartavio.eeo.activity.epager.BoardActivity;
import com.gartavio.eeo.activity.login.LoginActivity;
import com.gartavio.eeo.activity.mine.BindPhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 电子报：一期的版面、文章、订阅，对着新闻服务器替身跑真实界面 */
@RunWith(RobolectricTestRunner.class)
public class EPaperScreensTest extends ServerTest {

    /**
     * Opens the board list for the issue passed as the EPagernNewsUuid extra and returns once
     * setup ends; callers do their own waiting, since e9999 is meant to fail rather than load.
     */
    private static Activity openBoards(String issue) {
        Intent intent = new Intent().putExtra("EPagernNewsUuid", issue);
        return Robolectric.buildActivity(BoardActivity.class, intent).setup().get();
    }

    /**
     * Opens an article by its articleUuid extra and waits until the title view has text, so
     * callers see loaded content; an article that never loads would keep await waiting, so the
     * failing case builds its activity itself.
     */
    private static ArticleActivity openArticle(String uuid) {
        Intent intent = new Intent().putExtra("articleUuid", uuid);
        ArticleActivity a = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
        await(() -> text(a, R.id.tv_epcontent_title).length() > 0);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the most recent popup window shown in the application, or null before any has been
     * shown.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Polls the activity's shadow until a started intent appears; the one-element array carries it
     * out of the lambda.
     */
    private static Intent startedBy(Activity a) {
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void boardsOfAnIssueInOrderEachWithItsArticles() {
        Activity a = openBoards("e1203");
        // The list, the version and the date are filled asynchronously, so all three must be ready
        // before any assertion.
        await(() -> a.findViewById(R.id.rv_board) != null
                && ((RecyclerView) a.findViewById(R.id.rv_board)).getAdapter().getItemCount() > 0
                && text(a, R.id.tv_board_version).length() > 0);
        assertEquals("第1203期", text(a, R.id.tv_board_version));
        assertEquals("2025-06-09", text(a, R.id.tv_board_date));

        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_board);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rv.getAdapter();
        List<String> rows = new ArrayList<>();
        // Each row is bound into a fresh holder from the adapter instead of read from laid-out
        // views, so rows outside the screen count too. Header holders give "# title" and any other
        // holder is cast to BoardDescHolder and gives "title / author".
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder h = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.bindViewHolder(h, i);
            if (h instanceof BoardHeaderHolder) {
                rows.add("# " + ((BoardHeaderHolder) h).tvTitle.getText());
            } else {
                BoardDescHolder d = (BoardDescHolder) h;
                rows.add(d.tvTitle.getText() + " / " + d.tvAuthor.getText());
            }
        }
        // Articles are grouped under their board header: A1 with two articles, then A2 and B1 with
        // one each.
        assertEquals(Arrays.asList("# A1 要闻", "经济运行稳中有进 / 本报记者 李明", "外贸企业抢抓订单 / 本报记者 陈晨",
                "# A2 宏观", "城市更新进入新阶段 / 本报记者 赵磊",
                "# B1 公司", "家电出海的新打法 / 本报记者 王芳"), rows);

        // 封面载入后，从封面上经窗口往上拖，头部滚走，第一篇文章的行进到窗口里，可点
        await(() -> ((ImageView) a.findViewById(R.id.iv_cover_pic)).getDrawable() != null);
        View decor = a.getWindow().getDecorView();
        // One gesture at x 160 with a single timestamp: down at y 400, a move every 10 pixels, and
        // up at y 150, a 250-pixel drag upward in 26 events.
        long t = SystemClock.uptimeMillis();
        for (int y = 400; y >= 150; y -= 10) {
            int action = y == 400 ? MotionEvent.ACTION_DOWN : y == 150 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 160, y, 0));
        }
        // Position 1 is the first article row after the A1 header; after the drag its top must lie
        // within the window height, and tapping its relayDesc must open article a120301.
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(1);
        int[] at = new int[2];
        row.itemView.getLocationInWindow(at);
        assertTrue(row instanceof BoardDescHolder && at[1] < decor.getHeight());
        ((BoardDescHolder) row).relayDesc.performClick();
        Intent next = startedBy(a);
        assertEquals(ArticleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("a120301", next.getStringExtra("articleUuid"));
    }

    @Test
    public void boardsOfTheIssueShowAgainWhenTheScreenIsRecreated() {
        Intent intent = new Intent().putExtra("EPagernNewsUuid", "e1203");
        // setup then recreate rebuilds the screen from saved state, and the list must fill again
        // for the same issue.
        BoardActivity a = Robolectric.buildActivity(BoardActivity.class, intent).setup().recreate().get();
        await(() -> a.findViewById(R.id.rv_board) != null && ((RecyclerView) a.findViewById(R.id.rv_board)).getAdapter() != null
                && ((RecyclerView) a.findViewById(R.id.rv_board)).getAdapter().getItemCount() > 0);
    }

    @Test
    public void failedBoardListShowsTheScreensToast() {
        // Issue e9999 loads no boards, so the screen's own error toast is expected.
        openBoards("e9999");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("电子报版面获取失败,请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void articleTextSizeKeptAndSubscribeShownToANonSubscriber() {
        ArticleActivity a = openArticle("a120301");
        assertEquals("经济运行稳中有进", text(a, R.id.tv_epcontent_title));
        assertEquals("本报记者 李明", text(a, R.id.tv_epcontent_author));
        assertEquals("第1203期", text(a, R.id.tv_epcontent_version));
        assertEquals("五月以来，生产、消费与投资等多项指标回暖，市场信心逐步增强。专家认为，政策效果正在持续显现。",
                text(a, R.id.tv_epcontent_desc));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_article_sub).getVisibility());

        // The adjust icon opens the size popup; choosing the larger size must set the body to 20
        // sp, compared in pixels through scaledDensity, and store 110 under sizeSmallArticle.
        a.findViewById(R.id.iv_text_adjust).performClick();
        popup().getContentView()
                .findViewById(R.id.tv_txt_size_larger).performClick();
        float density = a.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(20 * density, ((TextView) a.findViewById(R.id.tv_epcontent_desc)).getTextSize(), 0.01);
        assertEquals("110", MKStorage.getStringValue("sizeSmallArticle", ""));

        // 再打开字号弹窗，选中的仍是"大"
        a.findViewById(R.id.iv_text_adjust).performClick();
        // The stored choice shows as the black_0c text colour on the larger option.
        TextView larger = (TextView) popup().getContentView()
                .findViewById(R.id.tv_txt_size_larger);
        assertEquals(a.getResources().getColor(R.color.black_0c), larger.getCurrentTextColor());
    }

    @Test
    public void subscriberSeesNoSubscribeButton() {
        login("13900000801");
        for (int i = 0; i < 5; i++) {   // 每条评论 20 积分，攒够 100 积分换 7 天订阅
            ok(l -> ContentDetailsDataCenter.commentNews("n01", "好文章", l));
        }
        // The points are exchanged for subscription i7 before the article opens, so a120302 is
        // read by a subscriber and the button is gone.
        ok(l -> EPagerDataCenter.ePagerBookByIntegration("i7", l));
        ArticleActivity a = openArticle("a120302");
        assertEquals(View.GONE, a.findViewById(R.id.tv_article_sub).getVisibility());
    }

    @Test
    public void guestSubscribeGoesToLogin() {
        ArticleActivity a = openArticle("a120301");
        // Without a login the subscribe button sends a guest to LoginActivity.
        a.findViewById(R.id.tv_article_sub).performClick();
        assertEquals(LoginActivity.class.getName(), startedBy(a).getComponent().getClassName());
    }

    @Test
    public void userWithoutPhoneSubscribeGoesToBindPhone() {
        // A QQ third-party login gives a user with no bound phone, so subscribing must open
        // BindPhoneActivity with bindstate 0.
        ok(l -> PersonDataCenter.otherUserToLogin("QQ", "读者", "openid-epaper-1", "dev-epaper-1", "", l));
        ArticleActivity a = openArticle("a120301");
        a.findViewById(R.id.tv_article_sub).performClick();
        Intent next = startedBy(a);
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("bindstate"));
    }

    @Test
    public void boundUserGetsTheSubscriptionPageInThePopup() {
        // After a phone login, subscribing opens the payment WebView in a popup; its URL must
        // carry issue 1203, type ePaper and the stored userUuid as customerUuid.
        login("13900000802");
        ArticleActivity a = openArticle("a120303");
        a.findViewById(R.id.tv_article_sub).performClick();
        await(() -> popup() != null);
        PopupWindow popup = popup();
        String url = shadowOf((WebView) popup.getContentView().findViewById(R.id.wv_pay)).getLastLoadedUrl();
        assertTrue(url, url.contains("issueNo=1203&type=ePaper&customerUuid=" + MKStorage.getStringValue("userUuid", "") + "&"));
    }

    @Test
    public void subscribeOnAnArticleThatDidNotLoadOpensThePageAndItsLinkLoadsOnceWithTheReferer() {
        login("13900000803");
        // Built directly rather than through openArticle because a999999 never loads a title; the
        // test waits for the failure toast instead.
        ArticleActivity a = Robolectric.buildActivity(ArticleActivity.class, new Intent().putExtra("articleUuid", "a999999")).setup().get();
        await(() -> "电子报详情获取失败".equals(ShadowToast.getTextOfLatestToast()));
        a.findViewById(R.id.tv_article_sub).performClick();
        await(() -> popup() != null);
        WebView web = (WebView) popup().getContentView().findViewById(R.id.wv_pay);
        // Without article data the page still opens, with an empty issueNo parameter.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("&issueNo=&type=ePaper&"));
        String link = "https://subscribe.newspaper.example/goods/order";
        // shouldOverrideUrlLoading must return true for a link clicked inside the page, and the
        // page loads it with a Referer header set to the link's scheme and host.
        assertTrue("loaded with the Referer only", shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        assertEquals("https://subscribe.newspaper.example", shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));
    }
}
