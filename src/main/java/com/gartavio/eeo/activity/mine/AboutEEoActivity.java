/*
 * About screen that asks the server for the page URL and loads it into an embedded WebView.
 * Failures show a toast and leave the page empty. The WebView is destroyed together with the
 * activity.
 */
package com.gartavio.eeo.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.garrovia.sdk.Base.BaseFragmentActivity;
import com.garrovia.sdk.Business.MKBaseObject;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.DataCenter.Mine.MineDataCenter;
import com.garrovia.sdk.DataCenter.Mine.Model.AboutEEoResponse;
import com.garrovia.sdk.Utils.UIUtil;
import com.gartavio.eeo.R;

/**
 * 关于我们：向服务端取页面地址，在 WebView 里打开
 */
public class AboutEEoActivity extends BaseFragmentActivity {
    private ImageView ivBack;
    private WebView webAbout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_eeo);

        ivBack = (ImageView) findViewById(R.id.iv_about_back);
        webAbout = (WebView) findViewById(R.id.wv_about);
        // With a WebViewClient set, links clicked in the page open inside this WebView instead of
        // in an external browser.
        webAbout.setWebViewClient(new WebViewClient());
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        aboutEEO();
    }

    private void aboutEEO() {
        showLoading(false);
        MineDataCenter.aboutEEO(new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                hideLoading();
                // Whatever URL the server returns is loaded as is.
                webAbout.loadUrl(((AboutEEoResponse) object).getAboutUrl());
            }

            @Override
            public void onFail(MKBaseObject object) {
                hideLoading();
                UIUtil.toast(AboutEEoActivity.this, object.getMessage());
            }

            @Override
            public void onError() {
                hideLoading();
                UIUtil.toast(AboutEEoActivity.this, getResources().getString(R.string.http_error));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroyed after super.onDestroy, so the WebView is released even though it was set up
        // from onCreate.
        webAbout.destroy();
    }
}
