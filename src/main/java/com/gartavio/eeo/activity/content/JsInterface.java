/*
 * Bridges a WebView and its page script. javaFunction and sendAdUrl carry @JavascriptInterface and
 * can be called from page script, while setUid, changeText and rules call page functions by
 * loading "javascript:" URLs. Arguments are joined into the script text as they are, so a value
 * meant as a JavaScript string must already include its quotes.
 */
package com.gartavio.eeo.activity.content;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

@SuppressLint({ "JavascriptInterface", "NewApi" })
public class JsInterface {

    //声明WebView
    private WebView mWebView;
    // A no-argument Handler binds to the Looper of the thread that builds this object, so rules
    // runs its script call on that thread.
    private Handler mHandler = new Handler();

    //加一个构造方法，初始化WebView
    public JsInterface(WebView view) {
        this.mWebView = view;    //JsInterface类用于js和java交互，所以WebView就是把它俩联系起来的关键
    }

    /**
     * 注意16及之后使用需要加上@JavascriptInterface，注意这是android与js的接口的内容
     */

    @JavascriptInterface
    public void javaFunction() {
        // 改变一个UI元素，要放在UI线程中，不然会报错"Only the original thread that created a view hierarchy can touch its views"
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {

            }
        });
    }

    // 调用js的setUid方法
    public void setUid(String UID,String GetDisHeight,String UIDMatchID,
                       String UIDMatchName) {
        // For example, setUid("5","300","7","x") loads javascript:setUid(5,300,7,x), where x is
        // read as an identifier, not a string.
        mWebView.loadUrl("javascript:setUid(" + UID  + ","+
                GetDisHeight + "," +
                UIDMatchID + ","
                        + UIDMatchName
                + ")");
    }

    // 调用js的changeText方法
    public void changeText(String text) {
        // The text goes in unquoted, so changeText("'hi'") passes a string but changeText("hi")
        // passes an identifier.
        mWebView.loadUrl("javascript:changeText(" + text + ")");
    }


    // 在主线程中调用js的rules方法
    public void rules(String ruleUuid,String UID,String UIDMatchID) {
        // The parameters are copied into final locals so the anonymous Runnable can capture them.
        final String ruleUid = ruleUuid;
        final String uid = UID;
        final String uidMatchID = UIDMatchID;

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(
                        "javascript:rules(" + ruleUid + ","+
                                uid + ","+
                                uidMatchID+")");
            }
        });
    }

    //js调用java方法
    @JavascriptInterface
    public void sendAdUrl(final String adUrl) {
        // The bridge method only logs the URL it receives from page script.
        Log.i("===adUrl===",adUrl);
    }
}
