/*
 * Phone binding screen whose mode comes from the intent extra bindstate. "2" replaces an already
 * bound phone. Any other value binds a phone to a third-party login, using the openid and login
 * type kept in storage. The send-code and commit buttons each validate the phone before making a
 * request. Both modes report to the shared bindListener, which closes the screen on success and
 * shows a toast otherwise.
 */
package com.gartavio.eeo.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrovia.sdk.Base.BaseFragmentActivity;
import com.garrovia.sdk.Business.MKBaseObject;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.DataCenter.Mine.MineDataCenter;
import com.garrovia.sdk.Utils.AndroidUtil;
import com.garrovia.sdk.Utils.MKStorage;
import com.garrovia.sdk.Utils.Tools;
import com.garrovia.sdk.Utils.UIUtil;
import com.gartavio.eeo.R;
import com.gartavio.eeo.util.ValidCodeSender;

/**
 * 绑定手机号：bindstate "0" 第三方账号绑定手机号，"2" 更换已绑定的手机号
 */
public class BindPhoneActivity extends BaseFragmentActivity {

    private Context context;
    private RelativeLayout title_bar_left;
    private EditText et_bind_phone;
    private EditText et_bind_code;
    private TextView btn_send_code;
    private Button btn_bind_commit;
    private ValidCodeSender validCodeSender;
    private String bindState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        context = this;
        // Reads from getExtras(), so the launching intent has to carry extras with this key.
        bindState = getIntent().getExtras().getString("bindstate");

        title_bar_left = (RelativeLayout) findViewById(R.id.title_bar_left);
        et_bind_phone = (EditText) findViewById(R.id.et_bind_phone);
        et_bind_code = (EditText) findViewById(R.id.et_bind_code);
        btn_send_code = (TextView) findViewById(R.id.btn_send_code);
        btn_bind_commit = (Button) findViewById(R.id.btn_bind_commit);
        // Needs btn_send_code, so it is created after the lookup above.
        validCodeSender = new ValidCodeSender(this, btn_send_code);

        title_bar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //获取验证码
        btn_send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Tools.verifyPhone(et_bind_phone.getText().toString())) {
                    validCodeSender.send(et_bind_phone.getText().toString());
                } else {
                    UIUtil.toast(context, "请输入正确的手机号码");
                }
            }
        });
        //绑定
        btn_bind_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = et_bind_phone.getText().toString();
                String code = et_bind_code.getText().toString();
                if (!Tools.verifyPhone(phone)) {
                    UIUtil.toast(context, "请输入正确的手机号码");
                    return;
                }
                // The code is only checked for being non-empty here; the server checks whether it
                // is correct.
                if (TextUtils.isEmpty(code)) {
                    UIUtil.toast(context, "请输入验证码");
                    return;
                }
                showLoading(false);
                // Only the exact string "2" picks the change-number path. A null or other
                // bindState takes the third-party branch.
                if ("2".equals(bindState)) {
                    MineDataCenter.changeBand(phone, code, bindListener);
                } else {
                    // openid and loginType are the values stored at third-party login. They fall
                    // back to "" when absent.
                    MineDataCenter.otherUserToLoginBand(phone, code, MKStorage.getStringValue("openid", ""),
                            MKStorage.getStringValue("loginType", ""), AndroidUtil.getDevicedId(context), bindListener);
                }
            }
        });
    }

    /**
     * A field initializer that runs before onCreate, but it reads context only inside callbacks,
     * and by then onCreate has set it.
     */
    private MKBusinessListener bindListener = new MKBusinessListener() {
        @Override
        public void onSuccess(MKBaseObject result) {
            hideLoading();
            UIUtil.toast(context, "绑定成功");
            finish();
        }

        @Override
        public void onFail(MKBaseObject result) {
            hideLoading();
            // An empty or missing message falls back to a generic retry message.
            if (!TextUtils.isEmpty(result.getMessage())) {
                UIUtil.toast(context, result.getMessage());
            } else {
                UIUtil.toast(context, "请求失败，请稍后重试！");
            }
        }

        @Override
        public void onError() {
            hideLoading();
            UIUtil.toast(context, context.getString(R.string.toast_net_error));
        }
    };
}
