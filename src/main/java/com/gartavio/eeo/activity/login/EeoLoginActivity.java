/*
 * Login screen that shares one phone, password and code form between password login, registration
 * and password reset. Each button validates only the fields its own action needs, then starts an
 * asynchronous request, or in the reset case opens the new-password screen. Registration takes two
 * requests in a row: judgeMobile checks whether the phone is taken, and only if it is free does
 * userRegister run. The loading indicator stays up across both requests. Successful login and
 * registration both finish through loginDone, which records password login as the login type.
 */
package com.gartavio.eeo.activity.login;

import android.content.Context;
import android.content.Intent;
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
import com.garrovia.sdk.DataCenter.Person.PersonDataCenter;
import com.garrovia.sdk.Utils.AndroidUtil;
import com.garrovia.sdk.Utils.MKStorage;
import com.garrovia.sdk.Utils.Tools;
import com.garrovia.sdk.Utils.UIUtil;
import com.gartavio.eeo.R;
import com.gartavio.eeo.util.ValidCodeSender;

/**
 * 示例资讯网用户登录：手机号+密码登录、注册、忘记密码
 */
public class EeoLoginActivity extends BaseFragmentActivity {

    private Context context;
    private RelativeLayout title_bar_left;
    private EditText et_login_phone;
    private EditText et_login_password;
    private EditText et_reg_code;
    private TextView btn_send_code;
    private Button btn_login_commit;
    private Button btn_register;
    private TextView tv_forget_password;
    private ValidCodeSender validCodeSender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eeo_login);
        initView();
        // Created after initView because it needs btn_send_code, which initView looks up.
        validCodeSender = new ValidCodeSender(this, btn_send_code);
        initListener();
    }

    private void initView() {
        context = this;
        title_bar_left = (RelativeLayout) findViewById(R.id.title_bar_left);
        et_login_phone = (EditText) findViewById(R.id.et_login_phone);
        et_login_password = (EditText) findViewById(R.id.et_login_password);
        et_reg_code = (EditText) findViewById(R.id.et_reg_code);
        btn_send_code = (TextView) findViewById(R.id.btn_send_code);
        btn_login_commit = (Button) findViewById(R.id.btn_login_commit);
        btn_register = (Button) findViewById(R.id.btn_register);
        tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);
    }

    private void initListener() {
        title_bar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //获取验证码（注册、忘记密码用）
        btn_send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone is validated before any code is sent, so no request goes out for a
                // malformed number.
                if (Tools.verifyPhone(getPhone())) {
                    validCodeSender.send(getPhone());
                } else {
                    UIUtil.toast(context, "请输入正确的手机号码");
                }
            }
        });
        //密码登录
        btn_login_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login needs a valid phone and a non-empty password. The code field is ignored
                // here.
                if (!Tools.verifyPhone(getPhone())) {
                    UIUtil.toast(context, "请输入正确的手机号码");
                    return;
                }
                if (TextUtils.isEmpty(getPassword())) {
                    UIUtil.toast(context, "请输入密码");
                    return;
                }
                userToLogin();
            }
        });
        //注册：先判断手机号是否已注册
        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Tools.verifyPhone(getPhone())) {
                    UIUtil.toast(context, "请输入正确的手机号码");
                    return;
                }
                if (TextUtils.isEmpty(getCode())) {
                    UIUtil.toast(context, "请输入验证码");
                    return;
                }
                // Also rejects an empty password, since its length is 0.
                if (getPassword().length() < 6) {
                    UIUtil.toast(context, "密码不能少于6位");
                    return;
                }
                // judgeMobile shows the loading indicator, and it stays up through userRegister.
                judgeMobile();
            }
        });
        //忘记密码：带上手机号和验证码去设置新密码
        tv_forget_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Tools.verifyPhone(getPhone())) {
                    UIUtil.toast(context, "请输入正确的手机号码");
                    return;
                }
                if (TextUtils.isEmpty(getCode())) {
                    // The code is only checked for being non-empty here. NewPasswordActivity
                    // receives the phone and code as extras and has to verify them itself.
                    UIUtil.toast(context, "请先获取并输入验证码");
                    return;
                }
                Intent intent = new Intent(context, NewPasswordActivity.class);
                intent.putExtra("phone", getPhone());
                intent.putExtra("validCode", getCode());
                startActivity(intent);
            }
        });
    }

    private String getPhone() {
        return et_login_phone.getText().toString();
    }

    private String getPassword() {
        return et_login_password.getText().toString();
    }

    private String getCode() {
        return et_reg_code.getText().toString();
    }

    /**
     * 登录、注册成功后和LoginActivity一样记下登录方式
     */
    private void loginDone(String msg) {
        // openid is cleared so that no third-party identity is left stored next to a password
        // login.
        MKStorage.setStringValue("loginType", "password");
        MKStorage.setStringValue("openid", "");
        UIUtil.toast(context, msg);
        finish();
    }

    private void showFail(MKBaseObject result) {
        // Falls back to a generic message when the result is null or has an empty message.
        if (result != null && !TextUtils.isEmpty(result.getMessage())) {
            UIUtil.toast(context, result.getMessage());
        } else {
            UIUtil.toast(context, "请求失败，请稍后重试！");
        }
    }

    /**
     * 手机号+密码登录
     */
    private void userToLogin() {
        showLoading(false);
        // The device id is sent with the phone and password.
        PersonDataCenter.userToLogin(getPhone(), getPassword(), AndroidUtil.getDevicedId(context), new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject result) {
                hideLoading();
                loginDone("登录成功");
            }

            @Override
            public void onFail(MKBaseObject result) {
                hideLoading();
                showFail(result);
            }

            @Override
            public void onError() {
                hideLoading();
                UIUtil.toast(context, context.getString(R.string.toast_net_error));
            }
        });
    }

    /**
     * 判断手机号，未注册才注册
     */
    private void judgeMobile() {
        showLoading(false);
        PersonDataCenter.judgeMobile(getPhone(), new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject result) {
                // A return code of "1" means the number is already registered. Any other code
                // leads to registration.
                if ("1".equals(result.getReturn_code())) {
                    hideLoading();
                    UIUtil.toast(context, "该手机号已注册，请直接登录");
                } else {
                    // The loading indicator is left showing here, and userRegister hides it on
                    // each outcome.
                    userRegister();
                }
            }

            @Override
            public void onFail(MKBaseObject result) {
                hideLoading();
                showFail(result);
            }

            @Override
            public void onError() {
                hideLoading();
                UIUtil.toast(context, context.getString(R.string.toast_net_error));
            }
        });
    }

    /**
     * 注册，成功即登录
     */
    private void userRegister() {
        // Reads the form fields again at this point, so edits made while judgeMobile was running
        // are what gets sent.
        PersonDataCenter.userRegister(getPhone(), getPassword(), getCode(), AndroidUtil.getDevicedId(context), new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject result) {
                hideLoading();
                loginDone("注册成功");
            }

            @Override
            public void onFail(MKBaseObject result) {
                hideLoading();
                showFail(result);
            }

            @Override
            public void onError() {
                hideLoading();
                UIUtil.toast(context, context.getString(R.string.toast_net_error));
            }
        });
    }
}
