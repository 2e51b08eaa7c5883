/*
 * Splash screen that, when no token is stored, asks PersonDataCenter for a temporary token keyed
 * by the device id and only logs the outcome. After a fixed 3000 ms delay it opens either the
 * welcome screen or the channel setup screen and finishes itself. The delayed navigation does not
 * wait for the token request to complete.
 */
package com.gartavio.eeo.activity.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.garrovia.sdk.Business.MKBaseObject;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.DataCenter.Person.PersonDataCenter;
import com.garrovia.sdk.Utils.AndroidUtil;
import com.garrovia.sdk.Utils.L;
import com.garrovia.sdk.Utils.MKStorage;
import com.gartavio.eeo.R;

public class StartActivity extends FragmentActivity {

    private Context mContext;
    private Handler handler;

    public static String IS_NEED_WELCOME = "isNeedWelcome";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        initView();
        initContent();
    }

    private void initView() {
        mContext = this;
        // A token equal to the empty default passed here triggers the request; any non-empty
        // stored token skips it.
        if (MKStorage.getStringValue("token", "").equals("")) {

            PersonDataCenter.getTmpToken(AndroidUtil.getDevicedId(mContext), new MKBusinessListener() {

                @Override
                public void onSuccess(final MKBaseObject mkBaseObject) {
                    L.i("tempToken==", "获得临时token成功");
                }

                @Override
                public void onFail(MKBaseObject mkBaseObject) {
                    L.i("tempToken==", "获得临时token失败");
                }

                @Override
                public void onError() {
                    L.i("tempToken==", "获得临时token失败ONERROR");
                }
            });
        } else {
            L.i("tempToken==", "已经存在临时的token");
        }
    }


    public void initContent() {
        handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent intent = null;
                // Only a stored isFirstUse value equal to the string "isFirstUse" leads to
                // WelcomeActivity; a missing or different value goes to InitialChannelActivity.
                if(MKStorage.getStringValue("isFirstUse","").equals("isFirstUse")){
                    intent = new Intent(StartActivity.this, WelcomeActivity.class);
                }else {
                    intent = new Intent(StartActivity.this, InitialChannelActivity.class);
                }
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                StartActivity.this.finish();

            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // Removing every pending callback stops the delayed navigation if the screen is destroyed
        // within the 3000 ms.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
