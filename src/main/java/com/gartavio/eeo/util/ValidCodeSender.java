/*
 * Requests a verification code for a phone number through PersonDataCenter.getValidCode and at the
 * same moment starts a 60-second countdown on the given button, disabling it and showing the
 * seconds left each second, then restoring its text and enabling it. The countdown runs whatever
 * the request's outcome; failure and network error only show a toast, and all three callbacks hide
 * the loading indicator.
 */
package com.gartavio.eeo.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.garrovia.sdk.Base.BaseFragmentActivity;
import com.garrovia.sdk.Business.MKBaseObject;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.DataCenter.Person.PersonDataCenter;
import com.garrovia.sdk.Utils.UIUtil;
import com.gartavio.eeo.R;

/**
 * 获取验证码：发送短信验证码，按钮倒计时60秒后可重新获取（与 LoginActivity 的做法相同）
 */
public class ValidCodeSender extends CountDownTimer {

    private final BaseFragmentActivity activity;
    private final TextView btn_send_code;

    public ValidCodeSender(BaseFragmentActivity activity, TextView btn_send_code) {
        // 60,000 ms in total with a tick every 1,000 ms.
        super(1 * 60 * 1000, 1000);
        this.activity = activity;
        this.btn_send_code = btn_send_code;
    }

    /**
     * 获取验证码并开始倒计时
     */
    public void send(String phone) {
        activity.showLoading(false);
        PersonDataCenter.getValidCode(phone, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject result) {
                activity.hideLoading();
            }

            @Override
            public void onFail(MKBaseObject result) {
                activity.hideLoading();
                UIUtil.toast(activity, "验证码获取失败，请稍后重试！");
            }

            @Override
            public void onError() {
                activity.hideLoading();
                UIUtil.toast(activity, activity.getString(R.string.toast_net_error));
            }
        });
        start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates: a tick with 59,400 ms left shows "(59s)重新获取".
        btn_send_code.setText("(" + millisUntilFinished / 1000 + "s)" + "重新获取");
        btn_send_code.setEnabled(false);
    }

    @Override
    public void onFinish() {
        btn_send_code.setText("获取验证码");
        btn_send_code.setEnabled(true);
    }
}
