/*
 * Shows an ad page in a WebView. onCreate reads the "AdUrl" extra, and only when it is present
 * does the WebView get configured and loaded. The back icon closes the screen. A nested
 * WebViewClient shows the base class's loading indicator when a page starts and hides it when the
 * page finishes. The hardware back key walks the WebView's history first, and onDestroy tears down
 * the WebView if one was ever set up.
 */
package com.gartavio.eeo.activity.content;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.garrovia.sdk.Base.BaseFragmentActivity;
import com.gartavio.eeo.R;

/**
 * 广告webView
 */
public class AdContentActivity extends BaseFragmentActivity {
    /**
     * Stays null when no URL extra arrived, because only loadUrl looks the view up; onDestroy and
     * onKeyDown check for null for that reason.
     */
    private WebView webContent;
    private WebSettings webSettings;
    private String url = "";
    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_content);

        intentData();

        ivBack = (ImageView) findViewById(R.id.iv_content_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdContentActivity.this.finish();
            }
        });

    }

    private void intentData() {
        if (getIntent() != null) {
            url = getIntent().getStringExtra("AdUrl");
            Log.i("adUrl", String.valueOf(url));
            // A missing extra leaves the WebView unconfigured and blank, and only a log entry
            // records it.
            if (url != null) {
                loadUrl(url);
            } else Log.i("adUrl", "adurl无效");
        }
    }

    private void loadUrl(String jsonUrl) {
        webContent = (WebView)findViewById(R.id.wv_content);
        webSettings = webContent.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setAppCacheEnabled(true);
        // LOAD_DEFAULT serves cached content when normal HTTP cache rules allow it and goes to the
        // network otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setLoadWithOverviewMode(false);
        webSettings.setUseWideViewPort(true);

        //适配https
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The setting exists only from API 21. Compatibility mode lets an HTTPS page still
            // load some HTTP subresources, such as images.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // With a WebViewClient set, link navigation stays inside this WebView instead of going to
        // a browser, and the loading indicator is tied to page loads.
        webContent.setWebViewClient(new mWebViewClient());

        //开始加载网页
        webContent.loadUrl(jsonUrl);
    }

    class mWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoading(false);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideLoading();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webContent != null) {
            // Child views are detached before destroy so the WebView can release its resources.
            webContent.removeAllViews();
            webContent.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // canGoBack is false on the first page, so back then reaches super and finishes the
        // activity as usual.
        if(keyCode ==KeyEvent.KEYCODE_BACK && webContent != null && webContent.canGoBack()){
            webContent.goBack();
            return true;
        }
        else
        return super.onKeyDown(keyCode, event);
    }

}
