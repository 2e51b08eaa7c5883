/*
 * Shows one e-paper article, fetched by the uuid passed in the launching intent, and offers text
 * sizing and subscription from popups. onCreate binds the views, then eArticleDetail fetches the
 * article and fills the fields and views from the server reply. Tapping subscribe sends logged-out
 * users to login; for others, judgeBindState checks the phone binding and either opens
 * BindPhoneActivity or opens a popup whose WebView loads the subscribe page. A second popup lists
 * money and points rules from subList through SubAdapter and buys through PayActivity or a points
 * call. Every popup is kept in the one popupWindow field, and the selection fields and num are
 * shared between listeners.
 */
package com.gartavio.eeo.activity.epager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garrovia.sdk.Base.BaseFragmentActivity;
import com.garrovia.sdk.Business.MKBaseObject;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.DataCenter.Mine.MineDataCenter;
import com.garrovia.sdk.DataCenter.Mine.Model.JudgeBindResponse;
import com.garrovia.sdk.DataCenter.epaper.EPagerDataCenter;
import com.garrovia.sdk.DataCenter.epaper.Model.ArticleContent;
import com.garrovia.sdk.DataCenter.epaper.Model.ArticleResponse;
import com.garrovia.sdk.DataCenter.epaper.Model.IntergrationPay;
import com.garrovia.sdk.DataCenter.epaper.Model.MoneyPay;
import com.garrovia.sdk.DataCenter.epaper.Model.Rules;
import com.garrovia.sdk.DataCenter.epaper.Model.SubRulesResponse;
import com.garrovia.sdk.Network.MKImage;
import com.garrovia.sdk.Utils.MKStorage;
import com.garrovia.sdk.Utils.UIUtil;
import com.gartavio.eeo.R;
import com.gartavio.eeo.activity.login.LoginActivity;
import com.gartavio.eeo.activity.mine.BindPhoneActivity;
import com.gartavio.eeo.adapter.SubAdapter;
import com.gartavio.eeo.util.Utils;
import com.ta.utdid2.android.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ArticleActivity extends BaseFragmentActivity {
    private Handler handler = new Handler();

    private TextView tvSub, tvSmaller, tvNormal, tvLarger;
    private TextView tvUnit, tvPrice, tvBuy, tvDate, tvAuthor, tvVersion, tvTitle, tvContent;
    private RecyclerView rvSub;
    private ImageView ivBack, ivDissmiss, ivShare, ivCover, iv_text_adjust;
    private ScrollView scrollView;
    private WebView webPay;
    private SubAdapter subAdapter;
    private PopupWindow popupWindow;
    /**
     * kinds, ruleType and totalPrice hold the rule picked in the rules popup; the buy button reads
     * them, and dismissing that popup clears ruleType and totalPrice but not kinds.
     */
    private String kinds = "";
    private String ruleType = "";
    private String totalPrice = "";
    // the pay WebView reloads a link with the Referer header only once
    private int num = 0;
    /**
     * Article fields start as "" and are overwritten on a successful fetch; the getters can return
     * null, which is why later code checks contents and pic for null.
     */
    private String pic = "", dateTime = "", ebookSerial = "", author = "";
    private String title = "", subTitle = "", contents = "", isSubscribed = "";
    private String isAd = "";
    private String apppayUrl = "";
    /**
     * Each entry is one whole rules array; getSubscribeRules appends the money array before the
     * points array, skipping either one when it is null.
     */
    private List<Object[]> subList = new ArrayList<>();
    private RelativeLayout relay_epager_content_titltbar;
    private LinearLayout linlayAuthor, linlayTime;

    /**
     * kinds is compared with these two values to choose the unit label and the purchase route.
     */
    public static final String MONEY = "money";
    public static final String INTERGRATION = "intergration";
    private MoneyPay[] moneyPays;
    private IntergrationPay[] intergrationPays;
    private String articleUuid = "";
    /**
     * Holds the return_code of the latest bind check; judgeBindState resets it to "" first, and
     * getSubscribeRules opens the bind-phone page when it equals "0".
     */
    private String bindStatePhone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there looks up views
        // in it.
        setContentView(R.layout.activity_board_content);
        initView();
        // Runs after initView because the fetch callback writes into the views bound there.
        getIntentData();
    }

    private void initView() {
        // The stored size label is reset to "100" each time this screen is created, so the size
        // popup first marks Normal, matching the layout's default text size.
        MKStorage.setStringValue("sizeSmallArticle", "100");
        scrollView = findViewById(R.id.scrollView_epager_content);
        linlayAuthor = findViewById(R.id.linlay_author);
        linlayTime = findViewById(R.id.linlay_time);
        ivBack = findViewById(R.id.iv_epcontent_back);
        ivShare = findViewById(R.id.iv_epcontent_share);
        ivCover = findViewById(R.id.iv_epcontent_pic);
        tvTitle = findViewById(R.id.tv_epcontent_title);
        tvAuthor = findViewById(R.id.tv_epcontent_author);
        tvDate = findViewById(R.id.tv_epcontent_time);
        tvVersion = findViewById(R.id.tv_epcontent_version);
        tvContent = findViewById(R.id.tv_epcontent_desc);
        tvSub = findViewById(R.id.tv_article_sub);
        relay_epager_content_titltbar = findViewById(R.id.relay_epager_content_titltbar);
        iv_text_adjust = findViewById(R.id.iv_text_adjust);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-in users go through the bind check, which decides between binding a phone
                // and opening the subscribe popup; anyone else is sent to LoginActivity.
                if (Utils.isLogin()) {
                    judgeBindState(view);
                } else {
                    Intent intent = new Intent(ArticleActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        iv_text_adjust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The size popup drops down below the title bar.
                showPopTextSize(relay_epager_content_titltbar);
            }
        });

    }

    /**
     * Reads the stored size label and marks the matching option dark. The labels map to text
     * sizes: "75" is 14 sp, "100" is 16 sp and "110" is 20 sp. Any label other than "75" or "110"
     * marks Normal, for example the default "100".
     */
    private void showPopTextSize(View view) {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_text_size, null);
        tvSmaller = popView.findViewById(R.id.tv_txt_size_smaller);
        tvNormal = popView.findViewById(R.id.tv_txt_size_normal);
        tvLarger = popView.findViewById(R.id.tv_txt_size_larger);

        String textSize_a = MKStorage.getStringValue("sizeSmallArticle", "100");

        if (textSize_a.equals("75")) {
            tvSmaller.setTextColor(getResources().getColor(R.color.black_0c));
        } else if (textSize_a.equals("110")) {
            tvLarger.setTextColor(getResources().getColor(R.color.black_0c));
        } else {
            tvNormal.setTextColor(getResources().getColor(R.color.black_0c));
        }

        // Each option saves its label first, then recolours all three options so that exactly one
        // stays dark, then resizes the article text. The saved value is a label, not the sp size.
        tvSmaller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MKStorage.setStringValue("sizeSmallArticle", "75");
                tvSmaller.setTextColor(getResources().getColor(R.color.black_0c));
                tvNormal.setTextColor(getResources().getColor(R.color.gray_ab));
                tvLarger.setTextColor(getResources().getColor(R.color.gray_ab));
                tvContent.setTextSize(14);
            }
        });
        tvNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MKStorage.setStringValue("sizeSmallArticle", "100");
                tvNormal.setTextColor(getResources().getColor(R.color.black_0c));
                tvSmaller.setTextColor(getResources().getColor(R.color.gray_ab));
                tvLarger.setTextColor(getResources().getColor(R.color.gray_ab));
                tvContent.setTextSize(16);
            }
        });
        tvLarger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MKStorage.setStringValue("sizeSmallArticle", "110");
                tvLarger.setTextColor(getResources().getColor(R.color.black_0c));
                tvNormal.setTextColor(getResources().getColor(R.color.gray_ab));
                tvSmaller.setTextColor(getResources().getColor(R.color.gray_ab));
                tvContent.setTextSize(20);
            }
        });

        // Focusable, so a tap outside or the back key closes it; the new popup replaces any
        // earlier one held in the shared popupWindow field.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(view);
    }


    private void getIntentData() {
        // articleUuid is null when the extra is absent, and it is passed to the fetch unchanged.
        if(getIntent()!=null){
            articleUuid = getIntent().getStringExtra("articleUuid");
            eArticleDetail(articleUuid);
        }
    }

    /**
     * Builds the rules popup from subList. An item click records the section, position, price,
     * rule type and kind. Buy checks these and routes the purchase, and dismissing clears the
     * selection, undims the window and fetches the article again.
     */
    private void showPopupWindows(View view) {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_sub, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        rvSub = popView.findViewById(R.id.rv_sub);
        tvUnit = popView.findViewById(R.id.tv_sub_unit);
        tvPrice = popView.findViewById(R.id.tv_sub_total_price);
        tvBuy = popView.findViewById(R.id.tv_sub_buy);
        ivDissmiss = popView.findViewById(R.id.iv_sub_dissmiss);

        subAdapter = new SubAdapter(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvSub.setLayoutManager(mLayoutManager);
        rvSub.setAdapter(subAdapter);
        subAdapter.setSubList(subList);
        subAdapter.setOnItemClikListener(new SubAdapter.OnItemClikListener() {
            @Override
            public void onItemClick(View childView, int section, int position, String totalPrices, String ruleTypes, String kindss) {
                // Section and position are set before notifyDataSetChanged so the redraw
                // highlights the new pick.
                subAdapter.setNowSection(section);
                subAdapter.setNowPosition(position);
                subAdapter.notifyDataSetChanged();
                tvPrice.setText(totalPrices);
                ruleType = ruleTypes;
                totalPrice = totalPrices;
                kinds = kindss;
                // Money rules show "元" and points rules show "积分"; any other kind leaves the unit
                // label as it was.
                if (MONEY.equals(kinds)) {
                    tvUnit.setText("元");
                } else if (INTERGRATION.equals(kinds)) {
                    tvUnit.setText("积分");
                }
            }
        });

        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: a pick is required, then login, then the route. For
                // example, a money rule "r" at "30" opens PayActivity with type "r" and money
                // "30", while a points rule calls ePagerBookByIntegration("r").
                if (TextUtils.isEmpty(totalPrice) || TextUtils.isEmpty(ruleType)) {
                    UIUtil.toast(ArticleActivity.this, "请先选择购买种类");
                    return;
                }
                if (!Utils.isLogin()) {
                    Intent intent = new Intent(ArticleActivity.this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                if (MONEY.equals(kinds)) {
                    Intent intent = new Intent(ArticleActivity.this, PayActivity.class);
                    intent.putExtra("type", ruleType);
                    intent.putExtra("money", totalPrice);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else if (INTERGRATION.equals(kinds)) {
                    ePagerBookByIntegration(ruleType);
                }
            }
        });

        // A fully transparent colour is used as the popup background.
        ColorDrawable dw = new ColorDrawable(0x0000);
        popupWindow.setBackgroundDrawable(dw);

        // Dims the activity window to 0.3 alpha while the popup is open; the dismiss listener sets
        // it back to 1.0.
        backgroundAlpha(this, 0.3f);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(view, Gravity.CENTER_VERTICAL, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ruleType = "";
                totalPrice = "";
                backgroundAlpha(ArticleActivity.this, 1.0f);
                // Fetching again after a close lets a completed purchase show up through
                // isSubscribed, which hides the subscribe button.
                eArticleDetail(articleUuid);
            }
        });
        ivDissmiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Shows the subscribe page in a WebView popup. Tapping close sets num to 0 and calls
     * dismiss(), which runs the dismiss listener. That listener sets num to 0 again, destroys the
     * WebView and sets webPay to null, so the close handler's own null check then skips the
     * cleanup. Resetting num gives every new popup one Referer reload of its own.
     */
    private void showNewPopupWindows(View view, String uuid) {
        View popView = LayoutInflater.from(this).inflate(R.layout.new_pop_sub, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        ivDissmiss = popView.findViewById(R.id.iv_sub_dissmiss);
        webPay = popView.findViewById(R.id.wv_pay);

        ColorDrawable dw = new ColorDrawable(0x0000);
        popupWindow.setBackgroundDrawable(dw);

        backgroundAlpha(this, 0.3f);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(view, Gravity.CENTER_VERTICAL, 0, 0);

        ivDissmiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                num = 0;
                popupWindow.dismiss();
                backgroundAlpha(ArticleActivity.this, 1.0f);
                if (webPay != null) {
                    webPay.stopLoading();
                    webPay.removeAllViews();
                    webPay.destroy();
                    webPay = null;
                }
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(ArticleActivity.this, 1.0f);
                num = 0;
                if (webPay != null) {
                    webPay.stopLoading();
                    webPay.removeAllViews();
                    webPay.destroy();
                    webPay = null;
                }
            }
        });
        // Called after the popup is shown and its listeners are set; webPay was just bound from
        // this popup's layout.
        initWeb(uuid);
    }


    @SuppressWarnings("deprecation")
    private void initWeb(String uuid) {
        WebSettings webSettings = webPay.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //设置成缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDomStorageEnabled(true);
        // 设置编码格式
        webSettings.setDefaultTextEncodingName("UTF-8");
        // 设置js可以使用window.open弹出窗口
        webPay.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Installs the client that handles SSL errors, the weixin pay links and the single Referer
        // reload.
        webPay.setWebViewClient(new WebviewClients());
        Date now = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String currentTime = dateFormat.format(now);

        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(ebookSerial);
        String issueNo = matcher.find() ? matcher.group() : "";
        webPay.loadUrl("https://subscribe.newspaper.example/goods/digitalSubscribe?publishedDate=" + currentTime + "&issueNo=" + issueNo + "&type=ePaper&customerUuid=" + uuid + "&shareId=EEOANDROID");
        Log.e("SYJJ", "https://subscribe.newspaper.example/goods/digitalSubscribe?publishedDate=" + currentTime + "&issueNo=" + issueNo + "&type=ePaper&customerUuid=" + uuid + "&shareId=EEOANDROID");
    }

    //积分支付
    private void ePagerBookByIntegration(String rule) {
        EPagerDataCenter.ePagerBookByIntegration(rule, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                backgroundAlpha(ArticleActivity.this, 1.0f);
                popupWindow.dismiss();
                UIUtil.toast(ArticleActivity.this, "积分换购成功");
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                UIUtil.toast(ArticleActivity.this, "积分换购失败,请查看您的积分");
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Changes the alpha of the given activity's whole window: 0.3f dims it behind a popup and 1.0f
     * restores it. FLAG_DIM_BEHIND is added on every call and is not cleared here.
     */
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /*文章详情*/
    private void eArticleDetail(String uuid) {
        showLoading(false);
        EPagerDataCenter.eArticleDetail(uuid, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                hideLoading();
                ArticleResponse articleResponse = (ArticleResponse) mkBaseObject;
                ArticleContent articleContent = articleResponse.getDetail();
                if (articleContent != null) {
                    pic = articleContent.getPic();
                    dateTime = articleContent.getDateTime();
                    ebookSerial = articleContent.getEbookSerial();
                    author = articleContent.getAuthor();
                    title = articleContent.getTitle();
                    subTitle = articleContent.getSubTitle();
                    contents = articleContent.getContent();
                    isSubscribed = articleContent.getIsSubscribed();
                    isAd = articleContent.getIsAd();
                }

                tvTitle.setText(title);
                // Only plain space characters are removed from the body text; other whitespace
                // stays.
                tvContent.setText(contents == null ? "" : contents.replace(" ",""));
                try {
                    // A picture value made only of spaces counts as empty, so the cover is hidden.
                    if (pic != null && !TextUtils.isEmpty(pic.replaceAll(" ",""))) {
                        MKImage.getInstance().getImage(pic, ivCover);
                    } else {
                        ivCover.setVisibility(View.GONE);
                    }

                    // The subscribe button is shown only when isSubscribed is exactly "0"; null,
                    // empty or any other value hides it.
                    if (!TextUtils.isEmpty(isSubscribed)) {
                        if ("0".equals(isSubscribed)) {
                            tvSub.setVisibility(View.VISIBLE);
                        } else {
                            tvSub.setVisibility(View.GONE);
                        }
                    } else {
                        tvSub.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(author)) {
                        tvAuthor.setText(author);
                    } else {
                        linlayAuthor.setVisibility(View.GONE);
                    }
                    // The issue serial is shown only with a date, because both sit in linlayTime,
                    // which is hidden when there is no date.
                    if (!TextUtils.isEmpty(dateTime)) {
                        tvDate.setText(dateTime);
                        tvVersion.setText(ebookSerial);
                    } else {
                        linlayTime.setVisibility(View.GONE);
                    }
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                hideLoading();
                UIUtil.toast(ArticleActivity.this, "电子报详情获取失败");
            }

            @Override
            public void onError() {
                hideLoading();
                UIUtil.toast(ArticleActivity.this, getResources().getString(R.string.toast_net_error));
            }
        });
    }

    //判断是否有绑定的手机号
    private void judgeBindState(final View view) {
        bindStatePhone = "";
        MineDataCenter.isBand(MKStorage.getStringValue("loginType", ""), new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                JudgeBindResponse judgeBindResponse = (JudgeBindResponse) mkBaseObject;
                if (judgeBindResponse != null) {
                    bindStatePhone = judgeBindResponse.getReturn_code();
                    if (!StringUtils.isEmpty(judgeBindResponse.getMobile())) {
                        if (judgeBindResponse.getIsBand_app().equals("1")) {
                            if(!StringUtils.isEmpty(judgeBindResponse.getUuid())){
                                showNewPopupWindows(view,judgeBindResponse.getUuid());

                            }
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("bindstate", "0");
                        Intent intent = new Intent(ArticleActivity.this, BindPhoneActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onError() {
                UIUtil.toast(ArticleActivity.this, getResources().getString(R.string.toast_net_error));
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                UIUtil.toast(ArticleActivity.this, mkBaseObject.getMessage());
            }
        });
    }

    /*购买规则列表*/
    private void getSubscribeRules(View view) {
        EPagerDataCenter.getSubscribeRules(new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                try{
                    SubRulesResponse subRulesResponse = (SubRulesResponse) mkBaseObject;
                    apppayUrl = subRulesResponse.getApppayUrl();
                    MKStorage.setStringValue("apppayUrl", apppayUrl);
                    Rules subRules = subRulesResponse.getRules();
                    moneyPays = subRules.getMoneyPay();
                    intergrationPays = subRules.getIntergrationPay();
                    if (moneyPays != null) {
                        subList.add(moneyPays);
                    }
                    if (intergrationPays != null) {
                        subList.add(intergrationPays);
                    }
                    if (bindStatePhone.equals("0")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bindstate", "0");
                        Intent intent = new Intent(ArticleActivity.this, BindPhoneActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (bindStatePhone.equals("2"))  {
                    }
                }catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                UIUtil.toast(ArticleActivity.this, "订阅数据获取失败");
            }

            @Override
            public void onError() {
                UIUtil.toast(ArticleActivity.this, getResources().getString(R.string.toast_net_error));
            }
        });
    }

    /**
     * Handles page events for the pay WebView. Every SSL error is cancelled, so such a page does
     * not load. Pay links are handed to the system, and the first other navigation is reloaded
     * with a Referer header.
     */
    class WebviewClients extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            sslErrorHandler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Both weixin pay prefixes go to the system through ACTION_VIEW; returning true keeps
            // the WebView from loading them. When no app can open the link, a dialog asks the user
            // to install the client.
            if (url.startsWith("weixin://wap/pay?") || url.startsWith("http://weixin/wap/pay")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    new AlertDialog.Builder(ArticleActivity.this)
                            .setMessage("未检测到微信客户端，请安装后重试。")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();
                }
                return true;
            }
            // The loadUrl in initWeb does not pass through this callback, so the header is added
            // on the page's first navigation. For example, with num at 0 that navigation is
            // reloaded with the header and num becomes 1. Later navigations reach super, which
            // returns false and lets the WebView load them normally.
            if (num < 1) {
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", "https://subscribe.newspaper.example");
                view.loadUrl(url, extraHeaders);
                num++;
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
