/*
 * Opens a payment page in a WebView and hands payment-app links off to the system. The page URL
 * and user id come from MKStorage, and the rule type and price come from the intent extras "type"
 * and "money". After each page finishes loading, those three values are passed to the page through
 * JsInterface, which is also exposed to page scripts as "myJs". Both the back icon and the back
 * key close the screen with a fade.
 */
package com.gartavio.eeo.activity.epager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garrovia.sdk.Base.BaseFragmentActivity;
import com.garrovia.sdk.Utils.MKStorage;
import com.gartavio.eeo.R;
import com.gartavio.eeo.activity.content.JsInterface;

public class PayActivity extends BaseFragmentActivity {

    private Context context;

    private ImageView ivBack;
    private WebView webPay;

    private WebSettings webSettings;
    private JsInterface jsInterface;
    private RelativeLayout relayTitlebar;
    /**
     * These default to empty strings, but ruleType and price become null when the intent lacks
     * those extras.
     */
    private String userId = "";
    private String payUrl = "";
    private String ruleType = "";
    private String price = "";
    private int flag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        context = this;
        relayTitlebar = (RelativeLayout) findViewById(R.id.relay_pay);
        ivBack = (ImageView)findViewById(R.id.iv_pay_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        getIntentData();
        initWeb();
    }

    private void getIntentData(){
        // Falls back to "" when no URL is stored, and that empty string is then passed to loadUrl.
        payUrl = MKStorage.getStringValue("apppayUrl","");
        userId = MKStorage.getStringValue("userUuid","");
        if(getIntent() != null){
            ruleType = getIntent().getStringExtra("type");
            price = getIntent().getStringExtra("money");
        }
    }
    private void initWeb() {
        webPay = (WebView) findViewById(R.id.wv_pay);
        jsInterface = new JsInterface(webPay);
        webSettings = webPay.getSettings();
        webSettings.setSupportZoom(true);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The page is always fetched from the network and never served from the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webPay.addJavascriptInterface(jsInterface, "myJs");
        webPay.setWebViewClient(new WebviewClients());
        webPay.loadUrl(payUrl);
    }

    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent keyEvent){
        if (KeyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return true;
        }
        return super.onKeyDown(KeyCode, keyEvent);
    }

    class WebviewClients extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after every finished page load, including redirects, so the values are sent
            // again to each page that loads.
            jsInterface.rules(ruleType, userId, price);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Matches any URL containing "alipay", including the "alipays:" scheme, and tries to
            // open it in an external app.
            if (url.contains("alipays:") || url.contains("alipay")) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {

                    // Starting the activity throws when no installed app handles the URL, so the
                    // dialog offers an install page instead.
                    new AlertDialog.Builder(context).setMessage("未检测到支付宝客户端，请安装后重试。")
                            .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                    context.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                }
                            }).setNegativeButton("取消", null).show();
                    // Returning true stops the WebView from loading the URL itself. After a
                    // successful hand-off, control falls through to the default handling.
                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }



    }

}
