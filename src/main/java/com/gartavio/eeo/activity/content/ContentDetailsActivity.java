/*
 * Shows one news article in a WebView with an action bar (like, comment, collect, share, text
 * size), a scrolling headline ticker and a header ad. onCreate reads the article URL, uuid and
 * channel from the intent, wires the views, requests ticker titles and the ad, then loads the
 * page; if the URL is longer than five characters it also reports the view to two recommendation
 * endpoints. Every page start in the WebView takes a new uuid from the URL, clears the cached
 * detail fields and refetches details, which fill shareModel, the counters and the collect icon.
 * The action buttons stay disabled from page start to page finish, and onDestroy reports the start
 * and stop times for the last uuid.
 */
package com.gartavio.eeo.activity.content;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrovia.EventContext.SettingEvent;
import com.garrovia.sdk.Base.BaseFragmentActivity;
import com.garrovia.sdk.Business.MKBaseObject;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.DataCenter.ContentDetails.CommentNewsResponse;
import com.garrovia.sdk.DataCenter.ContentDetails.ContentDetailsDataCenter;
import com.garrovia.sdk.DataCenter.ContentDetails.DetailAdResponse;
import com.garrovia.sdk.DataCenter.ContentDetails.Model.ContentResponse;
import com.garrovia.sdk.DataCenter.ContentDetails.Model.NewsBaseContentResponse;
import com.garrovia.sdk.DataCenter.ContentDetails.Model.NewsDetailModel;
import com.garrovia.sdk.DataCenter.ContentDetails.Model.NewsListModel;
import com.garrovia.sdk.DataCenter.ContentDetails.Model.QuickListModel;
import com.garrovia.sdk.DataCenter.ContentDetails.Model.QuickNewsListResponse;
import com.garrovia.sdk.DataCenter.Home.HomeDataCenter;
import com.garrovia.sdk.Model.SwitchModel;
import com.garrovia.sdk.Network.MKImage;
import com.garrovia.sdk.Network.volley.Request;
import com.garrovia.sdk.Network.volley.RequestQueue;
import com.garrovia.sdk.Network.volley.Response;
import com.garrovia.sdk.Network.volley.VolleyError;
import com.garrovia.sdk.Network.volley.toolbox.StringRequest;
import com.garrovia.sdk.Network.volley.toolbox.Volley;
import com.garrovia.sdk.Utils.AndroidUtil;
import com.garrovia.sdk.Utils.MKStorage;
import com.garrovia.sdk.Utils.UIUtil;
import com.gartavio.eeo.R;
import com.gartavio.eeo.activity.Share.ShareDialog;
import com.gartavio.eeo.activity.Share.ShareModel;
import com.gartavio.eeo.activity.login.LoginActivity;
import com.gartavio.eeo.util.Base64Utils;
import com.gartavio.eeo.util.Utils;
import com.gartavio.eeo.view.FlipperShowTextView;
import com.snowplowanalytics.snowplow.tracker.Emitter;
import com.snowplowanalytics.snowplow.tracker.Tracker;
import com.snowplowanalytics.snowplow.tracker.events.PageView;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the click listener for every bar, icon and layout registered in initView; all their
 * clicks go through the one switch in onClick.
 */
public class  ContentDetailsActivity extends BaseFragmentActivity implements View.OnClickListener {

    private WebView webContent;
    private Context context;
    /**
     * Starts as the intent's "newsUuid" and is overwritten on every page start with the last path
     * segment of the loaded URL, so after navigation it names the page shown, not the one first
     * opened.
     */
    private String uuid = "";
    private String url = "";
    /**
     * Filled by getDetailAd; a click on the ad bar opens it only if it is longer than ten
     * characters.
     */
    private String adHeadUrl = "";
    private RelativeLayout relayFlash;
    private RelativeLayout relayAd;
    private RelativeLayout relayTitlebar;
    private RelativeLayout relayFunction;
    private RelativeLayout realayComment;
    private RelativeLayout realayDianzan;
    private RelativeLayout realayCommentNum;
    private RelativeLayout realayCollect;
    private RelativeLayout realayShare;
    private FlipperShowTextView mFlipper;
    private ImageView ivDismiss;
    private ImageView ivBack;
    private ImageView ivSize;
    private ImageView ivFavor;
    private ImageView ivCollect;
    private ImageView ivSend;
    private TextView tvFavor;
    private TextView tvLarger;
    private TextView tvNormal;
    private TextView tvSmaller;
    private TextView tvCommentNum;
    private EditText edtWriteComment;
    private PopupWindow popupWindow;

    private ImageView adImageView;

