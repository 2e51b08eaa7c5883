/*
 * Shows the user's subscriptions in a vertical RecyclerView. onCreate binds the views, wires the
 * back button, then requests page nowPage (1) with up to PAGESHOW (50) entries from
 * MineDataCenter. On success each returned SubscribesModel is appended to the shared subscribes
 * list, which is handed to SubsAdapter and redrawn. On failure or a network error the list panel
 * is hidden and the no-data panel is shown in its place.
 */
package com.gartavio.eeo.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrovia.sdk.Base.BaseFragmentActivity;
import com.garrovia.sdk.Business.MKBaseObject;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.DataCenter.Mine.MineDataCenter;
import com.garrovia.sdk.DataCenter.Mine.SubscribeResponse;
import com.garrovia.sdk.DataCenter.Mine.SubscribesModel;
import com.gartavio.eeo.R;

import java.util.ArrayList;
import java.util.List;

public class MineSubscribeActivity extends BaseFragmentActivity {

    private Context mContext;
    private RecyclerView rv_subs;
    private LinearLayoutManager layoutManager;

    private int nowPage = 1;
    private static final int PAGESHOW = 50;

    private RelativeLayout rl_no_data;
    private LinearLayout ll_subs;
    private SubsAdapter adapter;
    /**
     * Accumulates entries across responses, and the adapter is handed this same list each time, so
     * entries are appended rather than replaced.
     */
    private List<SubscribesModel> subscribes = new ArrayList<SubscribesModel>();
    private SubscribesModel subsModel = new SubscribesModel();

    private ImageView ivBack;
    private TextView tv_show_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_subscribe);

        initView();
        initListener();
        // Must run after initView, because the callbacks use the adapter and the panel views it
        // binds.
        mySubscribeList();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mContext = MineSubscribeActivity.this;
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        ll_subs = (LinearLayout) findViewById(R.id.ll_subs);

        ivBack = (ImageView) findViewById(R.id.iv_mine_sub_back);

        rv_subs = (RecyclerView) findViewById(R.id.rv_subs);
        adapter = new SubsAdapter(mContext);
        tv_show_content = (TextView)findViewById(R.id.tv_show_content);

        layoutManager = new LinearLayoutManager(mContext);
        rv_subs.setLayoutManager(layoutManager);
        rv_subs.setHasFixedSize(true);
        rv_subs.setAdapter(adapter);
    }

    /**
     * 初始化界面监听
     */
    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineSubscribeActivity.this.finish();
            }
        });
    }

    /**
     * 我的订阅列表
     */
    private void mySubscribeList() {
        showLoading(false);
        MineDataCenter.mySubscribeList(nowPage, PAGESHOW, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                hideLoading();

                SubscribeResponse response = (SubscribeResponse) object;
                // A null response only hides the loading indicator and leaves both panels as they
                // were.
                if (response != null) {
                    // The panel switch sits inside the loop, so an empty subscribes list never
                    // switches the panels and they keep their layout state.
                    for (int i = 0; i < response.getSubscribes().size(); i++){
                        rl_no_data.setVisibility(View.GONE);
                        ll_subs.setVisibility(View.VISIBLE);
                        subsModel = new SubscribesModel();
                        subsModel = response.getSubscribes().get(i);
                        // The list stores the response's own model objects, one per loop pass.
                        subscribes.add(subsModel);
                    }
                    adapter.setSubscribes(subscribes);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(MKBaseObject object) {
                hideLoading();
                rl_no_data.setVisibility(View.VISIBLE);
                ll_subs.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                hideLoading();
                // Unlike onFail, onError replaces the no-data text with the network error message
                // before showing that panel.
                tv_show_content.setText(getResources().getString(R.string.http_error));
                rl_no_data.setVisibility(View.VISIBLE);
                ll_subs.setVisibility(View.GONE);
            }
        });
    }
}
