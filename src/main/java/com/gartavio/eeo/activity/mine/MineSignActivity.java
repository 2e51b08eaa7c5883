/*
 * Shows the user's sign-ups in a vertical list, loading page nowPage with up to PAGESHOW entries
 * once when the screen opens. initRv attaches the adapter before the request starts. onSuccess
 * hands the adapter a new list only when the response has entries, so an empty response leaves the
 * list unchanged. On failure it shows a toast with the server's message; on a network error, the
 * toast_net_error string.
 */
package com.gartavio.eeo.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.garrovia.sdk.Base.BaseFragmentActivity;
import com.garrovia.sdk.Business.MKBaseObject;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.DataCenter.Mine.MineDataCenter;
import com.garrovia.sdk.DataCenter.Mine.Model.SignUp;
import com.garrovia.sdk.DataCenter.Mine.Model.SignUpResponse;
import com.garrovia.sdk.Utils.UIUtil;
import com.gartavio.eeo.R;
import com.gartavio.eeo.adapter.MineSignAdapter;

import java.util.ArrayList;
import java.util.List;

public class MineSignActivity extends BaseFragmentActivity {
    private RecyclerView rvSign;
    private MineSignAdapter signAdapter;
    private List<SignUp> signUpList;
    /**
     * Only read, never changed, so the first page is always the one requested.
     */
    private int nowPage = 1;
    private final static int PAGESHOW = 50;
    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_register);
        ivBack = (ImageView) findViewById(R.id.iv_mine_sign_back);
        // The adapter is attached before mySignList runs, so onSuccess only has to pass it data.
        initRv();
        mySignList();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRv() {
        rvSign = (RecyclerView) findViewById(R.id.rv_mine_sign_up);
        signAdapter = new MineSignAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvSign.setLayoutManager(manager);
        rvSign.setAdapter(signAdapter);
    }

    private void mySignList() {
        showLoading(false);
        MineDataCenter.mySignList(nowPage, PAGESHOW, new MKBusinessListener() {

            @Override
            public void onSuccess(MKBaseObject object) {
                hideLoading();
                SignUpResponse rep=(SignUpResponse)object;
                SignUp[] userSignList=rep.getSignUpList();
                // A new list is built for every response instead of adding to the previous one.
                signUpList=new ArrayList<>();
                if (userSignList!=null&& userSignList.length>0){
                    for (int i = 0; i < userSignList.length; i++) {
                        signUpList.add(userSignList[i]);
                    }
                    signAdapter.setSignUpList(signUpList);
                }
            }

            @Override
            public void onFail(MKBaseObject object) {
                hideLoading();
                UIUtil.toast(MineSignActivity.this,object.getMessage());
            }

            @Override
            public void onError() {
                hideLoading();
                // This screen uses toast_net_error for network errors.
                UIUtil.toast(MineSignActivity.this,getResources().getString(R.string.toast_net_error));
            }
        });
    }
}
