/*
 * Shows every topic in a three-column grid. onCreate builds the grid and adapter, then
 * getAllTopics fetches the grouped topic list once, flattens it into the topics field and hands
 * that list to TopicsPictureAdapter. Failures and network errors only hide the loading indicator
 * and show a toast, leaving the grid as it was.
 */
package com.gartavio.eeo.activity.core;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.garrovia.sdk.Base.BaseFragmentActivity;
import com.garrovia.sdk.Business.MKBaseObject;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.DataCenter.Home.HomeDataCenter;
import com.garrovia.sdk.DataCenter.Home.Model.AllTopicsResponse;
import com.garrovia.sdk.DataCenter.Home.Model.TopicInfoObject;
import com.garrovia.sdk.DataCenter.Home.Model.TopicsObject;
import com.garrovia.sdk.Utils.UIUtil;
import com.gartavio.eeo.R;
import com.gartavio.eeo.adapter.TopicsPictureAdapter;

import java.util.ArrayList;
import java.util.List;

public class TopicsPictureActivity extends BaseFragmentActivity {


    private Context context;
    private RecyclerView rv_topics;
    private GridLayoutManager gridManager;
    private TopicsPictureAdapter topicsAdapter;
    /**
     * Flattened topics from all groups, in server order; each successful load appends to it.
     */
    private List<TopicsObject> topics = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topics_picture);
        initView();
        initListener();
        // The request is sent only after initView, because the callback fills the topicsAdapter
        // created there.
        getAllTopics();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    private void initView() {
        context = this;
        rv_topics = (RecyclerView) findViewById(R.id.rv_topics);
        gridManager = new GridLayoutManager(context,3);
        rv_topics.setLayoutManager(gridManager);
        topicsAdapter = new TopicsPictureAdapter(context);
        rv_topics.setAdapter(topicsAdapter);
    }

    private void initListener() {

    }
    private void getAllTopics() {
        // Loading is shown before the request and hidden first thing in each of the three
        // callbacks.
        showLoading(false);
        HomeDataCenter.getAllTopics(new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                hideLoading();
                AllTopicsResponse allTopicsResponse = (AllTopicsResponse) mkBaseObject;
                if (allTopicsResponse != null) {
                    TopicsObject topicsObject = new TopicsObject();
                    // Groups are walked in order and each group's topics appended, so groups of
                    // sizes 3 and 2 give five items with the top-style flag set on items 0 and 3.
                    for (int i = 0; i < allTopicsResponse.getTopicinfo().size(); i++) {
                        for (int j = 0; j < allTopicsResponse.getTopicinfo().get(i).getTopics().size(); j++) {
                            // Each entry is a new object carrying only the logo, name, id and
                            // selection state copied from the server topic, plus the top-style
                            // flag.
                            TopicsObject tp = new TopicsObject();
                            //每组第一个显示顶部样式
                            if (j == 0) {
                                tp.setIsShowTop(true);
                            } else {
                                tp.setIsShowTop(false);
                            }
                            tp.setTopicLogo(allTopicsResponse.getTopicinfo().get(i).getTopics().get(j).getTopicLogo());
                            tp.setTopicName(allTopicsResponse.getTopicinfo().get(i).getTopics().get(j).getTopicName());
                            tp.setTopicUuid(allTopicsResponse.getTopicinfo().get(i).getTopics().get(j).getTopicUuid());
                            tp.setTopicSelecte(allTopicsResponse.getTopicinfo().get(i).getTopics().get(j).getTopicSelecte());
                            topics.add(tp);
                        }
                    }
                    // The adapter receives this same list instance and is redrawn in full.
                    topicsAdapter.setTopics(topics);
                    topicsAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                hideLoading();
                // onFail shows a fixed failure string rather than the server message, and onError
                // shows the network-error string.
                UIUtil.toast(context,getResources().getString(R.string.toast_net_fail));
            }

            @Override
            public void onError() {
                hideLoading();
                UIUtil.toast(context,getResources().getString(R.string.toast_net_error));
            }
        });
    }
}
