/*
 * Shows quick news in sections. A single request in onCreate fetches the list, and its groups are
 * split into two parallel lists — a time label per group and that group's news array — which go to
 * FlashNewsAdapter. Tapping an item stores its section and position in the adapter and redraws the
 * list. There is no refresh or paging.
 */
package com.gartavio.eeo.activity.content;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.garrovia.sdk.Base.BaseFragmentActivity;
import com.garrovia.sdk.Business.MKBaseObject;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.DataCenter.ContentDetails.ContentDetailsDataCenter;
import com.garrovia.sdk.DataCenter.ContentDetails.Model.NewsListModel;
import com.garrovia.sdk.DataCenter.ContentDetails.Model.QuickListModel;
import com.garrovia.sdk.DataCenter.ContentDetails.Model.QuickNewsListResponse;
import com.garrovia.sdk.Utils.UIUtil;
import com.gartavio.eeo.R;
import com.gartavio.eeo.adapter.FlashNewsAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewsFlashActivity extends BaseFragmentActivity {
    private RelativeLayout title_bar_left;
    private RecyclerView rvNewsFlash;
    private LinearLayoutManager manager;
    private FlashNewsAdapter flashNewsAdapter;
    /**
     * Index-aligned with newsListModels: entry i of each list comes from response group i.
     */
    private List<String> dateList;
    private List<NewsListModel[]> newsListModels;
    /**
     * Both constants go to getQuickNewsList as strings, in that order, and no other page is ever
     * requested.
     */
    private static final String NOW_PAGE = "1";
    private static final String PAGE_SHOW = "2";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_flash);

        title_bar_left = (RelativeLayout) findViewById(R.id.title_bar_left);

        title_bar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsFlashActivity.this.finish();
            }
        });

        initRv();
        getQuickNewsList();
    }

    private void initRv() {
          rvNewsFlash = (RecyclerView)findViewById(R.id.rv_news_flash);
        //适配器
        flashNewsAdapter = new FlashNewsAdapter(this);
        //布局管理器
        manager = new LinearLayoutManager(this);

        rvNewsFlash.setLayoutManager(manager);

        rvNewsFlash.setAdapter(flashNewsAdapter);

        // The adapter reports section and row separately, and both are stored together so one item
        // is marked at a time.
        flashNewsAdapter.setOnItemClikListener(new FlashNewsAdapter.OnItemClikListener() {
            @Override
            public void onItemClick(View view, int section, int position) {
                flashNewsAdapter.setNowSection(section);
                flashNewsAdapter.setNowPosition(position);
                // A full rebind also redraws the previously selected row, not just the tapped one.
                flashNewsAdapter.notifyDataSetChanged();
            }
        });
    }

    private void getQuickNewsList() {
        showLoading(false);

        ContentDetailsDataCenter.getQuickNewsList(NOW_PAGE, PAGE_SHOW, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                hideLoading();
                QuickNewsListResponse response = (QuickNewsListResponse)mkBaseObject;
                QuickListModel[] list = response.getQuickNews();

                // New lists are built for each response. If the list is null or empty the setters
                // are skipped, and the adapter keeps whatever it had.
                dateList = new ArrayList<>();
                newsListModels =new ArrayList<>();

                if(list!=null && list.length>0) {

                    for (int i = 0; i < list.length; i++) {
                        dateList.add(list[i].getTimeStr());
                        NewsListModel[] newsList = list[i].getNewsList();
                        // Null or empty groups become an empty array so both lists stay the same
                        // length. With 3 groups where the second has no news, both lists hold 3
                        // entries and newsListModels.get(1) has length 0.
                        if(newsList!=null&& newsList.length>0)
                        newsListModels.add(newsList);
                        else newsListModels.add(new NewsListModel[0]);
                    }

                    flashNewsAdapter.setDateList(dateList);
                    flashNewsAdapter.setNewsListModels(newsListModels);

                }

            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                hideLoading();
                // Failure and network error only hide the indicator and show a toast, and the list
                // keeps its previous contents.
                UIUtil.toast(NewsFlashActivity.this,"快讯列表获取失败,请稍后重试");
            }

            @Override
            public void onError() {
                hideLoading();
                UIUtil.toast(NewsFlashActivity.this,getResources().getString(R.string.http_error));
            }
        });
    }
}
