/*
 * Startup screen that fetches the topics the user has already selected and then hands off to the
 * next screen. Success, failure and error all end in toNextActivity, so the app moves on even
 * without a network. toNextActivity picks the main screen or the privacy-agreement screen from a
 * stored flag, passes the topics along, and closes this screen.
 */
package com.gartavio.eeo.activity.core;

import android.content.Intent;
import android.os.Bundle;

import com.garrovia.sdk.Base.BaseFragmentActivity;
import com.garrovia.sdk.Business.MKBaseObject;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.DataCenter.Home.HomeDataCenter;
import com.garrovia.sdk.DataCenter.Home.Model.AllTopicsList;
import com.garrovia.sdk.DataCenter.Home.Model.SelectedTopicsObject;
import com.garrovia.sdk.DataCenter.Home.Model.SelectedTopicsResponse;
import com.garrovia.sdk.Utils.UIUtil;
import com.gartavio.eeo.R;
import com.gartavio.eeo.agreement.ProtocolPrivacyActivity;
import com.gartavio.eeo.config.CommonNet;
import com.gartavio.eeo.util.SharedPreferencesUtil;

import java.util.ArrayList;

/**
 * 首次使用：获取初始栏目，未同意隐私协议时先进入协议页，再进入首页
 */
public class InitialChannelActivity extends BaseFragmentActivity {

    /**
     * Filled only on success. After a failure or error it is passed on empty, never null.
     */
    private ArrayList<AllTopicsList> mUserList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        showLoading(false);
        // The loading indicator shown just above stays up until toNextActivity hides it on any of
        // the three outcomes.
        HomeDataCenter.getSelectedTopics(new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject responseObj) {
                SelectedTopicsResponse response = (SelectedTopicsResponse) responseObj;
                // A null topic list counts as no topics, and the screen still moves on.
                if (response.getSelectedTopics() != null) {
                    for (SelectedTopicsObject topic : response.getSelectedTopics()) {
                        AllTopicsList allTopicsList = new AllTopicsList();
                        allTopicsList.setTopicUuid(topic.getTopicUuid());
                        allTopicsList.setTopicName(topic.getTopicName());
                        mUserList.add(allTopicsList);
                    }
                }
                toNextActivity();
            }

            @Override
            public void onFail(MKBaseObject baseObject) {
                UIUtil.toast(InitialChannelActivity.this, getResources().getString(R.string.toast_net_fail));
                toNextActivity();
            }

            @Override
            public void onError() {
                UIUtil.toast(InitialChannelActivity.this, getResources().getString(R.string.toast_net_error));
                toNextActivity();
            }
        });
    }

    private void toNextActivity() {
        hideLoading();
        Intent intent;
        // The privacy flag must equal "1" exactly. A missing value falls back to "", which sends
        // the user to the agreement screen.
        if ("1".equals(SharedPreferencesUtil.get(this, CommonNet.SP_AGREE_PRIVACY, ""))) {
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, ProtocolPrivacyActivity.class);
        }
        intent.putExtra("mUserList", mUserList);
        startActivity(intent);
        // Finishing means Back from the next screen does not return to this startup screen.
        finish();
    }
}
