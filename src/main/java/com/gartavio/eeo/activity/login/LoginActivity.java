/*
 * Handles login by phone and verification code, with QQ, WeChat and Weibo login as alternatives.
 * The phone and code fields share one text watcher, which enables the submit button only for an
 * 11-character phone and a non-empty code. The send-code button checks the number, requests a code
 * and starts a 60-second countdown that locks the button. Every login path first passes
 * checkIsRead, which reads the agreement flag kept in readStatus. Third-party paths go through
 * UMShareAPI. Its callbacks pull a name, id and avatar from the returned map and hand them to
 * otherUserToLogin, and onActivityResult forwards results back to that same API instance.
 */
package com.gartavio.eeo.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrovia.sdk.Base.BaseFragmentActivity;
import com.garrovia.sdk.Business.MKBaseObject;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.DataCenter.Person.PersonDataCenter;
import com.garrovia.sdk.Utils.AndroidUtil;
import com.garrovia.sdk.Utils.L;
import com.garrovia.sdk.Utils.MKStorage;
import com.garrovia.sdk.Utils.Tools;
import com.garrovia.sdk.Utils.UIUtil;
import com.gartavio.eeo.R;
import com.gartavio.eeo.agreement.DetailProtocoPrivacyActivity;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginActivity extends BaseFragmentActivity {

    private RelativeLayout title_bar_left;
    private Button btn_login_commit;
    private TextView btn_send_code;
    private EditText et_reg_code;
    private EditText et_login_phone;
    private Context context;
    private TextView tv_eeo;
    private TimeCount time;
    private Button btnQq, btnWeixin, btnWeibo;
    private UMShareAPI umShareAPI = null;
    private CheckBox readCheck;
    private TextView privacyName, serviceName;
    /**
     * Titles passed to the agreement viewer: index 0 goes with the service page and index 1 with
     * the privacy page.
     */
    private String[] array = {"示例资讯网用户服务协议", "示例资讯网隐私政策"};
    /**
     * Mirrors the agreement checkbox and starts false, so every login path stays blocked until the
     * user ticks the box.
     */
    private boolean readStatus = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Kept as a field because onActivityResult must hand results back to this instance for
        // third-party authorization callbacks to arrive.
        umShareAPI = UMShareAPI.get(getApplicationContext());
        // 60,000 ms in total with 1,000 ms ticks, so the send-code label counts down one second at
        // a time. It is created before initListener so the send-code click handler can start it.
        time = new TimeCount(1 * 60 * 1000, 1000);
        initView();
        initListener();
    }


    private void initView() {
        // Stored so the anonymous listeners below can use it as a Context, and two of the
        // third-party handlers cast it back to Activity.
        context = this;
        title_bar_left = (RelativeLayout) findViewById(R.id.title_bar_left);
        btn_login_commit = (Button) findViewById(R.id.btn_login_commit);
        btn_send_code = (TextView) findViewById(R.id.btn_send_code);
        et_reg_code = (EditText) findViewById(R.id.et_reg_code);
        et_login_phone = (EditText) findViewById(R.id.et_login_phone);
        tv_eeo = (TextView) findViewById(R.id.tv_eeo);
        tv_eeo.setText(Html.fromHtml("<u>示例资讯网用户登录</u>"));
        btnQq = (Button) findViewById(R.id.btn_qq_login);
        btnWeixin = (Button) findViewById(R.id.btn_weixin_login);
        btnWeibo = (Button) findViewById(R.id.btn_weibo_login);
        privacyName = (TextView) findViewById(R.id.privacy_name);
        serviceName = (TextView) findViewById(R.id.service_name);

        readCheck = (CheckBox) findViewById(R.id.read_check);
        // Only this listener writes readStatus, so the flag stays false until the user changes the
        // checkbox, whatever state the layout gives it.
        readCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                readStatus = checked;
            }
        });
    }

    private void initListener() {
        title_bar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //监听手机号和验证码是否满足条件
        et_login_phone.addTextChangedListener(phoneAndPasswordWatcher);
        et_reg_code.addTextChangedListener(phoneAndPasswordWatcher);
        //获取验证码按钮
        btn_send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The countdown starts as soon as the request is sent, before its result arrives,
                // so the button stays locked for the full minute even when the request fails.
                if (Tools.verifyPhone(et_login_phone.getText().toString())) {
                    getValidCode(et_login_phone.getText().toString());
                    time.start();
                } else {
                    UIUtil.toast(context, "请输入正确的手机号码");
                }
            }
        });
        //按钮点击事件
        btn_login_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns only for an empty phone field, because an empty string always has length
                // under 11; a short non-empty number falls through to verifyPhone below.
                if (TextUtils.isEmpty(et_login_phone.getText().toString()) && et_login_phone.getText().toString().length() < 11) {
                    return;
                }
                if (TextUtils.isEmpty(et_reg_code.getText().toString())) {
                    return;
                }
                // The format check runs before the agreement check, so an invalid number shows its
                // toast even when the box is unticked.
                if (Tools.verifyPhone(et_login_phone.getText().toString())) {
                    if (checkIsRead()) {
                        userToLogin();
                    }
                } else {
                    UIUtil.toast(context, "请输入正确的手机号码");
                }
            }
        });

        //协议内容页跳转
        privacyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The agreement viewer receives the page title and address as the extras title and
                // url.
                Intent intent = new Intent(context, DetailProtocoPrivacyActivity.class);
                intent.putExtra("title", array[1]);
                intent.putExtra("url", "http://www.news-portal.example/m/agreement/privacy.html");
                startActivity(intent);
            }
        });
        serviceName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DetailProtocoPrivacyActivity.class);
                intent.putExtra("title", array[0]);
                intent.putExtra("url", "http://www.news-portal.example/m/agreement/service.html");
                startActivity(intent);
            }
        });


        tv_eeo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the account-password login screen and finishes this one, so Back does not
                // return here.
                Intent intent = new Intent(context, EeoLoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
        //QQ登录验证
        btnQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkIsRead()) {
                    // Only the QQ path shows the loading view before authorization; the WeChat and
                    // Weibo paths first show it in onComplete, and error or cancel hides it.
                    showLoading(false);
                    SHARE_MEDIA platform = SHARE_MEDIA.QQ;
                    Tencent.setIsPermissionGranted(true);
                    umShareAPI.getPlatformInfo(((Activity) context), platform, umAuthListener);
                }
            }
        });
        //微信登录验证
        btnWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkIsRead()) {
                    SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
                    umShareAPI.getPlatformInfo(LoginActivity.this, platform, umAuthListener);
                }
            }
        });
        //微博登录验证
        btnWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkIsRead()) {
                    SHARE_MEDIA platform = SHARE_MEDIA.SINA;
                    // Weibo uses its own listener because its profile keys differ: idstr supplies
                    // the id and avatar_hd supplies the avatar.
                    umShareAPI.getPlatformInfo(((Activity) context), platform, weiboAuthListener);
                }
            }
        });
    }

    /**
     * 校验是否阅读并同意服务协议或隐私政策
     */
    private boolean checkIsRead() {
        // Shows a reminder toast when the box is unticked; every caller uses the returned value to
        // skip the login.
        if (!readStatus) {
            Toast.makeText(getApplicationContext(), "请先阅读并同意用户服务协议及隐私政策", Toast.LENGTH_SHORT).show();
        }
        return readStatus;
    }
    /**
     * 第三方登录的回调sina
     */
    private UMAuthListener weiboAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, final Map<String, String> data) {
            // Loading stays visible until the server request in otherUserToLogin hides it in its
            // callback.
            showLoading(false);
            L.i("login+===", data.keySet().toString());

            // These initial values are sent when a key is absent; for example, a map without idstr
            // sends openid as a single space.
            String username = "", openid = " ", profile_image_url = "";
            // Keys are matched by exact name, and any other entries in the map are ignored.
            for (String key : data.keySet()) {
                if (key.equals("screen_name")) {
                    L.i("screen_name", data.get(key));
                    username = data.get(key);
                }
                if (key.equals("idstr")) {
                    openid = data.get(key);
                    L.i("openid", data.get(key));
                }
                if (key.equals("avatar_hd")) {
                    profile_image_url = data.get(key);
                    L.i("profile_image_url", data.get(key));
                }
            }
            // The platform's string form is sent to the server and, on success, stored as
            // loginType.
            otherUserToLogin(platform.toString(), username, openid, profile_image_url);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            hideLoading();
            Toast.makeText(getApplicationContext(), "失败", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            hideLoading();
            Toast.makeText(getApplicationContext(), "取消", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * 第三方登录的回调QQ,weixin
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            System.out.println("---------------------------------:" + share_media);
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, final Map<String, String> data) {
            showLoading(false);
            L.i("login+===", data.keySet().toString());

            String username = "", openid = " ", profile_image_url = "";
            // Both openid and idstr write the openid variable, so when a map holds both keys the
            // one iterated last wins.
            for (String key : data.keySet()) {
                if (key.equals("screen_name")) {
                    L.i("screen_name", data.get(key));
                    username = data.get(key);
                }
                if (key.equals("openid")) {
                    openid = data.get(key);
                    L.i("openid", data.get(key));
                }
                if (key.equals("idstr")) {
                    openid = data.get(key);
                    L.i("openid", data.get(key));
                }
                if (key.equals("profile_image_url")) {
                    profile_image_url = data.get(key);
                    L.i("profile_image_url", data.get(key));
                }
            }
            otherUserToLogin(platform.toString(), username, openid, profile_image_url);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            hideLoading();
            Toast.makeText(getApplicationContext(), "失败", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            hideLoading();
            Toast.makeText(getApplicationContext(), "取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 第三方账号登录
     */
    private void otherUserToLogin(final String platform, final String nickname, final String openid, final String profile_image_url) {

        showLoading(false);
        // Sends the platform profile together with the device id; the platform and openid passed
        // in here are what get stored on success.
        PersonDataCenter.otherUserToLogin(platform, nickname, openid, AndroidUtil.getDevicedId(context), profile_image_url, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject result) {
                hideLoading();
                MKStorage.setStringValue("loginType", platform);
                MKStorage.setStringValue("openid", openid);
                // The screen closes on success; the toast then uses the stored Activity context.
                finish();
                UIUtil.toast(context, "登录成功");
            }

            @Override
            public void onFail(MKBaseObject result) {
                hideLoading();
                UIUtil.toast(context, "请求失败，请稍后重试！");
            }

            @Override
            public void onError() {
                hideLoading();
                UIUtil.toast(context, context.getString(R.string.toast_net_error));
            }
        });
    }

    /**
     * 手机号登录
     */
    private void userToLogin() {
        showLoading(false);
        // Phone and code are read from the fields at call time, not from the values checked in the
        // click handler.
        PersonDataCenter.codeUserToLogin(et_login_phone.getText().toString(), AndroidUtil.getDevicedId(context), et_reg_code.getText().toString(), new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject result) {
                hideLoading();
                // Records a code-based login and stores an empty openid, so any openid saved by an
                // earlier third-party login is overwritten.
                MKStorage.setStringValue("loginType", "code");
                MKStorage.setStringValue("openid", "");
                UIUtil.toast(context, "登录成功");
                finish();
            }

            @Override
            public void onFail(MKBaseObject result) {
                hideLoading();
                // Prefers the server's own message and falls back to a generic retry text when it
                // is null or empty.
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
        });
    }

    /**
     * 获取验证码
     */
    private void getValidCode(String phone) {
        // Only failures reach the user; success just hides the loading view, since the caller has
        // already started the countdown.
        showLoading(false);
        PersonDataCenter.getValidCode(phone, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject result) {
                hideLoading();
            }

            @Override
            public void onFail(MKBaseObject result) {
                hideLoading();
                UIUtil.toast(context, "验证码获取失败，请稍后重试！");
            }

            @Override
            public void onError() {
                hideLoading();
                UIUtil.toast(context, context.getString(R.string.toast_net_error));
            }
        });
    }

    private TextWatcher phoneAndPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Requires exactly 11 phone characters and at least one code character; for example,
            // 10 digits keeps the button grey and unclickable.
            if (et_login_phone.getText().length() == 11 && et_reg_code.getText().length() > 0) {
                // setClickable decides whether taps register; the drawable swap only changes how
                // the button looks.
                btn_login_commit.setClickable(true);
                btn_login_commit.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_click));
            } else {
                btn_login_commit.setClickable(false);
                btn_login_commit.setBackgroundDrawable(getResources().getDrawable(R.mipmap.button_gray));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards each result to UMShareAPI, which dispatches third-party authorization results
        // to the listener passed to getPlatformInfo.
        umShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A non-static inner class so it can reach btn_send_code. Each tick disables the button and
     * shows the seconds left, and onFinish restores the original label and re-enables it.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates; for example, 59,400 ms remaining shows as 59s.
            btn_send_code.setText("(" + millisUntilFinished / 1000 + "s)" + "重新获取");
            btn_send_code.setClickable(false);
            btn_send_code.setEnabled(false);
        }

        @Override
        public void onFinish() {
            btn_send_code.setText("获取验证码");
            btn_send_code.setClickable(true);
            btn_send_code.setEnabled(true);
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen with a fade instead of the default transition and consumes the
        // key; all other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so its callbacks stop updating the send-code button once the
        // screen is destroyed.
        time.cancel();
        super.onDestroy();
    }

}
