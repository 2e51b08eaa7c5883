/*
 * Drives the article screens in Robolectric against the local server on port 8765. Covered are the
 * detail page and its counts, text size, like, collect, comment, share, the comment list with
 * paging and refresh, the ad and JS bridge, the flash-news ticker and list, and the topic cards.
 * Tests log in with ServerTest.login where needed, open activities, tap views, and use await or
 * awaitToast to run the main looper until the server's reply shows. Tests that stop the server
 * restart it in finally so the rest of the class can still reach it.
 */
package com.gartavio.eeo.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrovia.sdk.DataCenter.ContentDetails.ContentDetailsDataCenter;
import com.garrovia.sdk.DataCenter.Mine.MineDataCenter;
import com.garrovia.sdk.DataCenter.Mine.Model.MineCollectionResponse;
import com.garrovia.sdk.DataCenter.Mine.Model.UserBasicInfoResponse;
import com.garrovia.sdk.Model.SwitchModel;
import com.garrovia.sdk.Utils.MKStorage;
import com.gartavio.eeo.R;
import com.gartavio.eeo.ServerTest;
import com.gartavio.eeo.activity.channel.ContentCardActivity;
import com.gartavio.eeo.activity.content.AdContentActivity;
import com.gartavio.eeo.activity.content.CommentListActivity;
import com.gartavio.eeo.activity.content.ContentDetailsActivity;
import com.gartavio.eeo.activity.content.NewsFlashActivity;
import com.gartavio.eeo.activity.login.LoginActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.sun.net.httpserver.HttpServer;

import newsserver.NewsServer;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

import se.emilsjolander.flipview.FlipView;

@RunWith(RobolectricTestRunner.class)
public class ArticleScreensTest extends ServerTest {
    /**
     * The host and port of the server ServerTest starts. Article URLs and the expected ad URL are
     * built from it.
     */
    private static final String BASE = "http://127.0.0.1:8765/";

    /**
     * Calls the share API's test reset after each test, because the share test marks a platform as
     * installed.
     */
    @After
    public void resetShare() {
        UMShareAPI.resetForTest();
    }

    /** 像列表那样打开文章；Robolectric 的 WebView 不真正加载，由测试回调页面开始/结束（触发 newsDetail） */
    private static ContentDetailsActivity open(String newsUuid) {
        // The same extras the list sends: the page URL BASE/news/<uuid>.html, the uuid, and
        // channel t1.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ContentDetailsActivity.class)
                .putExtra("newsDetailUrl", BASE + "news/" + newsUuid + ".html").putExtra("newsUuid", newsUuid)
                .putExtra("channelId", "t1");
        ContentDetailsActivity a = Robolectric.buildActivity(ContentDetailsActivity.class, i).setup().get();
        WebView wv = a.findViewById(R.id.wv_content);
        // Passes the URL the activity loaded, so the client sees the real article URL.
        shadowOf(wv).getWebViewClient().onPageStarted(wv, shadowOf(wv).getLastLoadedUrl(), null);
        shadowOf(wv).getWebViewClient().onPageFinished(wv, shadowOf(wv).getLastLoadedUrl());
        return a;
    }

    /** 打开并等 newsDetail 的点赞数显示出来 */
    private static ContentDetailsActivity openAndWait(String newsUuid) {
        ContentDetailsActivity a = open(newsUuid);
        // The like-count view starts empty and is filled only from newsDetail's reply, so
        // non-empty text means the detail has arrived.
        await(() -> !text(a, R.id.tv_content_dian_zan_num).isEmpty());
        return a;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void awaitToast(String text) {
        // Only the most recent toast is compared; earlier toasts are ignored.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Intent started(android.app.Activity a) {
        // Removes and returns the next started intent, or null if there is none, so each call uses
        // up one start.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void readsTheArticleWithTheServersCountsAndToastsAFailedDetail() throws Exception {
        ContentDetailsActivity a = openAndWait("n01");
        // 12 likes and 2 comments are the server's data for n01.
        assertEquals("12", text(a, R.id.tv_content_dian_zan_num));
        assertEquals("2", text(a, R.id.tv_comment_num));
        String url = shadowOf((WebView) a.findViewById(R.id.wv_content)).getLastLoadedUrl();
        // Fetches the loaded URL straight from the local server. The \A delimiter reads the whole
        // body, so the headline can be searched anywhere in the page.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("五月制造业景气指数小幅回升"));
        }
        // The detail request for n99 fails, which must show the failure toast.
        open("n99");
        awaitToast("详情数据获取失败,请稍后重试");
    }

