/*
 * Shows the user's collected news in a two-column grid with pull-to-refresh and load-more paging,
 * and opens a detail screen when an item is tapped. getCollectedNewsList does all the loading:
 * onCreate, a pull, a load-more and a doCollection event all call it, and its isFirst flag chooses
 * between restarting at page 1 and appending the next page. The collectedNewsList and offset
 * fields carry state from one call to the next. A cancelCollection event removes the item at
 * nowPosition, which is the index stored on the last tap.
 */
package com.gartavio.eeo.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrovia.EventContext.SettingEvent;
import com.garrovia.sdk.Base.BaseFragmentActivity;
import com.garrovia.sdk.Business.MKBaseObject;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.DataCenter.Mine.MineDataCenter;
import com.garrovia.sdk.DataCenter.Mine.Model.CollectedNews;
import com.garrovia.sdk.DataCenter.Mine.Model.MineCollectionResponse;
import com.garrovia.sdk.Utils.UIUtil;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.gartavio.eeo.R;
import com.gartavio.eeo.activity.content.ContentDetailsActivity;
import com.gartavio.eeo.adapter.MineCollectionAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineCollectionActivity extends BaseFragmentActivity {
    private ImageView ivBack;
    private RecyclerView rvCollection;
    private List<CollectedNews> collectedNewsList = new ArrayList<>();
    private MineCollectionAdapter adapter;
    /**
     * Index of the item last opened from the grid. onItemClick sets it and onEvent removes that
     * index after a cancelCollection event. It stays -1 until the first tap.
     */
    private int nowPosition = -1;
    private Context context;

    private PtrClassicFrameLayout ptr_framelayout_pull;//下拉刷新与上拉加载
    private TextView tv_show_content;
    private RelativeLayout rl_no_data;

    private RecyclerAdapterWithHF hfAdapter;

    /**
     * Next page number to request. A refresh resets it to 1, and it goes up by one only after a
     * non-empty page arrives. For example, the first load asks for page 1 and leaves it at 2, so
     * the next load-more asks for page 2.
     */
    private int offset = 1;//分页的start：属性，但当下拉刷新的时候需要把start置为1
    /**
     * Page size sent with every request.
     */
    private int count = 20;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_collection);

        // greenrobot EventBus throws if the same subscriber registers twice, so registration
        // happens only when this activity is not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // initView must run before initListener, because initListener attaches listeners to
        // adapter and ptr_framelayout_pull, which initView creates.
        initView();
        initListener();
        ivBack = (ImageView) findViewById(R.id.iv_mine_collection_back);

        // First load with isFirst true, which resets offset to 1 and shows the loading indicator.
        getCollectedNewsList(true);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyEventBus(this);
    }

    private void initView() {
        context = this;

        rvCollection = (RecyclerView) findViewById(R.id.rv_mine_collection);
        adapter = new MineCollectionAdapter(context);
        tv_show_content=(TextView) findViewById(R.id.tv_show_content);
        ptr_framelayout_pull=(PtrClassicFrameLayout) findViewById(R.id.ptr_framelayout_pull);
        rl_no_data=(RelativeLayout) findViewById(R.id.rl_no_data);

        // The RecyclerView is given this wrapper and never adapter directly. List data still goes
        // in through adapter.
        hfAdapter = new RecyclerAdapterWithHF(adapter);

        final GridLayoutManager manager = new GridLayoutManager(context, 2);
        // Positions below hfAdapter.getItemCountHF() take one of the two columns, and any position
        // at or past it spans both. For example, with a count of 5, positions 0 to 4 get span 1
        // and position 5 gets span 2.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position < hfAdapter.getItemCountHF()) {
                    return 1;
                }
                return 2;
            }
        });
        rvCollection.setLayoutManager(manager);
        rvCollection.setHasFixedSize(true);
        rvCollection.setAdapter(hfAdapter);
    }

    private void initListener() {
        adapter.setOnItemClickListener(new MineCollectionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Stored so onEvent can remove this item if the detail screen later reports a
                // cancelled collection.
                nowPosition = position;
                CollectedNews news = adapter.getCollectedNewsList().get(position);

                Intent intent = new Intent(context, ContentDetailsActivity.class);
                intent.putExtra("channelId",news.getBelongTopicUuid());
                intent.putExtra("newsUuid",news.getNewsUuid());
                // Appending "" makes the extra a String and turns a null URL into the text "null".
                intent.putExtra("newsDetailUrl",news.getNewsDetailUrl()+"");
                startActivity(intent);
            }
        });

        // A pull reloads from page 1. Scrolling to the end asks for the page held in offset and
        // appends it.
        ptr_framelayout_pull.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getCollectedNewsList(true);
            }
        });
        ptr_framelayout_pull.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                getCollectedNewsList(false);
            }
        });
    }

    @Subscribe
    public void onEvent(SettingEvent event) {
        // cancelCollection removes the tapped item locally without asking the server. doCollection
        // reloads the list from page 1.
        if ("cancelCollection".equals(event.settingContext)) {
            collectedNewsList.remove(nowPosition);
            // Shows a toast once removing the item leaves the list empty.
            if (collectedNewsList!=null&&collectedNewsList.size()<1){
                UIUtil.toast(this,"没有收藏内容");
            }
            adapter.notifyDataSetChanged();
        } else if ("doCollection".equals(event.settingContext)) {
            getCollectedNewsList(true);
        }
    }

    /**
     * isFirst true means a refresh from page 1 that replaces the list. False means a load-more
     * that appends to it. Both paths finish the pull layout's matching refresh or load-more state
     * in every outcome.
     */
    private void getCollectedNewsList(final boolean isFirst) {
        if (isFirst){
            offset=1;//进页的页码为第一页
            // Only a refresh shows the loading indicator; a load-more does not.
            showLoading(false);
        }
        MineDataCenter.getCollectedNewsList(offset, count, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                hideLoading();
                MineCollectionResponse response = (MineCollectionResponse) object;
                CollectedNews[] newsList = response.getCollectedNews();

                // A page with entries is the only case that changes offset or shows the list view
                // again.
                if (newsList!=null&&newsList.length>0){
                    if (isFirst){
                        // The list is cleared only on refresh, and only after the response
                        // arrives, so the old items stay visible while the request is in flight.
                        collectedNewsList.clear();
                    }
                    rl_no_data.setVisibility(View.GONE);
                    ptr_framelayout_pull.setVisibility(View.VISIBLE);
                    // Total page count from the response; it is parsed with Integer.parseInt,
                    // which throws NumberFormatException on text that is not a number.
                    int pages = Integer.parseInt(response.getPages().getTotalPage());

                    for (int i = 0; i < newsList.length; i++) {
                        collectedNewsList.add(newsList[i]);
                    }
                    if (isFirst){
                        adapter.setCollectedNewsList(collectedNewsList);
                        // The wrapper is set on the RecyclerView again after the list is replaced.
                        rvCollection.setAdapter(hfAdapter);

                        // offset still holds the page just loaded, because it is not incremented
                        // until later. With 3 total pages, loading page 1 enables load-more (1 <
                        // 3), and loading page 3 disables it (3 == 3).
                        if (offset < pages) {
                            ptr_framelayout_pull.setLoadMoreEnable(true);
                        } else if (offset == pages) {
                            ptr_framelayout_pull.setLoadMoreEnable(false);
                        } else {
                            ptr_framelayout_pull.setLoadMoreEnable(false);
                        }
                        ptr_framelayout_pull.refreshComplete();
                    }
                    if (!isFirst){
                        adapter.setCollectedNewsList(collectedNewsList);
                        // The same comparison as on refresh decides whether load-more stays
                        // enabled after an appended page.
                        if (offset < pages) {
                            ptr_framelayout_pull.loadMoreComplete(true);
                        } else if (offset == pages) {
                            ptr_framelayout_pull.loadMoreComplete(false);
                        } else {
                            ptr_framelayout_pull.loadMoreComplete(false);
                        }
                    }
                    // Advanced only here, after a non-empty page, so the next load-more asks for
                    // the following page.
                    offset++;
                }else {
                    // On an empty page, load-more is turned off and a refresh empties the list.
                    // The list view stays visible in this case.
                    UIUtil.toast(context, object.getMessage());
                    ptr_framelayout_pull.setLoadMoreEnable(false);
                    if (isFirst){
                        collectedNewsList.clear();
                        adapter.setCollectedNewsList(collectedNewsList);
                        rvCollection.setAdapter(hfAdapter);
                        ptr_framelayout_pull.refreshComplete();
                    } else {
                        ptr_framelayout_pull.loadMoreComplete(false);
                    }
                }
            }

            @Override
            public void onFail(MKBaseObject object) {
                hideLoading();
                if (ptr_framelayout_pull != null) {
                    ptr_framelayout_pull.setLoadMoreEnable(false);
                }
                // A failed refresh hides the list, shows the no-data layout and gives the adapter
                // null. A failed load-more only closes the footer and leaves the loaded items in
                // place.
                if (isFirst){
                    ptr_framelayout_pull.setVisibility(View.GONE);
                    rl_no_data.setVisibility(View.VISIBLE);

                    adapter.setCollectedNewsList(null);

                    rvCollection.setAdapter(hfAdapter);
                    ptr_framelayout_pull.refreshComplete();
                } else {
                    ptr_framelayout_pull.loadMoreComplete(false);
                }

                UIUtil.toast(context, object.getMessage());
            }

            @Override
            public void onError() {
                hideLoading();
                // The network error text goes into tv_show_content as well as a toast. The error
                // then follows the same refresh/load-more split as onFail.
                tv_show_content.setText(getResources().getString(R.string.http_error));
                UIUtil.toast(context, getResources().getString(R.string.http_error));
                if (ptr_framelayout_pull != null) {
                    ptr_framelayout_pull.setLoadMoreEnable(false);
                }
                if (isFirst){
                    rl_no_data.setVisibility(View.VISIBLE);
                    ptr_framelayout_pull.setVisibility(View.GONE);

                    adapter.setCollectedNewsList(null);

                    rvCollection.setAdapter(hfAdapter);
                    ptr_framelayout_pull.refreshComplete();
                } else {
                    ptr_framelayout_pull.loadMoreComplete(false);
                }
            }
        });
    }
}