    /**
     * Only ever appended to, by getQuickNewsList, and handed to the flipper as its title list.
     */
    private ArrayList<String> titleList = new ArrayList<>();
    private Handler handler = new Handler();
    private WebSettings webSettings;
    /**
     * Epoch milliseconds as a string; set once in onCreate and used both as the recommendation
     * "cntTime" and as the reading start sent in onDestroy.
     */
    private String startTime = "";
    /**
     * Stays empty until the first onStop and then holds the time of the most recent stop.
     */
    private String endTime = "";
    private String channelId = "";

    /**
     * Intent extra key for the channel id that getDetailAd uses to pick the header ad.
     */
    public static final String CHANNEL_ID = "channelId";

    /**
     * A commentStatus equal to this value means the comment went to review and the local comment
     * count is not raised.
     */
    private static final String JUDEGE_CODE = "1";
    /**
     * Quick-news request asks for page 1 with 10 items per page.
     */
    private static final String NOW_PAGE = "1";
    private static final String PAGE_SHOW = "10";

    private JsInterfaceObject jsInterface;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_details);

        // Taken before any loading starts, so the reading time covers page and data loading as
        // well.
        startTime = String.valueOf(System.currentTimeMillis());

        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated onCreate path from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // intentData must come first because it fills url and channelId, and initView must come
        // before the requests whose callbacks touch the views.
        intentData();
        initView();
        getQuickNewsList();
        getDetailAd();
        loadWeb(url);

        // Both recommendation reports need a page address; with a null or very short url (five
        // characters or fewer) neither is sent.
        if (url != null && url.length() > 5) {
            youluRecommed();

            rongShuRecommed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Pairs with pauseTimers in onPause; both calls act on every WebView in the process, not
        // only this one.
        webContent.resumeTimers();  //激活WebView为活跃状态，能正常执行网页的响应
    }

    /**
     * 拿到上个界面传来的新闻uuid、详情地址
     */
    private void intentData() {
        if (getIntent() != null) {
            Intent intent = getIntent();
            // Any missing extra gives null here, replacing the empty-string default of the field.
            url = intent.getStringExtra("newsDetailUrl");
            uuid = intent.getStringExtra("newsUuid");
            channelId = intent.getStringExtra(CHANNEL_ID);
            Log.i("===intent===", uuid + " " + url);
        }
    }

    /**
     * 控件初始化
     */
    private void initView() {
        // Kept for the JavaScript interface and toasts, which need a Context from inside inner
        // classes.
        context = this;

        mFlipper = (FlipperShowTextView) findViewById(R.id.flipper);
        relayAd = (RelativeLayout) findViewById(R.id.relay_ad);
        relayFlash = (RelativeLayout) findViewById(R.id.relay_fast_news);
        relayTitlebar = (RelativeLayout) findViewById(R.id.relay_content_titltbar);
        relayFunction = (RelativeLayout) findViewById(R.id.relay_more_function);
        realayComment = (RelativeLayout) findViewById(R.id.relay_comment);

        realayDianzan = (RelativeLayout) findViewById(R.id.relay_dian_zan);
        realayCommentNum = (RelativeLayout) findViewById(R.id.relay_comment_details);
        realayCollect = (RelativeLayout) findViewById(R.id.relay_collect);
        realayShare = (RelativeLayout) findViewById(R.id.relay_share);

        ivDismiss = (ImageView) findViewById(R.id.iv_fast_dismiss);
        ivBack = (ImageView) findViewById(R.id.iv_content_back);
        ivSize = (ImageView) findViewById(R.id.iv_content_text_size);
        ivFavor = (ImageView) findViewById(R.id.iv_content_dian_zan);
        ivCollect = (ImageView) findViewById(R.id.iv_content_collect);
        tvFavor = (TextView) findViewById(R.id.tv_content_dian_zan_num);
        tvCommentNum = (TextView) findViewById(R.id.tv_comment_num);

        adImageView = (ImageView) findViewById(R.id.iv_ad);
        // Sizes the ad bar to full screen width and one seventh of it in height, in integer
        // pixels; a 1080 px wide screen gives 1080 / 7 = 154 px.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) relayAd.getLayoutParams();
        params.width = AndroidUtil.getScreenWidth(ContentDetailsActivity.this);
        params.height = AndroidUtil.getScreenWidth(ContentDetailsActivity.this) / 7;
        relayAd.setLayoutParams(params);

        findViewById(R.id.iv_ad_dismiss).setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivSize.setOnClickListener(this);
        ivDismiss.setOnClickListener(this);
        relayFlash.setOnClickListener(this);
        relayAd.setOnClickListener(this);
        realayComment.setOnClickListener(this);
        realayDianzan.setOnClickListener(this);
        realayCommentNum.setOnClickListener(this);
        realayCollect.setOnClickListener(this);
        realayShare.setOnClickListener(this);

        // The like switch is read from local storage; when it is missing or its description or key
        // name do not match, the like button keeps the visibility set in the layout.
        SwitchModel switchModel = (SwitchModel) MKStorage.getObjectValue(this, "文章点赞");//文章点赞开关
        if (switchModel != null){
            if (switchModel.getSwitchDesc().equals("文章点赞") &&
                    switchModel.getSwitchKeyName().equals("article_praise")){
                //0-开启；1-暂停
                if (switchModel.getFunctionSwitch().equals("1")) {
                    // A switch value of "1" means the like feature is paused, so its button is
                    // removed from the layout; any other value shows it.
                    realayDianzan.setVisibility(View.GONE);

                } else {
                    realayDianzan.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_ad_dismiss:
                relayAd.setVisibility(View.GONE);
                break;

            case R.id.iv_content_back:
                finish();
                break;

            case R.id.iv_fast_dismiss:
                relayFlash.setVisibility(View.GONE);
                break;

            case R.id.relay_fast_news:  //快讯
                startActivity(new Intent(this, NewsFlashActivity.class));
                break;

            case R.id.iv_content_text_size:
                showPopTextSize(relayTitlebar);
                break;

            case R.id.relay_ad: //广告点击事件
                // Null, empty or short links (ten characters or fewer) are ignored, so an ad
                // without a usable link does nothing on tap.
                if (adHeadUrl != null && adHeadUrl.length() > 10) {
                    Intent intent = new Intent(context, AdContentActivity.class);
                    intent.putExtra("AdUrl", adHeadUrl);
                    startActivity(intent);
                }

                break;

            case R.id.relay_comment:    //写评论
                // Only logged-in users get the comment popup and keyboard; others are sent to the
                // login screen and nothing is kept to reopen the popup afterwards.
                if (Utils.isLogin()) {
                    showPopupWindow(v);
                    //打开软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }

                break;

            case R.id.relay_dian_zan:   //点赞
                // isFavored is "1" when the detail data says the article is liked or after a like
                // succeeds here; while details have not arrived it is empty, so a like request is
                // allowed.
                if (isFavored.equals("1")) {
                    UIUtil.toast(this, "不能重复点赞");
                } else {
                    addFavor(uuid);
                }

                break;

            case R.id.relay_comment_details:    //评论详情
                Intent intent = new Intent(this, CommentListActivity.class);
                intent.putExtra("newsUuid", uuid);
                startActivity(intent);
                break;

            case R.id.relay_collect:    //收藏
                // Collect toggles on the last known state: "1" removes the collection, anything
                // else (including empty) adds it; with no uuid the tap is ignored.
                if (uuid != null && uuid.length() >= 1) {
                    if (isCollected.equals("1")) {
                        noCollectNews(uuid);
                    } else {
                        addCollection(uuid);
                    }
                }
                break;

            case R.id.relay_share:  //分享
                // Shares whatever shareModel holds; it is filled only in the detail success
                // callback, so a tap before details arrive shares an unfilled model.
                showShare(shareModel, v);
                break;
        }
    }

    /**
     * Created on first share and reused for later shares in this activity.
     */
    private ShareDialog shareDialog;

    public void showShare(ShareModel shareModel, View v) {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        shareDialog.showWithShare(shareModel);
    }

    /**
     * webContent is bound here, not in initView, so onResume, onPause, onKeyDown and onDestroy all
     * depend on loadWeb having run in onCreate.
     */
    private void loadWeb(String url) {
        webContent = (WebView) findViewById(R.id.wv_content);
        webSettings = webContent.getSettings();
        jsInterface = new JsInterfaceObject();

        webSettings.setJavaScriptEnabled(true);// 设置此属性，可以js调到Android
        // Exposes jsInterface to page scripts as the global object "JsInterface", which is how the
        // page can call sendAdUrl.
        webContent.addJavascriptInterface(jsInterface, "JsInterface");

        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSaveFormData(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存模式
        webSettings.setLoadWithOverviewMode(false);

        // 解决图片拉伸不清晰的问题
        webSettings.setUseWideViewPort(true);

        // Mixed-content mode only exists from API 21, so older devices keep their platform
        // default.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Applies the stored zoom before loadUrl so the first render already uses the reader's
        // size.
        webViewTxtSize();

        // The client drives uuid extraction, detail refresh and enabling of the action buttons.
        webContent.setWebViewClient(new mWebViewClient());

        Log.e("url地址:", url);
        webContent.loadUrl(url);
    }

    /**
     * 设置文章页面，字体比例
     */
    private void webViewTxtSize(){
        // Only "75" and "110" are recognised; the default "100" and any other stored value, such
        // as "90", give a zoom of 100 percent.
        String sizePercent = MKStorage.getStringValue("sizeSmall", "100");
        if (sizePercent.equals("75")) {
            webSettings.setTextZoom(Integer.parseInt("75"));
        } else if (sizePercent.equals("110")) {
            webSettings.setTextZoom(Integer.parseInt("110"));
        } else {
            webSettings.setTextZoom(Integer.parseInt("100"));
        }
    }

    /**
     * 显示评论的popupWindow
     */
    private void showPopupWindow(View v) {
        /**设置布局文件*/
        View view = LayoutInflater.from(this).inflate(R.layout.pop_write_comment, null);
        // Focusable so the EditText can take input; together with the background drawable below,
        // touches outside close the popup.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        edtWriteComment = (EditText) view.findViewById(R.id.edt_write_comment);
        ivSend = (ImageView) view.findViewById(R.id.iv_send_comment);

        // The watcher turns the send button on and off as text is typed or cleared.
        edtWriteComment.addTextChangedListener(commentWatcher);

        ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = edtWriteComment.getText().toString().trim();
                if (!TextUtils.isEmpty(comment)) {
                    // The trimmed text is sent with the current uuid, which after in-page
                    // navigation is the page now shown.
                    commentNews(popupWindow,uuid,comment);
                } else {
                    UIUtil.toast(ContentDetailsActivity.this, "请输入评论内容");
                }
                // Disabled after every tap to block repeated sends; it becomes clickable again
                // only on a failed send or when the text changes.
                ivSend.setClickable(false);
            }
        });

        // Starts disabled so an empty field cannot be sent until the watcher sees text.
        ivSend.setClickable(false);

        /**设置弹窗的背景*/
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Resizes for the soft keyboard so the input row stays visible above it.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchored to the bottom of the window that holds the tapped view.
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 显示改变字体的popup
     */
    private void showPopTextSize(View v) {
        /**设置布局文件*/
        View view = LayoutInflater.from(this).inflate(R.layout.pop_text_size, null);

        tvSmaller = (TextView) view.findViewById(R.id.tv_txt_size_smaller);
        tvNormal = (TextView) view.findViewById(R.id.tv_txt_size_normal);
        tvLarger = (TextView) view.findViewById(R.id.tv_txt_size_larger);

        //初始化字体大小
        String sizePercent = MKStorage.getStringValue("sizeSmall", "100");
        // Highlights the stored choice; with nothing stored the default "100" highlights the
        // normal option.
        if (sizePercent.equals("75")) {
            tvSmaller.setTextColor(this.getResources().getColor(R.color.black_0c));
        } else if (sizePercent.equals("110")) {
            tvLarger.setTextColor(this.getResources().getColor(R.color.black_0c));
        } else {
            tvNormal.setTextColor(this.getResources().getColor(R.color.black_0c));
        }
        tvSmaller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option persists its percentage under the same "sizeSmall" key that
                // webViewTxtSize reads on the next load, then applies it at once.
                MKStorage.setStringValue("sizeSmall", "75");
                tvSmaller.setTextColor(ContentDetailsActivity.this.getResources().getColor(R.color.black_0c));
                tvNormal.setTextColor(ContentDetailsActivity.this.getResources().getColor(R.color.gray_ab));
                tvLarger.setTextColor(ContentDetailsActivity.this.getResources().getColor(R.color.gray_ab));
                webSettings.setTextZoom(Integer.parseInt("75"));
            }
        });
        tvNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MKStorage.setStringValue("sizeSmall", "100");
                tvNormal.setTextColor(ContentDetailsActivity.this.getResources().getColor(R.color.black_0c));
                tvSmaller.setTextColor(ContentDetailsActivity.this.getResources().getColor(R.color.gray_ab));
                tvLarger.setTextColor(ContentDetailsActivity.this.getResources().getColor(R.color.gray_ab));
                webSettings.setTextZoom(Integer.parseInt("100"));
            }
        });
        tvLarger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MKStorage.setStringValue("sizeSmall", "110");
                tvLarger.setTextColor(ContentDetailsActivity.this.getResources().getColor(R.color.black_0c));
                tvNormal.setTextColor(ContentDetailsActivity.this.getResources().getColor(R.color.gray_ab));
                tvSmaller.setTextColor(ContentDetailsActivity.this.getResources().getColor(R.color.gray_ab));
                // setTextSize is itself a text-zoom setter, so the setTextZoom(110) that follows
                // is what stays in effect.
                webSettings.setTextSize(WebSettings.TextSize.LARGER);
                webSettings.setTextZoom(Integer.parseInt("110"));
            }
        });
        // Reuses the popupWindow field, so opening this popup replaces the reference to any
        // comment popup.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        /**设置弹窗的背景*/
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Drops down directly beneath the title bar passed in.
        popupWindow.showAsDropDown(v);
    }

    /**
     * Takes the popup as a parameter so the success callback closes the one this comment was
     * written in.
     */
    private void commentNews(final PopupWindow popupWindow,String uuid,String content) {
        showLoading(false);
        ContentDetailsDataCenter.commentNews(uuid,content, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject result) {
                hideLoading();
                CommentNewsResponse response = (CommentNewsResponse) result;
                // Three outcomes: status "1" means sent for review, any other non-empty status is
                // an immediate success that raises the count, and a null or empty status is
                // treated as review.
                if(response.getCommentStatus() != null && response.getCommentStatus().length() > 0){

                    if(response.getCommentStatus().equals(JUDEGE_CODE)){
                        UIUtil.toast(ContentDetailsActivity.this,"评论已提交审核 积分+20");
                    }else{
                        UIUtil.toast(ContentDetailsActivity.this,"评论成功 积分+20");
                        if(!TextUtils.isEmpty(commentCount)){
                            tvCommentNum.setVisibility(View.VISIBLE);
                            // Increments only counts of at most three characters; "12" becomes 13
                            // and "999" becomes 1000, while "1000" or longer stays as shown.
                            if(commentCount.length() < 4){
                                Long number = Long.parseLong(commentCount);
                                Long num = number + 1;
                                commentCount = String.valueOf(num);
                                tvCommentNum.setText(String.valueOf(num));
                            }
                        }
                    }
                }else {
                    UIUtil.toast(ContentDetailsActivity.this,"评论已提交审核");
                }

                // Closed only on success; on failure or network error the popup stays open with
                // the send button re-enabled for a retry.
                popupWindow.dismiss();
            }

            @Override
            public void onFail(MKBaseObject fail) {
                hideLoading();
                ivSend.setClickable(true);
                UIUtil.toast(ContentDetailsActivity.this, "评论失败,请稍后再试");
            }

            @Override
            public void onError() {
                hideLoading();
                ivSend.setClickable(true);
                UIUtil.toast(ContentDetailsActivity.this,getResources().getString(R.string.toast_net_error));
            }
        });

    }

    private void addCollection(String id) {
        ContentDetailsDataCenter.collectNews(id, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject result) {
                UIUtil.toast(ContentDetailsActivity.this, "收藏成功");
                // Icon and isCollected change only after the server accepts, so the next tap on
                // collect calls noCollectNews.
                ivCollect.setBackgroundResource(R.mipmap.icon_has_collected);
                isCollected = "1";
            }

            @Override
            public void onFail(MKBaseObject fail) {
                UIUtil.toast(ContentDetailsActivity.this, "收藏失败");
            }

            @Override
            public void onError() {
                UIUtil.toast(ContentDetailsActivity.this,getResources().getString(R.string.toast_net_error));
            }
        });
    }

    private void noCollectNews(String newsUuid) {
        ContentDetailsDataCenter.noCollectNews(newsUuid, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject result) {
                UIUtil.toast(ContentDetailsActivity.this, "取消成功");
                ivCollect.setBackgroundResource(R.mipmap.icon_shou_cang);
                isCollected = "0";
                //通知其他界面已取消收藏
                EventBus.getDefault().post(new SettingEvent("cancelCollection"));
            }

            @Override
            public void onFail(MKBaseObject fail) {
                UIUtil.toast(ContentDetailsActivity.this, "取消失败");
            }

            @Override
            public void onError() {
                UIUtil.toast(ContentDetailsActivity.this,getResources().getString(R.string.toast_net_error));
            }
        });
    }

    /**
     * Lets the like success path run once per loaded page; onPageStarted sets it back to true.
     */
    private boolean flag = true;

    private void addFavor(String uuid) {

        ContentDetailsDataCenter.favorNews(uuid, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject result) {
                // A second success before the next page start updates nothing, so the count and
                // the event are applied once.
                if (flag) {
                    flag = false;
                    //通知其他界面已点赞
                    EventBus.getDefault().post(new SettingEvent("addFavor"));

                    tvFavor.setVisibility(View.VISIBLE);
                    UIUtil.toast(ContentDetailsActivity.this, "点赞成功 积分+5");
                    if (!TextUtils.isEmpty(favorCount)) {
                        // Shows favorCount plus one when the count has at most three characters;
                        // favorCount itself is not changed, so "41" displays 42.
                        if (favorCount.length() < 4) {
                            Long number = Long.parseLong(favorCount);
                            Long num = number + 1;
                            tvFavor.setText(String.valueOf(num));
                        }
                    }

                    // Marks the article as liked so further taps only show the repeat-like toast.
                    isFavored = "1";
                }
            }

            @Override
            public void onFail(MKBaseObject fail) {
                UIUtil.toast(ContentDetailsActivity.this, "点赞失败");
            }

            @Override
            public void onError() {
                UIUtil.toast(ContentDetailsActivity.this,getResources().getString(R.string.toast_net_error));
            }
        });
    }

    TextWatcher commentWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Checks the untrimmed length, so spaces alone enable the button; the send handler
            // trims and rejects that case with a toast.
            if (s.length() > 0) {
                ivSend.setClickable(true);
                ivSend.setBackgroundResource(R.drawable.comment_send_selected);
            } else {
                ivSend.setClickable(false);
                ivSend.setBackgroundResource(R.mipmap.comment_send_default);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Detail fields below are filled by getContenDetails and cleared on each page start before the
     * next request.
     */
    private String newsDetailUrl = "";
    private String commentCount = "";
    private String favorCount = "";
    private String isFavored = "";
    private String isCollected = "";
    private String newsTitle = "";
    private String content = "";
    private String logo = "";
    /**
     * One instance for the activity's lifetime, updated in place on every detail response and
     * handed to the share dialog.
     */
    private ShareModel shareModel = new ShareModel();

    private void getContenDetails(String uuid) {


        // On success the loading indicator is left to onPageFinished; only the failure paths hide
        // it here.
        ContentDetailsDataCenter.newsDetail(uuid, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject result) {

                NewsDetailModel detailContent = ((ContentResponse) result).getNewsDetail();
                // Removes every space, so a padded value such as " 1 " becomes "1" and matches the
                // "1" and "0" checks used elsewhere.
                commentCount = detailContent.getCommentCount().replaceAll(" ", "");
                favorCount = detailContent.getFavorCount().replaceAll(" ", "");
                isFavored = detailContent.getIsFavored().replaceAll(" ", "");
                isCollected = detailContent.getIsCollected().replaceAll(" ", "");
                newsDetailUrl = detailContent.getNewsDetailUrl();
                newsTitle = detailContent.getNewsTitle();
                content = detailContent.getContent();
                logo = detailContent.getLogo();

                shareModel.setUrl(newsDetailUrl);
                shareModel.setTitle(newsTitle);
                shareModel.setImageUrl(logo);
                shareModel.setDesc(content);
                shareModel.setNewsUuid(uuid);

                // An empty or "0" count is hidden with INVISIBLE, so the label keeps its space in
                // the layout.
                if (!TextUtils.isEmpty(favorCount) && !"0".equals(favorCount)) {
                    tvFavor.setVisibility(View.VISIBLE);
                    tvFavor.setText(Utils.countNumS(favorCount));
                } else {
                    tvFavor.setVisibility(View.INVISIBLE);
                }

                if (!TextUtils.isEmpty(commentCount) && !"0".equals(commentCount)) {
                    tvCommentNum.setVisibility(View.VISIBLE);
                    tvCommentNum.setText(Utils.countNumS(commentCount));
                } else {
                    tvCommentNum.setVisibility(View.INVISIBLE);
                }

                // An empty flag leaves the collect icon as it was; only "1" shows the collected
                // icon.
                if (!TextUtils.isEmpty(isCollected)) {
                    if ("1".equals(isCollected)) {
                        ivCollect.setBackgroundResource(R.mipmap.icon_has_collected);
                    } else {
                        ivCollect.setBackgroundResource(R.mipmap.icon_shou_cang);
                    }
                }
            }

            @Override
            public void onFail(MKBaseObject fail) {
                hideLoading();
                UIUtil.toast(ContentDetailsActivity.this, "详情数据获取失败,请稍后重试");
            }

            @Override
            public void onError() {
                hideLoading();
                UIUtil.toast(ContentDetailsActivity.this,getResources().getString(R.string.toast_net_error));
            }
        });
    }

    private void getDetailAd(){

        ContentDetailsDataCenter.getDetailAd(channelId, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject result) {
                DetailAdResponse response = (DetailAdResponse) result;
                // The ad is shown only when its header title is non-empty; link and image come
                // from the same ad object.
                if (response.getAd().getHeader_title() != null && response.getAd().getHeader_title().length() > 0){
                    //显示广告
                    relayAd.setVisibility(View.VISIBLE);
                    adHeadUrl = response.getAd().getHeader_link();
                    MKImage.getInstance().displayImage(response.getAd().getHeader_img(), adImageView);
                }else {
                    relayAd.setVisibility(View.GONE);
                }

            }

            // Failures are silent, and the ad bar keeps whatever visibility it had.
            @Override
            public void onFail(MKBaseObject fail) {

            }

            @Override
            public void onError() {

            }
        });
    }

    private void getQuickNewsList() {
        // The loading indicator is hidden by whichever callback runs.
        showLoading(false);

        ContentDetailsDataCenter.getQuickNewsList(NOW_PAGE, PAGE_SHOW, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject result) {
                hideLoading();
                QuickListModel[] quickNews = ((QuickNewsListResponse) result).getQuickNews();
                // Only the first quick-news group supplies ticker titles.
                NewsListModel[] quickNewsLists = quickNews[0].getNewsList();

                if (quickNewsLists != null && quickNewsLists.length > 0) {
                    for (int i = 0; i < quickNewsLists.length; i++) {
                        titleList.add(quickNewsLists[i].getNewsTitle());
                    }
                    // The flipper starts only when at least one title was added.
                    scrollText();
                }
            }

            @Override
            public void onFail(MKBaseObject fail) {
                hideLoading();
                // A failed request removes the ticker; a network error keeps it and shows a toast.
                relayFlash.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                hideLoading();
                UIUtil.toast(ContentDetailsActivity.this,getResources().getString(R.string.http_error));
            }


        });
    }


    private void scrollText() {
        mFlipper.setData(titleList);
        // Each title is shown for 5000 ms before the next one.
        mFlipper.setFlipInterval(5000);
        mFlipper.startFlipping();
    }

    /**
     * JS与Android 交互接口
     */
    public class JsInterfaceObject {
        /**
         * Called by page scripts through the bridge thread, not the main thread; it only starts an
         * activity.
         */
        @JavascriptInterface
        public void sendAdUrl(String adAndroidUrl) {
            // Same rule as the header ad: links of ten characters or fewer are ignored.
            if (adAndroidUrl != null && adAndroidUrl.length() > 10) {
                Intent intent = new Intent(context, AdContentActivity.class);
                intent.putExtra("AdUrl", adAndroidUrl);
                startActivity(intent);
            }
        }

    }

    //融数推荐接口
    private void rongShuRecommed() {
        // Builds a new emitter and tracker on every call and sends one page view for the current
        // url.
        Emitter e = new Emitter.EmitterBuilder("http://203.0.113.10:8089", this).build();
        Tracker t = Tracker.init(new Tracker.TrackerBuilder(e, "myNamespace", "YOUR_APP_ID", this).build());
        // Runs during onCreate, before any detail response, so the title sent is newsTitle's empty
        // initial value; the string concatenation turns a null url into "null".
        t.track(PageView.builder()
                .pageUrl("" + url)
                .pageTitle(newsTitle)
                .build());
    }

    //优路推荐接口
    private HashMap<String, String> ylParams = new HashMap<>();
    private static RequestQueue requestQueue;
    private void youluRecommed() {
        // The parameter map is a field, so Volley reads these values when it builds the request
        // body.
        ylParams.put("siteId", "YOUR_SITE_ID");//站点ID
        ylParams.put("itemId", uuid);//文章(或栏目)id
        ylParams.put("deviceId", AndroidUtil.getDevicedId(this));//设备唯一标识   android_Id
        // Uses the activity's start time as the first-read time of the article.
        ylParams.put("cntTime", startTime);//文章（或栏目）第一次被阅读开始的时间
        ylParams.put("cntUrl", url);//文章地址
        ylParams.put("devicePlatform", "1");//设备平台(1.Mobile|2.PC|3.Tv)
        ylParams.put("deviceOs", "2");//设备操作系统 （1： “ios”;2：“android”）
        ylParams.put("deviceOsVersion", Build.VERSION.RELEASE);//设备操作系统版本号(例：5.0.1)
        ylParams.put("networkType", AndroidUtil.getCurrentNetwork_Type(this));//3g, 4g, wifi
        ylParams.put("networkCarrier", AndroidUtil.getNetworkOperator_Name(this));//运营商名称 例如：联通、电信、移动
        ylParams.put("appName", "新闻资讯");//app名称

        //===========非必填===========
        ylParams.put("androidId", AndroidUtil.getDevicedId(this));//Android id  值和 deviceId一样
        //====================

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        // One static request queue is shared by all instances and created with the application
        // context, so it does not hold this activity; the response is only logged.
        requestQueue.add(new StringRequest(Request.Method.POST, getString(R.string.server_url) + "rcmd/getInfo", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("YouLu", "Success");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("YouLu", "Failed");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends the returned map as a form-encoded POST body.
                return ylParams;
            }
        });
    }

    @Subscribe
    public void onEvent(SettingEvent event) {
        // Only "comment" events are handled, with the same three-character increment rule as
        // commentNews; "999" becomes 1000 and longer counts stay as shown.
        if ("comment".equals(event.settingContext)){
            //评论成功，评论数+1
            if(!TextUtils.isEmpty(commentCount)){
                tvCommentNum.setVisibility(View.VISIBLE);
                if(commentCount.length() < 4){
                    Long number = Long.parseLong(commentCount);
                    Long num = number + 1;
                    commentCount = String.valueOf(num);
                    tvCommentNum.setText(String.valueOf(num));
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with resumeTimers in onResume.
        webContent.pauseTimers();//当应用程序(存在webview)被切换到后台时，这个方法不仅仅针对当前的webview而是全局的全应用程序的webview，它会暂停所有webview的layout，parsing，javascripttimer。
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyEventBus(this);

        // Sends the reading time only when a uuid is known, using the uuid of the last page
        // started; results are ignored.
        if (uuid != null && uuid.length() > 0) {
            HomeDataCenter.onePieceTime(uuid, startTime, endTime, new MKBusinessListener() {
                @Override
                public void onSuccess(MKBaseObject result) {

                }

                @Override
                public void onFail(MKBaseObject fail) {

                }

                @Override
                public void onError() {

                }
            });
        }
        // The WebView is destroyed after the report request has been queued.
        webContent.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards every result to the Umeng share API so its share flows can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /*
       * 按返回键时网页能后退则后退
       */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history; only when none is left does the default
        // handling close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webContent.canGoBack()) {
            webContent.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Overwritten on every stop, so the reading time sent in onDestroy ends at the last stop.
        endTime = String.valueOf(System.currentTimeMillis());
    }


    /**
     * Page start and finish bracket each load: buttons off and details refetched at start, buttons
     * on and loading hidden at finish.
     */
    class mWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            showLoading(false);

            // Off until onPageFinished, so no action can use a uuid or detail state that is being
            // replaced.
            realayComment.setClickable(false);
            realayDianzan.setClickable(false);
            realayCommentNum.setClickable(false);
            realayCollect.setClickable(false);
            realayShare.setClickable(false);

            Log.i("===url===>",url);
            try {
                // Takes the text between the last "/" and the last "."; "a/b/abc123.html" gives
                // "abc123".
                uuid = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
            }catch (StringIndexOutOfBoundsException e){
                e.printStackTrace();
                // With no dot, or with the last dot before the last slash, substring throws, and
                // everything after the last slash is used: "a/b/abc123" gives "abc123".
                uuid = url.substring(url.lastIndexOf("/") + 1);   //地址最后一段没有扩展名
            }

            // WebViewClient callbacks run on the main thread, so this Runnable runs at once and
            // the reset happens before the new request.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    newsDetailUrl = "";
                    commentCount = "";
                    favorCount = "";
                    isFavored = "";
                    isCollected = "";
                    newsTitle = "";
                    content = "";
                    logo = "";
                    // Resets the like guard so the new page can be liked once.
                    flag = true;
                    //请求详情数据
                    getContenDetails(uuid);
                }
            });

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Ends the loading shown in onPageStarted and turns the action buttons back on.
            hideLoading();

            realayComment.setClickable(true);
            realayDianzan.setClickable(true);
            realayCommentNum.setClickable(true);
            realayCollect.setClickable(true);
            realayShare.setClickable(true);
        }
    }

    private void newsBase64Content(String uuid){
        showLoading(false);

        // Fetches the article body as a base64 string and renders it without loading the page URL.
        ContentDetailsDataCenter.newsBase64Content(uuid, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject result) {
                hideLoading();

                NewsBaseContentResponse response = (NewsBaseContentResponse) result;
                loadHtmlData(response.getContent());
            }

            @Override
            public void onFail(MKBaseObject fail) {
                hideLoading();
                // Shows the server's own failure message.
                UIUtil.toast(context, fail.getMessage());
            }

            @Override
            public void onError() {
                hideLoading();
                UIUtil.toast(context, getResources().getString(R.string.http_error));
            }
        });
    }

    private void loadHtmlData(String strContent){
        // The content is decoded with Base64Utils before rendering.
        String baseContent = Base64Utils.getUidFromBase64(strContent);//解码
        // A null base URL leaves relative links unresolved, and url is recorded as the history
        // entry so back navigation shows it.
        webContent.loadDataWithBaseURL(null, baseContent, "text/html", "utf-8", url);
    }
}
