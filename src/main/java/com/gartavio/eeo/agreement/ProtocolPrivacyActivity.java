/*
 * Shows a consent screen that has to be answered before the app is used. The title and body are
 * built from the app's name, and two ranges of the body open the service agreement and privacy
 * policy pages. onCreate binds the views and then needs initData to run before initContent,
 * because initContent reads the strings that initData fills. Agreeing records consent, turns on
 * JCollectionAuth, starts the share setup and opens MainActivity. Declining records the refusal
 * and ends the process.
 */
package com.gartavio.eeo.agreement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiguang.api.utils.JCollectionAuth;

import com.garrovia.sdk.Base.BaseApplication;
import com.gartavio.eeo.R;
import com.gartavio.eeo.activity.core.MainActivity;
import com.gartavio.eeo.config.CommonNet;
import com.gartavio.eeo.util.AppUtils;
import com.gartavio.eeo.util.SPUtils;
import com.gartavio.eeo.util.SharedPreferencesUtil;

public class ProtocolPrivacyActivity extends AppCompatActivity {
    private LinearLayout okBtn,noBtn;
    private TextView contentView;
    /**
     * Holds the activity itself, used as the Context for intents and for looking up the app name.
     */
    private Context mContent;
    private String appName;
    private TextView protocolTitle;
    private String titleContent;
    private String servicesProtocols;
    private String privacyPolicy;
    private String servicesProtocolsName;
    private String privacyPolicyName;
    /**
     * content1 to content5 are HTML fragments that form the body when joined with the two
     * bracketed names between them; content3 and content4 end inside an open colour and anchor
     * tag, so each name is placed inside it.
     */
    private String content1;
    private String content2;
    private String content3;
    private String content4;
    private String content5;
    private String content6;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContent = this;
        setContentView(R.layout.activity_protocol_privacy);
        okBtn = (LinearLayout) findViewById(R.id.okBtn);
        noBtn = (LinearLayout) findViewById(R.id.noBtn);
        contentView = (TextView) findViewById(R.id.content);
        protocolTitle = (TextView) findViewById(R.id.protocolTitle);
        // The order matters: initData fills the strings that initContent renders, and Event only
        // wires the two buttons.
        initData();
        initContent();
        Event();
    }

    private void initData(){
        appName = AppUtils.getAppName(mContent);
        titleContent = appName+"个人信息保护引导";
        servicesProtocols = appName+"服务协议";
        privacyPolicy = appName+"隐私政策";
        // The bracketed names are the visible link text, while the plain servicesProtocols and
        // privacyPolicy strings become the titles of the detail pages.
        servicesProtocolsName = "《"+servicesProtocols+"》";
        privacyPolicyName = "《"+privacyPolicy+"》";

        content1 ="<strong><font color='#000000'>感谢您信任并使用"+appName+"APP。<br/><br/>当您使用本APP前，请仔细阅读"
                +servicesProtocolsName+"、"+privacyPolicyName+",了解我们对您个人信息的处理规则及申请权限的目的，尤其是加粗部分，请仔细重点阅读。</font></strong>";
        content2 ="<br/><br/><font color='#000000'>我们深知个人隐私的重要性，在您使用我们的产品和服务时所提供的个人信息将只用于本<strong>"
                +privacyPolicyName+"</strong>中规定的用途。为了您更好的使用本APP，请您在使用前仔细阅读并确认您已经充分理解本<strong>"
                +servicesProtocolsName+"</strong>的内容。"+"</font>";
        content3 ="<br/><br/><font color='#000000'>如您同意</font><font color='#f47920'><a>";
        content4 ="</a></font><font color='#000000'>和</font><font color='#f47920'><a>";
        content5 ="</a></font>，<font color='#000000'>请点击“同意”开始使用我们的产品和服务。</font>";
        content6 ="需要获得您的同意后才可继续使用"+ appName+"提供的服务";

    }

    private void initContent() {
        protocolTitle.setText(titleContent);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The body is rendered once into a single Spanned, and the links are added afterwards by
        // character offsets rather than through the HTML anchors.
        String spanStr = content1+content2+content3+servicesProtocolsName+content4+privacyPolicyName+content5;
        spannableStringBuilder.append(Html.fromHtml(spanStr));
        // Each span's bounds are the rendered lengths of the HTML up to the start and end of the
        // name, so the offsets match the text shown, not the raw HTML. A bracketed name is the app
        // name plus six characters, so with a three-letter app name the span covers nine
        // characters, starting where the rendered content1+content2+content3 ends.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContent, DetailProtocoPrivacyActivity.class);
                intent.putExtra("title", servicesProtocols);
                intent.putExtra("url", CommonNet.USER_PROTOCO);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the default underline; without the superclass call the link keeps the
                // colour set by the HTML font tag.
                ds.setUnderlineText(false);
            }
        },Html.fromHtml(content1+content2+content3).length(),Html.fromHtml(content1+content2+content3+servicesProtocolsName).length(), Spanned.SPAN_PRIORITY);
        // Uses the same scheme for the privacy policy name, whose range starts after the rendered
        // content4 separator.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContent, DetailProtocoPrivacyActivity.class);
                intent.putExtra("title", privacyPolicy);
                intent.putExtra("url", CommonNet.PRIVATE_PROTOCO);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        },Html.fromHtml(content1+content2+content3+servicesProtocolsName+content4).length(),Html.fromHtml(content1+content2+content3+servicesProtocolsName+content4+privacyPolicyName).length(), Spanned.SPAN_PRIORITY);
        contentView.setText(spannableStringBuilder);
        // LinkMovementMethod is what makes the ClickableSpans respond to taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setText(spannableStringBuilder);
    }

    private void Event() {
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreeing stores the consent flag as the string 1 and sets isFirst before it
                // starts the share setup and the main screen. It passes on any mUserList extra
                // that this activity was started with.
                JCollectionAuth.setAuth(ProtocolPrivacyActivity.this,true);
                SharedPreferencesUtil.put(ProtocolPrivacyActivity.this,CommonNet.SP_AGREE_PRIVACY,"1");
                SharedPreferencesUtil.put(ProtocolPrivacyActivity.this,"isFirst",true);
                BaseApplication.initUmengShareData();
                Intent intent = new Intent(mContent, MainActivity.class);
                intent.putExtra("mUserList",getIntent().getSerializableExtra("mUserList"));
                startActivity(intent);
                finish();
            }
        });
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JCollectionAuth.setAuth(ProtocolPrivacyActivity.this,false);
                // Declining writes the integer 0 under the same key, but through SPUtils on the
                // privacy store; System.exit then ends the whole process.
                SPUtils.getInstance(CommonNet.SP_PRIVACY).put(CommonNet.SP_AGREE_PRIVACY,0);
                System.exit(0);
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses, including BACK, are swallowed while the agreement is shown
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // Both branches return false, and super.onKeyDown is not called for any key.
            return false;
        }
        return false;
    }
}
