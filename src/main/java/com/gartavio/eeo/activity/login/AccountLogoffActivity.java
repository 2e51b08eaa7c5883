/*
 * Account deletion screen. The logoff button opens a confirmation dialog, and only its positive
 * button calls userLogoff. userLogoff asks the server to delete the account. On success it clears
 * the stored login fields, requests a guest token, shows the server's message and closes the
 * screen. On failure or error it only shows a message and leaves the screen open, so the user can
 * try again.
 */
package com.gartavio.eeo.activity.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.garrovia.sdk.Base.BaseFragmentActivity;
import com.garrovia.sdk.Business.MKBaseObject;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.DataCenter.Mine.MineDataCenter;
import com.garrovia.sdk.Utils.MKStorage;
import com.garrovia.sdk.Utils.UIUtil;
import com.gartavio.eeo.R;
import com.gartavio.eeo.util.Utils;

/**
 * 注销账号：说明、确认，服务端注销后清除登录状态
 */
public class AccountLogoffActivity extends BaseFragmentActivity {
    private ImageView ivBack;
    private Button btnLogoff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_logoff);

        ivBack = (ImageView) findViewById(R.id.iv_logoff_back);
        btnLogoff = (Button) findViewById(R.id.btn_logoff);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnLogoff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation step keeps a single tap from deleting the account. The negative
                // button has no listener, so it only dismisses the dialog.
                new AlertDialog.Builder(AccountLogoffActivity.this)
                        .setMessage("注销后账号将无法恢复，确定要注销吗？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定注销", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                userLogoff();
                            }
                        })
                        .show();
            }
        });
    }

    private void userLogoff() {
        // No request is made until the user confirms in the dialog.
        showLoading(false);
        MineDataCenter.userLogoff(new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                hideLoading();
                //与"退出登录"相同：清除登录信息，以游客身份取新的临时token
                MKStorage.setStringValue("userUuid", "");
                MKStorage.setStringValue("token", "");
                MKStorage.setStringValue("sessionId", "");
                MKStorage.setStringValue("userName", "");
                MKStorage.setStringValue("userPic", "");
                // The guest token is requested after the credentials are cleared, so later
                // requests do not run as the deleted user.
                Utils.getTempToken(AccountLogoffActivity.this);
                UIUtil.toast(AccountLogoffActivity.this, object.getMessage());
                finish();
            }

            @Override
            public void onFail(MKBaseObject object) {
                hideLoading();
                UIUtil.toast(AccountLogoffActivity.this, object.getMessage());
            }

            @Override
            public void onError() {
                hideLoading();
                UIUtil.toast(AccountLogoffActivity.this, getResources().getString(R.string.toast_net_error));
            }
        });
    }
}
