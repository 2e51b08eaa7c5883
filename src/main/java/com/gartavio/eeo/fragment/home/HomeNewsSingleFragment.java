/*
 * Shows one topic's paged news feed in one of two layouts, picked by the stored "simple" setting:
 * a picture layout fed by indexPage, or a text-only layout fed by noPicNewsList. createFragment
 * stores the topic list and context in static fields. onCreateView reads the topic index from the
 * arguments and calls init, which builds the views, loads page 1 and wires pull-to-refresh,
 * load-more and item clicks. Both loaders share offset, newsObjects and hfAdapter, so only the
 * active layout's loader may run. A SettingEvent for "simple" rebuilds the adapters and reruns
 * init, and item clicks may post a click report through youluClick before opening a detail screen.
 */
package com.gartavio.eeo.fragment.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrovia.EventContext.SettingEvent;
import com.garrovia.sdk.Base.BaseFragment;
import com.garrovia.sdk.Business.MKBaseObject;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.DataCenter.Home.HomeDataCenter;
import com.garrovia.sdk.DataCenter.Home.Model.AllTopicsList;
import com.garrovia.sdk.DataCenter.Home.Model.IndexPageResponse;
import com.garrovia.sdk.DataCenter.Home.Model.NewsObject;
import com.garrovia.sdk.DataCenter.Home.Model.NoPicNewsResponse;
import com.garrovia.sdk.Network.volley.Request;
import com.garrovia.sdk.Network.volley.RequestQueue;
import com.garrovia.sdk.Network.volley.Response;
import com.garrovia.sdk.Network.volley.VolleyError;
import com.garrovia.sdk.Network.volley.toolbox.StringRequest;
import com.garrovia.sdk.Network.volley.toolbox.Volley;
import com.garrovia.sdk.Utils.AndroidUtil;
import com.garrovia.sdk.Utils.L;
import com.garrovia.sdk.Utils.MKStorage;
import com.garrovia.sdk.Utils.UIUtil;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.gartavio.eeo.R;
import com.gartavio.eeo.activity.content.AdContentActivity;
import com.gartavio.eeo.activity.content.ContentDetailsActivity;
import com.gartavio.eeo.adapter.HomeMinimalistNewsAdapter;
import com.gartavio.eeo.adapter.HomeNewsAdapter;
import com.gartavio.eeo.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeNewsSingleFragment extends BaseFragment {

    /**
     * Bundle key for the topic name; the topic index is stored separately under "position".
     */
    public static final String ARGUMENT = "ARGUMENT";
    /**
     * Static and shared by every instance: each createFragment call replaces it, so all fragments
     * index the list passed most recently.
     */
    public static ArrayList<AllTopicsList> mUserList = new ArrayList<>();
    /**
     * Static as well, overwritten by each createFragment call; it is used for layout managers,
     * adapters, toasts and click intents.
     */
    private static Context mContext;
    /**
     * The group currently being folded into a row by indexPage's inner loop.
     */
    List<NewsObject> news;
    /**
     * time1 is stamped by getTime at the start of each indexPage call.
     */
    String time1, time2;
    private PtrClassicFrameLayout ptr_frame_layout, ptr_frame_simple;
    /**
     * Index into mUserList of this fragment's topic, read from the arguments in onCreateView.
     */
    private int position = 0;
    /**
     * 1-based page number of the next request; each loader resets it to 1 on a first load.
     */
    private int offset = 1;
    /**
     * Page size sent with every request.
     */
    private int count = 20;
    private RecyclerView rv_home_news, rv_home_simple;
    private HomeNewsAdapter homeNewsAdapter;
    private HomeMinimalistNewsAdapter minimalistNewsAdapter;
    /**
     * Wraps whichever adapter the active layout uses; initView and onEvent replace it when the
     * layout is rebuilt.
     */
    private RecyclerAdapterWithHF hfAdapter;
    private LinearLayoutManager layoutManager, simpleManager;
    private View rootView;
    /**
     * Rows shown by the active adapter: replaced on a first load, appended to on load-more.
     */
    private ArrayList<NewsObject> newsObjects = new ArrayList<>();
    /**
     * The row being built; indexPage fills it across one or two loop passes before adding it.
     */
    private NewsObject newsObject = new NewsObject();
    /**
     * Gates the single offset step in indexPage; every caller of indexPage sets it to true before
     * calling.
     */
    boolean first = true;

    AlertDialog alertDialog2 = null;
    /**
     * Created on the first youluClick and reused for later click reports.
     */
    private RequestQueue queue;

    /**
     * Builds a fragment for mUserList[position] and stores the list and context in the static
     * fields for all instances.
     */
    public static HomeNewsSingleFragment createFragment(ArrayList<AllTopicsList> mUserList, int position, Context mContext) {

        Bundle args = new Bundle();
        // ArrayList.get throws IndexOutOfBoundsException when position is outside the list, before
        // any state is changed.
        String argument = mUserList.get(position).getTopicName();
        args.putInt("position", position);
        args.putString(ARGUMENT, argument);
        HomeNewsSingleFragment fragment = new HomeNewsSingleFragment();
        fragment.setArguments(args);
        HomeNewsSingleFragment.mUserList = mUserList;
        HomeNewsSingleFragment.mContext = mContext;
        return fragment;
    }

    /**
     * Loads one page of the picture feed for this topic; isFirst true means refresh from page 1
     * (replace rows), false means append the page at offset.
     */
    private void indexPage(final boolean isFirst) {

        ptr_frame_layout.setVisibility(View.VISIBLE);

        time1 = getTime();
        // A refresh always restarts at page 1 and shows the loading indicator; load-more keeps the
        // current offset.
        if (isFirst) {
            offset = 1;
            showLoading(false);
        }
        // The listener runs once per request; onSuccess, onFail and onError each hide the loading
        // indicator first.
        HomeDataCenter.indexPage(offset, count, mUserList.get(position).getTopicUuid(), new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject baseObject) {
                hideLoading();

                IndexPageResponse mContentResponse = (IndexPageResponse) baseObject;
                Log.e("SYK", mContentResponse.toJsonString());

                // The response holds groups of news items; each group becomes at most one adapter
                // row.
                List<List<NewsObject>> newsLists = mContentResponse.getNewsList();

                // An empty or null list skips to the else branch, which only ends the pull or
                // load-more.
                if (newsLists != null && newsLists.size() > 0) {
                    // Only a refresh replaces the row list; load-more appends to the existing one.
                    if (isFirst) {
                        newsObjects = new ArrayList<>();
                        newsObjects.clear();
                    }
                    // Integer.parseInt throws NumberFormatException if the total page count is not
                    // a plain integer.
                    int totalpage = Integer.parseInt(mContentResponse.getPages().getTotalPage());
                    // For each group, item 0 fills the row's main fields and item 1 fills its
                    // Right fields, so a two-item group shows as one side-by-side row.
                    for (int j = 0; j < newsLists.size(); j++) {
                        news = mContentResponse.getNewsList().get(j);
                        for (int i = 0; i < news.size(); i++) {
                            if (i == 0) {
                                newsObject = new NewsObject();
                                newsObject.setNewsUuid(news.get(i).getNewsUuid());
                                newsObject.setNewstitle(news.get(i).getNewstitle());
                                newsObject.setNewsDetailUrl(news.get(i).getNewsDetailUrl());
                                newsObject.setNewsPic(news.get(i).getNewsPic());
                                newsObject.setNewsPicType(news.get(i).getNewsPicType());
                                newsObject.setNewSource(news.get(i).getNewSource());
                                newsObject.setNewTime(news.get(i).getNewTime());
                                newsObject.setEeoTag(news.get(i).getEeoTag());
                                newsObject.setOutUrl(news.get(i).getOutUrl());

                                // Empty or null parameters are not copied, so the click handlers'
                                // null check on getParameter skips the click report for them.
                                if (news.get(i).getParameter() != null && news.get(i).getParameter().length() > 0) {
                                    newsObject.setParameter(news.get(i).getParameter());
                                }
                            } else if (i == 1) {
                                // Same fields as item 0, stored under the Right setters that
                                // OnRightItemClickListener reads.
                                newsObject.setRightUuid(news.get(i).getNewsUuid());
                                newsObject.setRighttitle(news.get(i).getNewstitle());
                                newsObject.setRightDetailUrl(news.get(i).getNewsDetailUrl());
                                newsObject.setRightPic(news.get(i).getNewsPic());
                                newsObject.setRightPicType(news.get(i).getNewsPicType());
                                newsObject.setRightSource(news.get(i).getNewSource());
                                newsObject.setRightTime(news.get(i).getNewTime());
                                newsObject.setRightOutUrl(news.get(i).getOutUrl());

                                if (news.get(i).getParameter() != null && news.get(i).getParameter().length() > 0) {
                                    newsObject.setRightParameter(news.get(i).getParameter());
                                }

                                newsObject.setRightTag(news.get(i).getEeoTag());
                            }

                            // Runs on every pass, so in a two-item first group the i == 1 pass
                            // sets showTopPic back to false; only a single-item first group on
                            // page 1 keeps it, with firstPosition true only for topic 0.
                            if (j == 0 && i == 0 && offset == 1) {
                                newsObject.setShowTopPic(true);

                                if (position == 0) {
                                    newsObject.setFirstPosition(true);
                                } else {
                                    newsObject.setFirstPosition(false);
                                }
                            } else {
                                newsObject.setShowTopPic(false);
                                newsObject.setFirstPosition(false);
                            }

                            // A one-item group is added right after its only pass and shown as a
                            // single item.
                            if (i == 0 && news.size() == 1) {

                                newsObject.setShowSingleNews(true);
                                newsObjects.add(newsObject);
                            }

                            // A two-item group is added after its second pass; groups of three or
                            // more items match neither check and are never added.
                            if (i == 1 && news.size() == 2) {

                                newsObject.setShowSingleNews(false);
                                newsObjects.add(newsObject);
                            }
                        }
                    }

                    // After a refresh the adapter is reinstalled and notified; exceptions from
                    // this block are printed and the code goes on.
                    if (isFirst) {
                        try {
                            homeNewsAdapter.setNewsObjects(newsObjects);
                            rv_home_news.setAdapter(hfAdapter);
                            homeNewsAdapter.notifyDataSetChanged();
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                        // Load-more stays enabled only while the page just loaded is before the
                        // last; with totalpage 3, page 1 enables it and page 3 disables it.
                        if (offset < totalpage) {
                            ptr_frame_layout.setLoadMoreEnable(true);
                        } else if (offset == totalpage) {
                            ptr_frame_layout.setLoadMoreEnable(false);
                        } else {
                            ptr_frame_layout.setLoadMoreEnable(false);
                        }
                        ptr_frame_layout.refreshComplete();

                    }
                    // For load-more the grown list is handed to the adapter again, and
                    // loadMoreComplete(true) keeps further loading possible only while offset <
                    // totalpage.
                    if (!isFirst) {

                        try {
                            homeNewsAdapter.setNewsObjects(newsObjects);
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                        if (offset < totalpage) {
                            ptr_frame_layout.loadMoreComplete(true);
                        } else if (offset == totalpage) {
                            ptr_frame_layout.loadMoreComplete(false);
                        } else {
                            ptr_frame_layout.loadMoreComplete(false);
                        }
                    }

                    // Moves offset one page on after a non-empty success; with first set by the
                    // caller, a refresh loads page 1 and leaves offset 2, so the next load-more
                    // asks for page 2.
                    if (first){
                        first=false;
                        offset++;
                    }

                } else {
                    // No items means no further pages: load-more is turned off and the pull state
                    // is ended through Utils.completePull.
                    ptr_frame_layout.setLoadMoreEnable(false);
                    Utils.completePull(ptr_frame_layout, isFirst);
                }//加载到第一页的数据加载不到下一页
            }

            @Override
            public void onFail(MKBaseObject baseObject) {
                // Failure ends the pull state before the null check, so the refresh header is
                // cleared even when no details arrive.
                hideLoading();
                Utils.completePull(ptr_frame_layout, isFirst);
                // With no failure object there is no message to show, and the list is left as it
                // was.
                if (baseObject == null) {
                    return;
                }
                if (isFirst) {
                    UIUtil.toast(mContext, baseObject.getMessage());
                }
                if (ptr_frame_layout != null) {
                    ptr_frame_layout.setLoadMoreEnable(false);
                }
                // On a failed refresh the picture frame is hidden and the adapter is emptied; a
                // failed load-more keeps the rows already shown.
                if (isFirst) {
                    ptr_frame_layout.setVisibility(View.GONE);
                    homeNewsAdapter.setNewsObjects(null);
                    rv_home_news.setAdapter(hfAdapter);
                }
            }

            @Override
            public void onError() {
                // Network errors turn off load-more and, on a refresh, empty the list while
                // keeping the frame visible.
                hideLoading();
                Utils.completePull(ptr_frame_layout, isFirst);
                if (ptr_frame_layout != null) {
                    ptr_frame_layout.setLoadMoreEnable(false);
                }
                if (isFirst) {
                    homeNewsAdapter.setNewsObjects(null);
                    rv_home_news.setAdapter(hfAdapter);
                }
                // getResources throws IllegalStateException when the fragment is not attached, so
                // the toast is shown only while it is added.
                if (isAdded()) {
                    UIUtil.toast(getActivity(), getResources().getString(R.string.toast_net_error));
                }
            }
        });
    }

    /**
     * Builds a readable timestamp from day of month down to milliseconds, using the labels noted
     * on each field.
     */
    private String getTime() {
        Calendar cal = Calendar.getInstance();
        int date = cal.get(Calendar.DATE); //日
        // Calendar.HOUR is the 12-hour clock value (0 to 11), so 15:07 reads as hour 3.
        int hour = cal.get(Calendar.HOUR); //时
        int minute = cal.get(Calendar.MINUTE); // 分
        int second = cal.get(Calendar.SECOND); //秒
        int mm = cal.get(Calendar.MILLISECOND);  //毫秒
        // No padding is added: day 5 at 15:07:09.042 gives "5日3时7分9秒42毫秒".
        return date + "日" + hour + "时" + minute + "分" + second + "秒" + mm + "毫秒";
    }

    /**
     * Text-only counterpart of indexPage: one row per item instead of one per group, with the same
     * offset and isFirst rules.
     */
    private void noPicNewsList(final boolean isFirst) {

        ptr_frame_simple.setVisibility(View.VISIBLE);

        if (isFirst) {
            offset = 1;
            showLoading(false);
        }
        HomeDataCenter.noPicNewsList(offset, count, mUserList.get(position).getTopicUuid(), new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject baseObject) {
                hideLoading();

                NoPicNewsResponse mContentResponse = (NoPicNewsResponse) baseObject;

                List<NewsObject> newsLists = mContentResponse.getNewsList();

                if (newsLists != null && newsLists.size() > 0) {
                    if (isFirst) {
                        newsObjects = new ArrayList<>();
                        newsObjects.clear();
                    }
                    int totalpage = Integer.parseInt(mContentResponse.getPages().getTotalPage());
                    for (int j = 0; j < newsLists.size(); j++) {
                        // Null entries are skipped, so a page can add fewer rows than it received.
                        if (newsLists.get(j) != null) {
                            newsObject = new NewsObject();
                            newsObject.setNewsUuid(mContentResponse.getNewsList().get(j).getNewsUuid());
                            newsObject.setNewsDetailUrl(mContentResponse.getNewsList().get(j).getNewsDetailUrl());
                            newsObject.setNewstitle(mContentResponse.getNewsList().get(j).getNewstitle());
                            newsObject.setNewTime(mContentResponse.getNewsList().get(j).getNewTime());
                            newsObject.setNewSource(mContentResponse.getNewsList().get(j).getNewSource());
                            newsObject.setOutUrl(mContentResponse.getNewsList().get(j).getOutUrl());

                            if (mContentResponse.getNewsList().get(j).getParameter() != null && mContentResponse.getNewsList().get(j).getParameter().length() > 0) {
                                newsObject.setParameter(mContentResponse.getNewsList().get(j).getParameter());
                            }

                            newsObject.setEeoTag(mContentResponse.getNewsList().get(j).getEeoTag());

                            newsObjects.add(newsObject);
                        }
                    }

                    if (isFirst) {
                        try {
                            minimalistNewsAdapter.setNewsObjects(newsObjects);
                            rv_home_simple.setAdapter(hfAdapter);
                            minimalistNewsAdapter.notifyDataSetChanged();
                        } catch (Exception e) {

                            e.printStackTrace();
                        }

                        if (offset < totalpage) {
                            ptr_frame_simple.setLoadMoreEnable(true);
                        } else if (offset == totalpage) {
                            ptr_frame_simple.setLoadMoreEnable(false);
                        } else {
                            ptr_frame_simple.setLoadMoreEnable(false);
                        }
                        ptr_frame_simple.refreshComplete();

                    }
                    if (!isFirst) {
                        try {
                            minimalistNewsAdapter.setNewsObjects(newsObjects);
                        } catch (Exception e) {

                            e.printStackTrace();
                        }

                        if (offset < totalpage) {
                            ptr_frame_simple.loadMoreComplete(true);
                        } else if (offset == totalpage) {
                            ptr_frame_simple.loadMoreComplete(false);
                        } else {
                            ptr_frame_simple.loadMoreComplete(false);
                        }
                    }

                    // Unlike indexPage, offset advances on every non-empty success with no flag:
                    // page 1 leaves offset 2 for the next load-more.
                    offset++;
                } else {
                    // An empty page ends the pull or load-more and turns further loading off.
                    ptr_frame_simple.setLoadMoreEnable(false);
                    Utils.completePull(ptr_frame_simple, isFirst);
                }//加载到第一页的数据加载不到下一页
            }

            @Override
            public void onFail(MKBaseObject baseObject) {
                // Unlike indexPage's onFail, no message is shown, and a failed refresh hides the
                // text frame and empties its adapter.
                hideLoading();
                Utils.completePull(ptr_frame_simple, isFirst);
                if (ptr_frame_simple != null) {
                    ptr_frame_simple.setLoadMoreEnable(false);
                }
                if (isFirst) {
                    ptr_frame_simple.setVisibility(View.GONE);
                    minimalistNewsAdapter.setNewsObjects(null);
                    rv_home_simple.setAdapter(hfAdapter);
                }
            }

            @Override
            public void onError() {
                hideLoading();
                Utils.completePull(ptr_frame_simple, isFirst);
                if (ptr_frame_simple != null) {
                    ptr_frame_simple.setLoadMoreEnable(false);
                }
                if (isFirst) {
                    minimalistNewsAdapter.setNewsObjects(null);
                    rv_home_simple.setAdapter(hfAdapter);
                }
                if (isAdded()) {
                    UIUtil.toast(getActivity(), getResources().getString(R.string.toast_net_error));
                }
            }
        });
    }

    /**
     * Reuses the first inflated view on later calls, so init, and with it the first page load,
     * runs only once per fragment instance.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A view can have only one parent, so the cached root is detached from its old container
        // before it is returned again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }

            Log.e("打印----", "");
        } else {
            Log.e("打印----1", "");
            // Inflated without a parent; the container attaches the returned view itself.
            rootView = inflater.inflate(R.layout.fragment_home_news_single, null);

            Bundle args = getArguments();

            // Without arguments the topic name stays "" and position stays 0, the first topic.
            if (args != null) {
                text = args.getString(ARGUMENT);
                position = args.getInt("position", 0);
            }
            // init needs the inflated root because initView looks up the frames and lists in it.
            init(rootView);
        }

        return rootView;
    }

    /**
     * Topic name from the arguments; it is only stored here.
     */
    String text = "";

    /**
     * Order matters: initView creates the adapter and hfAdapter that the loader and initListener
     * use.
     */
    private void init(View rootView) {

        initView(rootView);

        // The "simple" value read at this moment decides which loader runs; "1" selects the
        // text-only feed.
        if ((MKStorage.getStringValue("simple", "")).equals("1")) {

            noPicNewsList(true);
        } else {

            indexPage(true);
        }

        // Listeners are set after the first request is sent; handlers are bound only for the
        // active layout.
        initListener();
    }

    /**
     * Shows one frame and list and hides the other, then gives the visible list a fresh adapter
     * wrapped in hfAdapter.
     */
    private void initView(View rootView) {

        // init also runs from onEvent, and EventBus throws if an already registered subscriber
        // registers again, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        ptr_frame_layout = (PtrClassicFrameLayout) rootView.findViewById(R.id.ptr_frame_layout);
        ptr_frame_simple = (PtrClassicFrameLayout) rootView.findViewById(R.id.ptr_frame_simple);

        rv_home_news = (RecyclerView) rootView.findViewById(R.id.rv_home_news);
        rv_home_simple = (RecyclerView) rootView.findViewById(R.id.rv_home_simple);

        // Each list keeps its own layout manager, and onEvent reuses them when it switches
        // layouts.
        layoutManager = new LinearLayoutManager(mContext);

        simpleManager = new LinearLayoutManager(mContext);

        // Only the adapter for the chosen layout is created, so the other adapter field may stay
        // null.
        if ((MKStorage.getStringValue("simple", "")).equals("1")) {
            rv_home_simple.setVisibility(View.VISIBLE);
            ptr_frame_simple.setVisibility(View.VISIBLE);

            ptr_frame_layout.setVisibility(View.GONE);
            rv_home_news.setVisibility(View.GONE);

            rv_home_simple.setLayoutManager(simpleManager);
            minimalistNewsAdapter = new HomeMinimalistNewsAdapter(mContext);
            hfAdapter = new RecyclerAdapterWithHF(minimalistNewsAdapter);
            rv_home_simple.setAdapter(hfAdapter);
        } else {
            rv_home_simple.setVisibility(View.GONE);
            ptr_frame_simple.setVisibility(View.GONE);

            ptr_frame_layout.setVisibility(View.VISIBLE);
            rv_home_news.setVisibility(View.VISIBLE);

            rv_home_news.setLayoutManager(layoutManager);
            homeNewsAdapter = new HomeNewsAdapter(mContext);
            hfAdapter = new RecyclerAdapterWithHF(homeNewsAdapter);
            rv_home_news.setAdapter(hfAdapter);
        }
    }

    /**
     * Binds refresh and load-more to the loader for the current layout, then sets the item click
     * handlers that open the detail screens.
     */
    private void initListener() {

        if ((MKStorage.getStringValue("simple", "")).equals("1")) {
            ptr_frame_simple.setPtrHandler(new PtrDefaultHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {

                    noPicNewsList(true);
                }
            });

            ptr_frame_simple.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void loadMore() {

                    noPicNewsList(false);
                }
            });
        } else {

            ptr_frame_layout.setPtrHandler(new PtrDefaultHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // Setting first before each call is what lets indexPage advance offset after
                    // the response.
                    first=true;
                    Log.e("加载1","===");
                    indexPage(true);
                }
            });

            ptr_frame_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void loadMore() {
                    // Load-more continues from the offset the previous success left, so no reset
                    // is done here.
                    first=true;
                    Log.e("加载2","===");
                    indexPage(false);
                }
            });
        }

        if ((MKStorage.getStringValue("simple", "")).equals("1")) {

            // Row clicks on the text-only list: report the click when a parameter is present, then
            // open the ad screen or the article screen.
            minimalistNewsAdapter.setHomeNopicClickListener(new HomeMinimalistNewsAdapter.HomeNopicClickListener() {

                Intent intent = null;

                // The position parameter is the row index in the adapter; the topic index is read
                // through HomeNewsSingleFragment.this.position.
                @Override
                public void OnMinimalistItemClickListener(View v, int position) {

                    // The report is sent only for rows that came with a non-empty parameter.
                    if (minimalistNewsAdapter.getNewsObjects().get(position).getParameter() != null) {
                        youluClick(minimalistNewsAdapter.getNewsObjects().get(position).getNewsUuid(), minimalistNewsAdapter.getNewsObjects().get(position).getParameter());
                    }

                    // An outUrl of "2" opens the detail URL in AdContentActivity; any other value,
                    // null included, opens ContentDetailsActivity with the channel and news ids.
                    if ("2".equals(minimalistNewsAdapter.getNewsObjects().get(position).getOutUrl())) {
                        intent = new Intent(mContext, AdContentActivity.class);
                        intent.putExtra("AdUrl", minimalistNewsAdapter.getNewsObjects().get(position).getNewsDetailUrl());
                    } else {
                        intent = new Intent(mContext, ContentDetailsActivity.class);
                        // The channel id is the topic of this fragment, not of the clicked row.
                        intent.putExtra("channelId", mUserList.get(HomeNewsSingleFragment.this.position).getTopicUuid());
                        intent.putExtra("newsDetailUrl", minimalistNewsAdapter.getNewsObjects().get(position).getNewsDetailUrl());
                        intent.putExtra("newsUuid", minimalistNewsAdapter.getNewsObjects().get(position).getNewsUuid());
                    }
                    startActivity(intent);
                }

                @Override
                public void onClick(View v) {


                }
            });
        } else {

            homeNewsAdapter.setHomeItemClickListener(new HomeNewsAdapter.HomeItemClickListener() {

                Intent intent = null;

                // Top-picture clicks use the row's main fields, the same as a left-item click.
                @Override
                public void OnTopClickListener(View v, int position) {

                    if (homeNewsAdapter.getNewsObjects().get(position).getParameter() != null)
                        youluClick(homeNewsAdapter.getNewsObjects().get(position).getNewsUuid(), homeNewsAdapter.getNewsObjects().get(position).getParameter());

                    if ("2".equals(homeNewsAdapter.getNewsObjects().get(position).getOutUrl())) {
                        intent = new Intent(mContext, AdContentActivity.class);
                        intent.putExtra("AdUrl", homeNewsAdapter.getNewsObjects().get(position).getNewsDetailUrl());
                    } else {
                        intent = new Intent(mContext, ContentDetailsActivity.class);
                        intent.putExtra("channelId", mUserList.get(HomeNewsSingleFragment.this.position).getTopicUuid());
                        intent.putExtra("newsDetailUrl", homeNewsAdapter.getNewsObjects().get(position).getNewsDetailUrl());
                        intent.putExtra("newsUuid", homeNewsAdapter.getNewsObjects().get(position).getNewsUuid());
                    }
                    startActivity(intent);
                }

                // Right-item clicks read the Right fields filled from item 1 of a two-item group.
                @Override
                public void OnRightItemClickListener(View v, int position) {

                    if (homeNewsAdapter.getNewsObjects().get(position).getRightParameter() != null)
                        youluClick(homeNewsAdapter.getNewsObjects().get(position).getRightUuid(), homeNewsAdapter.getNewsObjects().get(position).getRightParameter());

                    if ("2".equals(homeNewsAdapter.getNewsObjects().get(position).getRightOutUrl())) {
                        intent = new Intent(mContext, AdContentActivity.class);
                        intent.putExtra("AdUrl", homeNewsAdapter.getNewsObjects().get(position).getRightDetailUrl());
                    } else {
                        intent = new Intent(mContext, ContentDetailsActivity.class);
                        intent.putExtra("channelId", mUserList.get(HomeNewsSingleFragment.this.position).getTopicUuid());
                        intent.putExtra("newsDetailUrl", homeNewsAdapter.getNewsObjects().get(position).getRightDetailUrl());
                        intent.putExtra("newsUuid", homeNewsAdapter.getNewsObjects().get(position).getRightUuid());
                    }
                    startActivity(intent);
                }

                // Left-item clicks read the main fields filled from item 0 of the group.
                @Override
                public void OnLeftItemClickListener(View v, int position) {

                    if (homeNewsAdapter.getNewsObjects().get(position).getParameter() != null)
                        youluClick(homeNewsAdapter.getNewsObjects().get(position).getNewsUuid(), homeNewsAdapter.getNewsObjects().get(position).getParameter());

                    if ("2".equals(homeNewsAdapter.getNewsObjects().get(position).getOutUrl())) {
                        intent = new Intent(mContext, AdContentActivity.class);
                        intent.putExtra("AdUrl", homeNewsAdapter.getNewsObjects().get(position).getNewsDetailUrl());
                    } else {
                        intent = new Intent(mContext, ContentDetailsActivity.class);
                        intent.putExtra("channelId", mUserList.get(HomeNewsSingleFragment.this.position).getTopicUuid());
                        intent.putExtra("newsDetailUrl", homeNewsAdapter.getNewsObjects().get(position).getNewsDetailUrl());
                        intent.putExtra("newsUuid", homeNewsAdapter.getNewsObjects().get(position).getNewsUuid());
                    }
                    startActivity(intent);
                }

                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * Posts a form with the app id, device id, clicked item id and its parameter to the rec click
     * endpoint under the server_url resource; the result is only logged.
     */
    private void youluClick(String itemId, String parameter) {

        final HashMap<String, String> ylParams = new HashMap<>();
        ylParams.put("id", "YOUR_APP_ID");
        // getContext returns null once the fragment is detached, so this depends on being called
        // while it is attached.
        ylParams.put("cki", AndroidUtil.getDevicedId(getContext()));
        ylParams.put("recId", itemId);
        ylParams.put("parameter", parameter);

        // The queue is made once and kept for later reports.
        if (queue == null) queue = Volley.newRequestQueue(getContext());
        StringRequest sRequest = new StringRequest(Request.Method.POST, getString(R.string.server_url) + "rcmd/rec/falls/click", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                if (s != null) {
                    L.i("youluClick", "==成功" + "\nresponse==" + s + "\n");
                } else {
                    L.i("youluClickSuccess" + "\n");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                L.i("youluClick==error" + "\nerror==" + volleyError + "\n");
            }
        }) {
            // Volley sends the map returned here as the form-encoded POST body.
            @Override
            protected Map<String, String> getParams() {

                return ylParams;
            }
        };
        // Queued and sent on Volley's own threads; nothing waits for the result.
        queue.add(sRequest);
    }

    /**
     * Handles a settings change for "simple": swaps the visible layout and reloads this topic's
     * first page in the chosen mode.
     */
    @Subscribe
    public void onEvent(final SettingEvent event) {

        if ("simple".equals(event.settingContext)) {
            // A fresh row list keeps rows from the old layout out of the new adapter.
            newsObjects = new ArrayList<>();
            UIUtil.toast(mContext, "极简模式");
            // The stored value is read again here, so the layout matches the setting that was just
            // saved.
            if ((MKStorage.getStringValue("simple", "")).equals("1")) {
                rv_home_simple.setVisibility(View.VISIBLE);
                ptr_frame_simple.setVisibility(View.VISIBLE);
                ptr_frame_layout.setVisibility(View.GONE);
                rv_home_news.setVisibility(View.GONE);

                rv_home_simple.setLayoutManager(simpleManager);
                rv_home_simple.setHasFixedSize(true);
                minimalistNewsAdapter = new HomeMinimalistNewsAdapter(mContext);
                hfAdapter = new RecyclerAdapterWithHF(minimalistNewsAdapter);
                rv_home_simple.setAdapter(hfAdapter);
            } else {
                rv_home_simple.setVisibility(View.GONE);
                ptr_frame_simple.setVisibility(View.GONE);
                ptr_frame_layout.setVisibility(View.VISIBLE);
                rv_home_news.setVisibility(View.VISIBLE);

                rv_home_news.setLayoutManager(layoutManager);
                rv_home_news.setHasFixedSize(true);
                homeNewsAdapter = new HomeNewsAdapter(mContext);
                hfAdapter = new RecyclerAdapterWithHF(homeNewsAdapter);
                rv_home_news.setAdapter(hfAdapter);
            }
            // first is set before init, because init may call indexPage(true), which steps offset
            // only while first is true.
            first = true;
            // init runs initView again, which builds another adapter for the same layout, then
            // loads page 1 and binds the listeners to the new adapter.
            init(rootView);
        }
    }
}
