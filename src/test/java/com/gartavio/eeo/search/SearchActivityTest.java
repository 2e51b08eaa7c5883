/*
 * Exercises the search screen against the ServerTest server: keyword search with 20-result pages,
 * result clicks that open an article, empty results, search history kept in the SDK database,
 * failures while paging or refreshing, and searches started with a hot word. Helpers type a key,
 * fire the keyboard's search action and wait until the loading cover is gone before reading rows.
 * Each test first drops the static database handle so a fresh one is opened for that test's
 * application.
 */
package com.gartavio.eeo.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.garrovia.sdk.DB.DbUtil;
import com.garrovia.sdk.DB.SearchHistoryUtil;
import com.gartavio.eeo.R;
import com.gartavio.eeo.ServerTest;
import com.gartavio.eeo.activity.content.ContentDetailsActivity;
import com.gartavio.eeo.activity.core.SearchActivity;

import newsserver.NewsServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends ServerTest {

    @Before
    public void freshDb() {
        DbUtil.mkDb = null; // 上一个测试的库已随其应用关闭
    }

    private static SearchActivity open(Intent intent) {
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /** 等加载框消失（回复已到） */
    private static void awaitReply(SearchActivity a) {
        // The loading cover is added to the content frame as an extra child, so a single child
        // means the reply has been handled.
        ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
        await(() -> content.getChildCount() == 1);
    }

    /** 在搜索框输入并按键盘的搜索键 */
    private static void search(SearchActivity a, String key) {
        EditText et = (EditText) a.findViewById(R.id.et_search);
        et.requestFocus();
        shadowOf(a).setCurrentFocus(et); // Robolectric 的 getCurrentFocus 只读这里
        et.setText(key);
        // Fires the keyboard's search action on the field, as pressing the search key would.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitReply(a);
    }

    /** 列表里已显示的各行中 id 为 textId 的文字 */
    private static List<String> rows(SearchActivity a, int listId, int textId) {
        // Running the main looper first lets pending adapter updates and layout finish before the
        // rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = (RecyclerView) a.findViewById(listId);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = (TextView) rv.getChildAt(i).findViewById(textId);
            // Rows without the text view, such as a load-more footer, are skipped.
            if (tv != null) l.add(tv.getText().toString());
        }
        return l;
    }

    private static int results(SearchActivity a) {
        // Counts only data items, not header or footer; the 20 for a full first page shows this.
        return ((RecyclerAdapterWithHF) ((RecyclerView) a.findViewById(R.id.rv_result)).getAdapter()).getItemCountHF();
    }

    @Test
    public void keywordFindsNewsPagesOnAndIsKeptInHistory() {
        SearchActivity a = open(new Intent());
        search(a, "新能源");
        // The four matches in the order the server returns them.
        assertEquals(Arrays.asList("新能源车企公布上半年交付数据", "新能源电池回收市场升温", "节能降碳行动方案发布", "新能源汽车充电网络加密"),
                rows(a, R.id.rv_result, R.id.item_tv_show));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ptr_framelayout_pull).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rv_history).getVisibility());

        ((RecyclerView) a.findViewById(R.id.rv_result)).getChildAt(0).findViewById(R.id.ll_item).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(ContentDetailsActivity.class.getName(), started.getComponent().getClassName());
        // The first row opens article n03 in channel t3, with a detail url ending in its page.
        assertEquals("n03", started.getStringExtra("newsUuid"));
        assertEquals("t3", started.getStringExtra("channelId"));
        assertTrue(started.getStringExtra("newsDetailUrl").endsWith("/news/n03.html"));

        // 每页 20 条：“。”出现在全部 24 条摘要里
        search(a, "。");
        // "。" matches all 24 items, but the first page holds only 20.
        assertEquals(20, results(a));
        ((RecyclerView) a.findViewById(R.id.rv_result)).scrollBy(0, 100000);
        // Scrolling to the end loads the remaining 4.
        await(() -> results(a) == 24);

        search(a, "火星");
        assertEquals("暂无相关新闻", ShadowToast.getTextOfLatestToast());
        // No match gives a toast and the no-data view, and the result list is hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_result_no_data).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ptr_framelayout_pull).getVisibility());

        SearchActivity again = open(new Intent());
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_history).getVisibility());
        // A newly opened screen lists the history newest first.
        assertEquals(Arrays.asList("火星", "。", "新能源"), rows(again, R.id.rv_history, R.id.tv_history_content));
    }

    @Test
    public void aFailedNextPageKeepsTheResultsAndAFailedRefreshEnds() {
        SearchActivity a = open(new Intent());
        search(a, "。");
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_result);
        EditText et = (EditText) a.findViewById(R.id.et_search);
        et.setText("");   // 清空搜索框后再往下翻
        rv.scrollBy(0, 100000);
        // Paging with an empty field is refused with a prompt, and the 20 results already loaded
        // stay visible.
        await(() -> "请输入搜索关键词".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20, results(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ptr_framelayout_pull).getVisibility());

        et.setText("。");
        // The key is put back and the list scrolled to the top so a pull can start a refresh, then
        // the server is stopped so the refresh fails.
        rv.scrollBy(0, -100000);
        server.stop();
        try {
            pull(a.findViewById(R.id.ptr_framelayout_pull));
            await(() -> a.getString(R.string.toast_net_error).equals(ShadowToast.getTextOfLatestToast()));
            // A translation of 0 means the refresh header was put away after the failure.
            assertEquals("刷新头收起", 0, rv.getTranslationY(), 0);
        } finally {
            // A new server is started on the same port and put back in the shared field, so later
            // tests have one even if this test fails.
            server = NewsServer.start(8765);
        }
    }

    @Test
    public void historyKeepsOneOfEachAndDeletesAndHotWordSearchesAtOnce() {
        SearchActivity a = open(new Intent());
        search(a, "银行");
        search(a, "芯片");
        // Searching 银行 again keeps a single entry for it and moves it to the front.
        search(a, "银行");

        SearchActivity b = open(new Intent());
        assertEquals(Arrays.asList("银行", "芯片"), rows(b, R.id.rv_history, R.id.tv_history_content));
        ((RecyclerView) b.findViewById(R.id.rv_history)).getChildAt(1).performClick();
        awaitReply(b);
        assertEquals("芯片", ((EditText) b.findViewById(R.id.et_search)).getText().toString());
        assertEquals(Arrays.asList("芯片产业链迎来新一轮扩产"), rows(b, R.id.rv_result, R.id.item_tv_show));
        // The database now holds 芯片 ahead of 银行, because the history search moved it to the front.
        assertEquals(Arrays.asList("芯片", "银行"), SearchHistoryUtil.queryValues(b));

        SearchActivity c = open(new Intent());
        assertNull("空框不显示清除图标", ((EditText) c.findViewById(R.id.et_search)).getCompoundDrawables()[2]);
        ((RecyclerView) c.findViewById(R.id.rv_history)).getChildAt(0).findViewById(R.id.rl_history_delete).performClick();
        assertEquals(Arrays.asList("银行"), rows(c, R.id.rv_history, R.id.tv_history_content));
        // Deleting all hides the history area and its list and empties the database.
        c.findViewById(R.id.tv_delete_all).performClick();
        assertEquals(View.GONE, c.findViewById(R.id.rl_history).getVisibility());
        assertEquals(View.GONE, c.findViewById(R.id.rv_history).getVisibility());
        assertTrue(SearchHistoryUtil.queryValues(c).isEmpty());

        // 热词：SearchFragment 带 isExit、searchKey 启动
        SearchActivity hot = open(new Intent().putExtra("isExit", true).putExtra("searchKey", "人工智能"));
        // A screen opened with a searchKey extra searches at once, so the test waits for the reply
        // before checking the field, the two results and the hidden history.
        awaitReply(hot);
        EditText et = (EditText) hot.findViewById(R.id.et_search);
        assertEquals("人工智能", et.getText().toString());
        assertNotNull("有字时显示清除图标", et.getCompoundDrawables()[2]);
        assertEquals(Arrays.asList("国产大模型加速落地办公场景", "人工智能助力医疗影像诊断"), rows(hot, R.id.rv_result, R.id.item_tv_show));
        assertEquals(View.GONE, hot.findViewById(R.id.rl_history).getVisibility());
    }
}
