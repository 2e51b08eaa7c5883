/*
 * Topic editor that shows every topic in a three-column grid, with the user's current topics
 * marked. The current topics arrive in the intent extra mUserList. They are matched by uuid
 * against the full list fetched from the server, and each match gets the selected flag "1" in the
 * shared topics list, which the adapter also displays. Taps flip that flag. Save sends the
 * selected topics to the server and, on success, opens the main screen with them. Back skips
 * saving and returns the list it was given.
 */
package com.gartavio.eeo.activity.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garrovia.sdk.Base.BaseFragmentActivity;
import com.garrovia.sdk.Business.MKBaseObject;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.DataCenter.Home.HomeDataCenter;
import com.garrovia.sdk.DataCenter.Home.Model.AllTopicsList;
import com.garrovia.sdk.DataCenter.Home.Model.GetAllTopicsListResponse;
import com.garrovia.sdk.DataCenter.Home.Model.TopicsObject;
import com.garrovia.sdk.Utils.MKStorage;
import com.garrovia.sdk.Utils.UIUtil;
import com.gartavio.eeo.R;
import com.gartavio.eeo.adapter.TopicsPictureAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目编辑：全部栏目，标出已选，选择/取消，完成后保存并回到首页
 */
public class RecommendTopicsActivity extends BaseFragmentActivity implements TopicsPictureAdapter.TopicsClickListener {

    private Context mContext;
    private TopicsPictureAdapter topicsAdapter;
    /**
     * Positions in this list match adapter positions, which lets the click handlers index it
     * directly.
     */
    private List<TopicsObject> topics = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_topics);
        mContext = this;
        RecyclerView rv_topics = (RecyclerView) findViewById(R.id.rv_topics);
        rv_topics.setLayoutManager(new GridLayoutManager(mContext, 3));
        topicsAdapter = new TopicsPictureAdapter(mContext);
        topicsAdapter.setTopicsClickListener(this);
        rv_topics.setAdapter(topicsAdapter);
        // The activity is its own click listener, and the save button is the only view registered,
        // so onClick always means Save.
        findViewById(R.id.tv_save).setOnClickListener(this);
        getAllTopicsList();
    }

    private void getAllTopicsList() {
        // May be null when the extra is absent, in which case no topic starts out selected.
        ArrayList<AllTopicsList> mUserList = (ArrayList<AllTopicsList>) getIntent().getSerializableExtra("mUserList");
        final List<String> chosen = new ArrayList<>();
        if (mUserList != null) {
            for (AllTopicsList topic : mUserList) chosen.add(topic.getTopicUuid());
        }
        showLoading(false);
        HomeDataCenter.getAllTopicsList(new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                hideLoading();
                // Results are appended without clearing first. getAllTopicsList is only called
                // from onCreate, so the list is filled once.
                for (AllTopicsList topic : ((GetAllTopicsListResponse) mkBaseObject).getTopics()) {
                    TopicsObject tp = new TopicsObject();
                    tp.setTopicUuid(topic.getTopicUuid());
                    tp.setTopicName(topic.getTopicName());
                    tp.setTopicLogo(topic.getTopicLogo());
                    // Example: with chosen = [A, C] and server topics A, B, C, the flags become
                    // "1", "0", "1".
                    tp.setTopicSelecte(chosen.contains(topic.getTopicUuid()) ? "1" : "0");
                    topics.add(tp);
                }
                topicsAdapter.setTopics(topics);
                topicsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                hideLoading();
                UIUtil.toast(mContext, mkBaseObject.getMessage());
            }

            @Override
            public void onError() {
                hideLoading();
                UIUtil.toast(mContext, getResources().getString(R.string.toast_net_error));
            }
        });
    }

    @Override
    public void OnItemClickListener(View v, int position) {
        // A tap anywhere on a cell does the same as a tap on its choose control.
        OnChooseClickListener(v, position);
    }

    @Override
    public void OnChooseClickListener(View v, int position) {
        TopicsObject topic = topics.get(position);
        // Any value other than "1" counts as unselected, so the toggle turns it into "1".
        topic.setTopicSelecte("1".equals(topic.getTopicSelecte()) ? "0" : "1");
        topicsAdapter.notifyItemChanged(position);
    }

    /** 完成：保存所选栏目 */
    @Override
    public void onClick(View v) {
        // Rebuilt from the flags at save time, keeping server order. With nothing selected, an
        // empty list is sent.
        final ArrayList<AllTopicsList> mUserList = new ArrayList<>();
        for (TopicsObject topic : topics) {
            if ("1".equals(topic.getTopicSelecte())) {
                AllTopicsList allTopicsList = new AllTopicsList();
                allTopicsList.setTopicUuid(topic.getTopicUuid());
                allTopicsList.setTopicName(topic.getTopicName());
                mUserList.add(allTopicsList);
            }
        }
        showLoading(true);
        HomeDataCenter.topicInitSelecte(mUserList, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                hideLoading();
                // Written only after the server accepts the selection. After a failure the user
                // stays on this screen and can retry.
                MKStorage.setStringValue("isFirstUse", "isFirstUse");
                toMain(mUserList);
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                hideLoading();
                UIUtil.toast(mContext, mkBaseObject.getMessage());
            }

            @Override
            public void onError() {
                hideLoading();
                UIUtil.toast(mContext, getResources().getString(R.string.toast_net_error));
            }
        });
    }

    /** 返回：不保存，带着原来的栏目回到首页 */
    @Override
    public void onBackPressed() {
        // Passes back the list that came in, unchanged, which may be null if no extra was
        // supplied.
        toMain((ArrayList<AllTopicsList>) getIntent().getSerializableExtra("mUserList"));
    }

    private void toMain(ArrayList<AllTopicsList> mUserList) {
        // The stored "simple" value picks the target: "1" opens the simple main screen, anything
        // else, including the default "0", opens the full one.
        Intent intent = new Intent(mContext, "1".equals(MKStorage.getStringValue("simple", "0"))
                ? MainSimpleActivity.class : MainActivity.class);
        intent.putExtra("mUserList", mUserList);
        startActivity(intent);
        finish();
    }
}
