/*
 * Lets the user pick an avatar from a server-supplied list of default pictures, shown in a
 * four-column grid. onCreate fetches the list asynchronously and builds the grid only once a
 * non-empty list arrives. Tapping an item records its id and URL and moves the adapter's
 * highlight. Confirm sends the chosen id to the server and, on success, stores the URL locally
 * under "userPic" and closes; cancel just closes.
 */
package com.gartavio.eeo.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.garrovia.sdk.Base.BaseFragmentActivity;
import com.garrovia.sdk.Business.MKBaseObject;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.DataCenter.Mine.MineDataCenter;
import com.garrovia.sdk.DataCenter.Mine.Model.PicInfo;
import com.garrovia.sdk.DataCenter.Mine.Model.PicInfoResponse;
import com.garrovia.sdk.Utils.MKStorage;
import com.garrovia.sdk.Utils.UIUtil;
import com.gartavio.eeo.R;
import com.gartavio.eeo.adapter.DefaultIconAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 头像设置
 */

public class SelectIconActivity extends BaseFragmentActivity {

    private RecyclerView rvShowIcon;
    private DefaultIconAdapter iconAdapter;
    private List<PicInfo> picInfoList;
    private Button btnConfirm, btnCancel;
    private String userPicId;  //选中的头像的Id
    private String userPicUrl; //选中的头像URL

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_icon);
        initView();
        // Both network calls run asynchronously; initListener can follow immediately because it
        // attaches to the adapter created in initView, not to the loaded data.
        getDefaultPic();
        initListener();
    }

    private void initView() {
        rvShowIcon = (RecyclerView) findViewById(R.id.rv_select_icon);
        iconAdapter = new DefaultIconAdapter(this);
        btnConfirm = (Button) findViewById(R.id.btn_select_icon_confirm);
        btnCancel = (Button) findViewById(R.id.btn_select_icon_cancel);
    }

    /**
     * Called only after a non-empty list arrives; with an empty or null result the grid gets no
     * adapter and shows nothing, with no message.
     */
    private void initRv() {
        iconAdapter.setPicInfoList(picInfoList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rvShowIcon.setLayoutManager(gridLayoutManager);
        rvShowIcon.setAdapter(iconAdapter);
    }

    //查询默认头像列表
    private void getDefaultPic() {
        showLoading(false);
        MineDataCenter.getDefaultPic(new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                hideLoading();
                // Assumes the success object for this request is a PicInfoResponse; the array is
                // copied element by element into a new list on every response.
                PicInfo[] picInfo = ((PicInfoResponse) object).getPicInfo();
                picInfoList = new ArrayList<>();
                if (picInfo != null && picInfo.length > 0) {
                    for (int i = 0; i < picInfo.length; i++) {
                        picInfoList.add(picInfo[i]);
                    }
                    initRv();
                }
            }

            @Override
            public void onFail(MKBaseObject object) {
                hideLoading();
                UIUtil.toast(SelectIconActivity.this, object.getMessage());
            }

            @Override
            public void onError() {
                hideLoading();
                UIUtil.toast(SelectIconActivity.this,getResources().getString(R.string.http_error));
            }
        });
    }

    private void initListener() {
        iconAdapter.setOnItemClickListener(new DefaultIconAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //获取选中的头像的Id和url
                userPicUrl = iconAdapter.getPicInfoList().get(position).getPath();
                userPicId = iconAdapter.getPicInfoList().get(position).getImg_id();
                // Marks the tapped cell as selected and redraws every row, so the previous
                // highlight is cleared and the new one drawn.
                iconAdapter.setNowPosition(position);
                iconAdapter.notifyDataSetChanged();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // userPicId stays null until an item is tapped, so confirming before any choice
                // only shows the prompt.
                if (!TextUtils.isEmpty(userPicId)) {
                    saveUserHeadPic(userPicId);
                } else {
                    UIUtil.toast(SelectIconActivity.this, "请选择头像");
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void saveUserHeadPic(String userPicId) {
        showLoading(false);
        MineDataCenter.saveUserHeadPic(userPicId, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                hideLoading();
                // Stores the URL of the last tapped item, written only after the server has
                // accepted that item's id.
                MKStorage.setStringValue("userPic",userPicUrl);
                UIUtil.toast(SelectIconActivity.this, object.getMessage());
                finish();
            }

            @Override
            public void onFail(MKBaseObject object) {
                hideLoading();
                UIUtil.toast(SelectIconActivity.this, object.getMessage());
            }

            @Override
            public void onError() {
                hideLoading();
                UIUtil.toast(SelectIconActivity.this,getResources().getString(R.string.http_error));
            }
        });
    }

}
