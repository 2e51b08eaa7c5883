/*
 * Sets a new password after a forgotten-password flow, using the phone number and verification
 * code that the launching screen passes as the extras phone and validCode. Both password fields
 * share a watcher that enables the submit button once each field holds more than 5 characters. On
 * click, each field must be 5 to 12 characters long and the two must match. resetCustomerPwd then
 * sends the phone, password, code and device id to the server. Success closes the screen and
 * failure shows the server's message.
 */
package com.gartavio.eeo.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garrovia.sdk.Base.BaseFragmentActivity;
import com.garrovia.sdk.Business.MKBaseObject;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.DataCenter.Person.PersonDataCenter;
import com.garrovia.sdk.DataCenter.User.UserDataCenter;
import com.garrovia.sdk.Utils.AndroidUtil;
import com.garrovia.sdk.Utils.UIUtil;
import com.gartavio.eeo.R;

public class NewPasswordActivity extends BaseFragmentActivity {

    private Context context;
    private Button btn_password_commit;
    private EditText et_new_password;
    private EditText et_confirm_password;
    /**
     * Read once from the launching intent; getStringExtra gives null when the extra is absent, and
     * that null is passed on to the reset request.
     */
    private String phone;
    private String validCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_password);
        initView();
        initListener();
    }

    /**
     * 获取Token和会话
     */
    private void getSessionAndToken() {

        UserDataCenter.getSessionAndToken(new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject result) {

            }

            @Override
            public void onFail(MKBaseObject result) {

            }

            @Override
            public void onError() {

            }
        });
    }

    private void initView() {
        context = this;
        et_new_password = (EditText) findViewById(R.id.et_new_password);
        et_confirm_password = (EditText) findViewById(R.id.et_confirm_password);
        btn_password_commit = (Button) findViewById(R.id.btn_password_commit);
        phone = getIntent().getStringExtra("phone");
        validCode = getIntent().getStringExtra("validCode");
    }

    private void initListener() {
        // Both fields share one watcher, which checks both lengths together on any edit.
        et_confirm_password.addTextChangedListener(passwordWatcher);
        et_new_password.addTextChangedListener(passwordWatcher);

        btn_password_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lengths count the raw text, spaces included. A field outside 5 to 12 characters
                // makes the click do nothing, with no message shown.
                if (TextUtils.isEmpty(et_new_password.getText().toString())
                        || et_new_password.getText().length() < 5 || et_new_password.getText().length() > 12) {
                    return;
                }
                if (TextUtils.isEmpty(et_confirm_password.getText().toString())
                        || et_confirm_password.getText().length() < 5 || et_confirm_password.getText().length() > 12) {
                    return;
                }

                // Exact string comparison, so case and whitespace must match; only a mismatch
                // produces a toast.
                if (et_new_password.getText().toString().equals(et_confirm_password.getText().toString())) {
                    resetCustomerPwd(et_new_password.getText().toString());
                } else {
                    UIUtil.toast(context, "请输入相同的密码");
                }
            }
        });
    }

    /**
     * 登录密码重置（适用于登录密码忘记的情况）
     */
    private void resetCustomerPwd(String password) {
        showLoading(false);
        // The device id from AndroidUtil goes along with the phone, password and code stored in
        // onCreate.
        PersonDataCenter.resetCustomerPwd(phone, password, validCode, AndroidUtil.getDevicedId(context), new MKBusinessListener() {

            @Override
            public void onSuccess(MKBaseObject result) {
                hideLoading();
                UIUtil.toast(context, "密码设置成功");
                finish();
            }

            @Override
            public void onFail(MKBaseObject result) {
                hideLoading();
                // Shows the message the server returned in the result, without a fallback text.
                UIUtil.toast(context, result.getMessage());
            }

            @Override
            public void onError() {
                hideLoading();
                UIUtil.toast(context, context.getString(R.string.toast_net_error));
            }
        });
    }

    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both fields need at least 6 characters to enable the button; for example, lengths 5
            // and 8 keep it grey and unclickable.
            if (et_confirm_password.getText().length() > 5 && et_new_password.getText().length() > 5) {
                btn_password_commit.setClickable(true);
                btn_password_commit.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_click));
            } else {
                btn_password_commit.setClickable(false);
                btn_password_commit.setBackgroundDrawable(getResources().getDrawable(R.mipmap.button_gray));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
