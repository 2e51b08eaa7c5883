/*
 * Shows the page named by the "url" extra in an in-app WebView under a title bar whose text is the
 * "title" extra; tapping the bar's left area closes the screen.
 */
package com.gartavio.eeo.agreement;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrovia.sdk.Base.BaseFragmentActivity;
import com.gartavio.eeo.R;

/**
 * 服务协议、隐私政策详情页：标题 title，网页 url
 */
public class DetailProtocoPrivacyActivity extends BaseFragmentActivity {

    private RelativeLayout title_bar_left;
    private TextView tv_title;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_protoco_privacy);
        title_bar_left = (RelativeLayout) findViewById(R.id.title_bar_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        webView = (WebView) findViewById(R.id.wv_protocol);

        //标题有的调用方传的是CharSequence
        tv_title.setText(getIntent().getCharSequenceExtra("title"));
        // Closes the page at once, even after the WebView has followed links; its history is not
        // stepped back first.
        title_bar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //在本页打开，不跳外部浏览器
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