    /** 还活着的 RequestQueue 线程池（pool-N） */
    private static Set<String> pools() {
        Set<String> s = new HashSet<>();
        // A name such as pool-3-thread-1 is cut to pool-3, so a pool counts once however many
        // threads it has.
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.getName().startsWith("pool-")) s.add(t.getName().replaceAll("-thread-\\d+$", ""));
        return s;
    }

    @Test
    public void closedArticleLeavesTheEventBusAndArticlesShareOneRecommendQueue() {
        // Built through a controller so that this article can later be paused, stopped and
        // destroyed. It has no channelId.
        ActivityController<ContentDetailsActivity> first = Robolectric.buildActivity(ContentDetailsActivity.class,
                new Intent().putExtra("newsDetailUrl", BASE + "news/n16.html").putExtra("newsUuid", "n16")).setup();
        Set<String> pools = pools();
        open("n17");
        // Opening a second article must not add a new pool name, which means both articles use one
        // queue.
        assertTrue(pools.containsAll(pools()));
        first.pause().stop().destroy();
        // Destroying the activity must unregister it from EventBus.
        assertFalse(EventBus.getDefault().isRegistered(first.get()));
    }

    @Test
    public void textSizeIsKeptForLaterArticles() {
        ContentDetailsActivity a = openAndWait("n02");
        a.findViewById(R.id.iv_content_text_size).performClick();
        // The text-size popup comes from the application shadow, not from the activity.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.tv_txt_size_larger).performClick();
        // The larger choice stores "110" under sizeSmall.
        assertEquals("110", MKStorage.getStringValue("sizeSmall", ""));
        WebView next = open("n03").findViewById(R.id.wv_content);
        // The next article reads the stored value, so its WebView opens at a text zoom of 110.
        assertEquals(110, next.getSettings().getTextZoom());
    }

    @Test
    public void likeCountsOnceAndTheStoredSwitchHidesIt() {
        ContentDetailsActivity a = openAndWait("n08");
        a.findViewById(R.id.relay_dian_zan).performClick();
        // A like gives 5 points and raises the shown count to 7.
        awaitToast("点赞成功 积分+5");
        assertEquals("7", text(a, R.id.tv_content_dian_zan_num));
        ContentDetailsActivity again = openAndWait("n08");
        again.findViewById(R.id.relay_dian_zan).performClick();
        // The repeat-like toast is checked right after the click, with no wait.
        assertEquals("不能重复点赞", ShadowToast.getTextOfLatestToast());

        SwitchModel off = new SwitchModel();
        off.setSwitchDesc("文章点赞");
        off.setSwitchKeyName("article_praise");
        off.setFunctionSwitch("1");
        // The switch is stored as an object under its description text, with functionSwitch "1",
        // and the activity serves as the context for the files directory.
        MKStorage.setObjectValue(a, "文章点赞", off);
        // On the next open the stored switch hides the like button.
        assertEquals(View.GONE, open("n08").findViewById(R.id.relay_dian_zan).getVisibility());
    }

    @Test
    public void collectThenUncollectShowsInTheCollectedList() {
        // Each test logs in with its own phone number, so server state such as collections and
        // points does not mix between tests.
        login("13900000001");
        ContentDetailsActivity a = openAndWait("n06");
        a.findViewById(R.id.relay_collect).performClick();
        awaitToast("收藏成功");
        Reply list = new Reply();
        MineDataCenter.getCollectedNewsList(1, 20, list);
        // The collected article must be first in the list.
        assertEquals("n06", ((MineCollectionResponse) list.await().ok).getCollectedNews()[0].getNewsUuid());
        a.findViewById(R.id.relay_collect).performClick();
        awaitToast("取消成功");
        list = new Reply();
        MineDataCenter.getCollectedNewsList(1, 20, list);
        // An empty collection comes back through onFail with a message, not as a success with an
        // empty array.
        assertEquals("暂无收藏内容", list.await().fail.getMessage());
    }

    @Test
    public void commentGoesThroughThePopupAndIsListed() {
        ContentDetailsActivity guest = openAndWait("n10");
        guest.findViewById(R.id.relay_comment).performClick();
        // A guest tapping comment goes to LoginActivity instead of the popup.
        assertEquals(LoginActivity.class.getName(), started(guest).getComponent().getClassName());

        login("13900000002");
        ContentDetailsActivity a = openAndWait("n10");
        a.findViewById(R.id.relay_comment).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.edt_write_comment)).setText("  ");
        pop.findViewById(R.id.iv_send_comment).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) pop.findViewById(R.id.edt_write_comment)).setText("分析得很透彻");
        pop.findViewById(R.id.iv_send_comment).performClick();
        awaitToast("评论成功 积分+20");
        // The comment count goes from 0 to 1 once the reply arrives.
        assertEquals("1", text(a, R.id.tv_comment_num));
        a.findViewById(R.id.relay_comment).performClick();
        pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.edt_write_comment)).setText("分析得 很透彻");
        pop.findViewById(R.id.iv_send_comment).performClick();
        // A second comment that differs only by an inner space is still accepted, and the count
        // reaches 2.
        await(() -> "2".equals(text(a, R.id.tv_comment_num)));

        a.findViewById(R.id.relay_comment_details).performClick();
        // The comment list is built from the intent the tap started.
        CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class, started(a)).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_comment_list);
        await(() -> rv.getChildCount() > 0);
        // The first content view found holds the newest comment, with its inner space intact.
        assertEquals("分析得 很透彻", text(list, R.id.tv_comment_list_content));
    }

    @Test
    public void commentWrittenInTheListKeepsItsSpacesAndAPullAfterANetworkErrorRefreshes() {
        login("13900000006");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class).putExtra("newsUuid", "n02");
        CommentListActivity a = Robolectric.buildActivity(CommentListActivity.class, i).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_comment_list);
        await(() -> rv.getChildCount() > 0);
        // Writing from the list opens the same comment popup as the article page.
        a.findViewById(R.id.tv_comment_list_wirte).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.edt_write_comment)).setText("数据 很 扎实");
        pop.findViewById(R.id.iv_send_comment).performClick();
        // The posted text appears with all its inner spaces.
        await(() -> "数据 很 扎实".equals(text(a, R.id.tv_comment_list_content)));

        // With the server down, the pull refresh fails and must toast the network-error string.
        server.stop();
        try {
            pull(a.findViewById(R.id.ptr_framelayout_pull));
            awaitToast(a.getString(R.string.toast_net_error));
        } finally {
            // Restarted in finally so the second pull and later tests reach the server.
            server = NewsServer.start(8765);
        }
        pull(a.findViewById(R.id.ptr_framelayout_pull)); // 刷新转圈已停，再拉一次就能刷新
        await(() -> rv.getChildCount() > 0);
    }

    @Test
    public void commentListPagesRefreshesAndSendsAGuestToLogin() {
        login("13900000003");
        // 21 comments are posted through the data centre, one more than fits on a page of 20.
        for (int i = 0; i < 21; i++) {
            Reply r = new Reply();
            ContentDetailsDataCenter.commentNews("n11", "第" + i + "条", r);
            r.await();
        }
        // After posting, the stored userUuid is blanked, so the list's write button acts as it
        // does for a guest.
        MKStorage.setStringValue("userUuid", "");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class).putExtra("newsUuid", "n11");
        CommentListActivity a = Robolectric.buildActivity(CommentListActivity.class, i).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_comment_list);
        await(() -> rv.getAdapter().getItemCount() == 21); // 20 条 + 加载更多脚部
        // Scrolling to the bottom loads the next page, and the item count rises to 22.
        rv.scrollBy(0, 100000);
        await(() -> rv.getAdapter().getItemCount() == 22);

        rv.scrollBy(0, -100000);
        // A pull from the top reloads the first page, so the count drops back to 21.
        pull(a.findViewById(R.id.ptr_framelayout_pull));
        await(() -> rv.getAdapter().getItemCount() == 21);

        a.findViewById(R.id.tv_comment_list_wirte).performClick();
        assertEquals(LoginActivity.class.getName(), started(a).getComponent().getClassName());
    }

    @Test
    public void shareIsCountedOnlyWhenThePlatformIsInstalled() {
        login("13900000004");
        ContentDetailsActivity a = openAndWait("n12");
        a.findViewById(R.id.relay_share).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.share_wechat).performClick();
        // With the platform not installed, the tap only shows this toast.
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());

        // The platform is marked installed, and the same dialog button is tapped again.
        UMShareAPI.setInstalledForTest(SHARE_MEDIA.WEIXIN, true);
        dialog.findViewById(R.id.share_wechat).performClick();
        awaitToast("分享成功 积分+10");
        // Basic info is requested again on each poll until the points show 10, the amount the
        // share toast announces.
        await(() -> {
            Reply r = new Reply();
            MineDataCenter.getUserBasicInfo(r);
            return "10".equals(((UserBasicInfoResponse) r.await().ok).getCustomerBasicInfo().getIntegration());
        });
    }

    @Test
    public void adBannerAndThePagesJsBridgeOpenTheInAppBrowser() {
        ContentDetailsActivity a = openAndWait("n13");
        // The ad bar becomes visible only after its own reply arrives.
        await(() -> a.findViewById(R.id.relay_ad).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.relay_ad).performClick();
        Intent ad = started(a);
        // The ad tap passes the page address in the AdUrl extra.
        assertEquals(BASE + "about.html", ad.getStringExtra("AdUrl"));
        AdContentActivity browser = Robolectric.buildActivity(AdContentActivity.class, ad).setup().get();
        // The in-app browser loads exactly that address.
        assertEquals(BASE + "about.html", shadowOf((WebView) browser.findViewById(R.id.wv_content)).getLastLoadedUrl());

        ShadowWebView page = shadowOf((WebView) a.findViewById(R.id.wv_content));
        ((ContentDetailsActivity.JsInterfaceObject) page.getJavascriptInterface("JsInterface")).sendAdUrl(BASE + "news/n14.html");
        assertEquals(AdContentActivity.class.getName(), started(a).getComponent().getClassName());
    }

    @Test
    public void flashTickerOpensTheNewsFlashList() {
        ContentDetailsActivity a = openAndWait("n15");
        android.widget.ViewFlipper ticker = a.findViewById(R.id.flipper);
        // The ticker holds three flash items once its reply arrives.
        await(() -> ticker.getChildCount() == 3);
        assertEquals("央行开展逆回购操作", ((TextView) ticker.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.relay_fast_news).getVisibility());
        a.findViewById(R.id.relay_fast_news).performClick();
        NewsFlashActivity flash = Robolectric.buildActivity(NewsFlashActivity.class, started(a)).setup().get();
        RecyclerView rv = flash.findViewById(R.id.rv_news_flash);
        await(() -> rv.getAdapter().getItemCount() == 7 && rv.getChildCount() > 0); // 两天：2 个日期头 + 5 条
        // The first row is a date header that shows the weekday.
        assertEquals("6月12日 星期四", ((TextView) rv.getChildAt(0)).getText().toString());
    }

    @Test
    public void newsFlashKeepsEachDaysNewsUnderItsDateWhenADayHasNone() throws Exception {
        server.stop();
        HttpServer day = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        // Every request gets a fixed reply with two days: 6月13日 with no news and 6月12日 with one
        // item.
        day.createContext("/", ex -> {
            byte[] b = ("{\"return_code\":\"0\",\"quickNews\":[{\"timeStr\":\"6月13日\",\"newsList\":[]},{\"timeStr\":"
                    + "\"6月12日\",\"newsList\":[{\"newsDescr\":\"两市午盘涨跌互现\",\"newsTime\":\"1749699600\"}]}]}").getBytes("UTF-8");
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        day.start();
        try {
            NewsFlashActivity flash = Robolectric.buildActivity(NewsFlashActivity.class).setup().get();
            RecyclerView rv = flash.findViewById(R.id.rv_news_flash);
            // Three rows: the empty day keeps its own header at position 0, then the 6月12日 header
            // at 1, then its single news item.
            await(() -> rv.getAdapter().getItemCount() == 3 && rv.getChildCount() == 3);
            assertEquals("6月12日", ((TextView) rv.getChildAt(1)).getText().toString());
            assertEquals("两市午盘涨跌互现", text(flash, R.id.tv_news_flash_content));
        } finally {
            day.stop(0);
            server = NewsServer.start(8765);
        }
    }

    @Test
    public void topicCardsFlipLoadTheNextPageAndOpenTheArticle() {
        login("13900000005");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ContentCardActivity.class).putExtra("topicUuid", "t0");
        ContentCardActivity a = Robolectric.buildActivity(ContentCardActivity.class, i).setup().get();
        FlipView flip = a.findViewById(R.id.flip_view);
        // The first page holds 15 cards. Flipping to card 5 loads the next page, and the count
        // reaches 24.
        await(() -> flip.getPageCount() == 15);
        flip.smoothFlipTo(5);
        await(() -> flip.getPageCount() == 24);
        // The title shown is that of the current card.
        assertEquals("前五个月外贸进出口保持稳定", text(a, R.id.tv_content_card_title));
        a.findViewById(R.id.relay_content_card).performClick();
        Intent article = started(a);
        assertEquals(ContentDetailsActivity.class.getName(), article.getComponent().getClassName());
        // Tapping the card opens the article page with that card's uuid, here n06.
        assertEquals("n06", article.getStringExtra("newsUuid"));
    }

    @Test
    public void topicCardsLeaveTheVolumeKeysToTheSystemAndCloseOnBack() {
        // Built with an empty intent, so there is no topicUuid.
        ContentCardActivity a = Robolectric.buildActivity(ContentCardActivity.class, new Intent()).setup().get();
        // Returning false for volume-up leaves the key to the system, and the activity keeps
        // running.
        assertFalse(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertFalse(a.isFinishing());
        // Back must finish the activity.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }
}
