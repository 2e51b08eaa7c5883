/*
 * Shows a paged two-column grid of e-paper issues and lets a logged-in reader subscribe to an
 * issue. Pages come from EPagerDataCenter through getEPagerNewsList, which appends to
 * ePagerNewsList and advances nowPage; the grid's click callbacks index that same list.
 * Subscribing first checks phone binding with MineDataCenter, then opens a popup WebView whose
 * address is built from today's date, the digits of versionSeria and the uuid returned by the
 * check. A second popup lists the money and points rules held in subList and sends a purchase
 * either to PayActivity or to a points exchange. Both popups share popupWindow, ivDissmiss and the
 * window dimming done by backgroundAlpha.
 */
package com.gartavio.eeo.fragment.epager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrovia.EventContext.SettingEvent;
import com.garrovia.sdk.Base.BaseFragment;
import com.garrovia.sdk.Business.MKBaseObject;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.DataCenter.Mine.MineDataCenter;
import com.garrovia.sdk.DataCenter.Mine.Model.JudgeBindResponse;
import com.garrovia.sdk.DataCenter.epaper.EPagerDataCenter;
import com.garrovia.sdk.DataCenter.epaper.Model.EPagerNews;
import com.garrovia.sdk.DataCenter.epaper.Model.EPagerNewsResponse;
import com.garrovia.sdk.DataCenter.epaper.Model.IntergrationPay;
import com.garrovia.sdk.DataCenter.epaper.Model.MoneyPay;
import com.garrovia.sdk.DataCenter.epaper.Model.Rules;
import com.garrovia.sdk.DataCenter.epaper.Model.SubRulesResponse;
import com.garrovia.sdk.Utils.MKStorage;
import com.garrovia.sdk.Utils.UIUtil;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.gartavio.eeo.R;
import com.gartavio.eeo.activity.epager.BoardActivity;
import com.gartavio.eeo.activity.epager.PayActivity;
import com.gartavio.eeo.activity.login.LoginActivity;
import com.gartavio.eeo.activity.mine.BindPhoneActivity;
import com.gartavio.eeo.adapter.EPagerAdapter;
import com.gartavio.eeo.adapter.SubAdapter;
import com.gartavio.eeo.fragment.home.HomeFragment;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @title 电子报Fragment
 */
public class EPaperFragment extends BaseFragment {

    public static String TAG = EPaperFragment.class.getName();

    public static final String MONEY = "money"; // 消费
    public static final String INTERGRATION = "intergration";   // 积分

    private RecyclerView rvPaper;   // 电子报
    private EPagerAdapter adapter; // 电子报适配器

    private PtrClassicFrameLayout ptrClassicFrameLayout;

    /**
     * Grows page by page and is cleared only when a refresh returns data; adapter positions index
     * it directly, so it must keep the order the adapter was given.
     */
    private List<EPagerNews> ePagerNewsList = new ArrayList<>();    // 电子报集合
    private Context context;
    private RelativeLayout relayTitlebar; // 标题
    /**
     * Next page to request, counted from 1; reset to 1 on refresh and advanced by one only after a
     * page with at least one item arrives.
     */
    private int nowPage = 1;    //当前页
    private RecyclerAdapterWithHF hfAdapter;

    /**
     * Page size sent with every list request.
     */
    private static final int PAGESHOW = 9;   // 每页条数
    /**
     * Grid column count; the header row and the footer row span all of them.
     */
    private static final int SPAN_COUNT = 2;
    //==============================
    private String bindStatePhone="";
    private String apppayUrl="";    // 跳转地址

    private MoneyPay[] moneyPays;
    private IntergrationPay[] intergrationPays;

    //============================
    private SubAdapter subAdapter;
    private RecyclerView rvSub;
    private TextView tvUnit;
    private TextView tvPrice;
    private TextView tvBuy;
    private ImageView ivDissmiss;
    private PopupWindow popupWindow;    // 弹出框

    /**
     * Each entry is a whole rules array, either MoneyPay[] or IntergrationPay[], which SubAdapter
     * shows as one section.
     */
    private List<Object[]> subList = new ArrayList<>();
    private String kinds = "";  // 消费模式：money 积分模式：intergration
    private String ruleType = ""; // 选择的id
    private String totalPrice = ""; // 总价

    /**
     * Counts Referer reloads in the payment WebView; it is reset to 0 whenever that popup closes,
     * so each new popup gets one such reload.
     */
    private int num = 0;

    private WebView webPay;    //webview
    /**
     * Set from the tapped issue before the bind check starts; initWeb reads its first run of
     * digits, so it must be set before showNewPopupWindows runs.
     */
    private String versionSeria; //期号
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_epaper, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws when an already registered subscriber registers again, so the check
        // keeps a repeated activity creation from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Loads page 1 as a refresh, replacing whatever the list held.
        getEPagerNewsList(true);
    }

    private void initView(View view) {
        // The host activity is kept for later use by toasts, dialogs and intents started from
        // async callbacks.
        context = getActivity();
        relayTitlebar = (RelativeLayout) view.findViewById(R.id.relay_epager_titlebar); // 标题
        ptrClassicFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_framelayout_pull); // 下拉刷新
        rvPaper = (RecyclerView) view.findViewById(R.id.rv_epaper);
        adapter = new EPagerAdapter(getActivity());
        hfAdapter = new RecyclerAdapterWithHF(adapter);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With SPAN_COUNT 2, position 0 and the position equal to getItemCountHF() fill
                // both columns; every other position takes one column, so issues sit in pairs.
                int itemCount = hfAdapter.getItemCountHF();
                if (position < 1) return SPAN_COUNT;
                if (position == itemCount) return SPAN_COUNT;
                return 1;
            }
        });
        rvPaper.setLayoutManager(manager);
        adapter.setOnItemClickListener(new EPagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes ePagerNewsList; the card tap and the read button both open
                // BoardActivity with the issue uuid.
                String EPagernNewsUuid = ePagerNewsList.get(position).getEPagernNewsUuid();
                Intent intent = new Intent(getActivity(), BoardActivity.class);
                intent.putExtra("EPagernNewsUuid", EPagernNewsUuid);
                startActivity(intent);
            }

            @Override
            public void onItemReadClick(View view, int position) {  //  阅读
                String EPagernNewsUuid = ePagerNewsList.get(position).getEPagernNewsUuid();
                Intent intent = new Intent(getActivity(), BoardActivity.class);
                intent.putExtra("EPagernNewsUuid", EPagernNewsUuid);
                startActivity(intent);
            }

            @Override
            public void onItemSubClick(View view, int position) {
                // A user who is not logged in goes to login and the tapped issue is not
                // remembered; otherwise its serial is stored before the async bind check.
                if (Utils.isLogin()) {
                    versionSeria = ePagerNewsList.get(position).getVersionSerial();
                    judgeBindState(view);   // 判断绑定状态
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
            }

        });

        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Appends the next page, using nowPage as already advanced by the last successful
                // page.
                getEPagerNewsList(false);
            }
        });

        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Returning false keeps the pull gesture from starting a refresh, so pulling does
                // not reach onRefreshBegin.
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {   //刷新
                getEPagerNewsList(true);
            }
        });
    }

    private void judgeBindState(final View view) {   //判断绑定状态
        // Cleared before the request so a failed check does not leave the previous return code
        // behind.
        bindStatePhone = "";
        MineDataCenter.isBand(MKStorage.getStringValue("loginType", ""), new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject data) {
                JudgeBindResponse bindResponse = (JudgeBindResponse) data;
                if(bindResponse != null){
                    bindStatePhone = bindResponse.getReturn_code();
                    // Three outcomes: a mobile number with isBand_app "1" and a non-empty uuid
                    // opens the payment popup; a mobile number failing either test does nothing;
                    // an empty mobile number opens BindPhoneActivity with bindstate "0".
                    if(!StringUtils.isEmpty(bindResponse.getMobile())){
                        if(bindResponse.getIsBand_app().equals("1") && !StringUtils.isEmpty(bindResponse.getUuid()))
                            showNewPopupWindows(view,bindResponse.getUuid());
                    }else {
                        Bundle bundle = new Bundle();
                        bundle.putString("bindstate", "0");
                        Intent intent = new Intent(context, BindPhoneActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onError() {
                UIUtil.toast(context, context.getResources().getString(R.string.toast_net_error));
            }

            @Override
            public void onFail(MKBaseObject errorData) {
                UIUtil.toast(context, errorData.getMessage());
            }
        });
    }

    @Subscribe
    public void onEvent(SettingEvent event) {
        // Reloads page 1 only while the list is empty, so the event does not throw away pages
        // already shown.
        if ("refreshBook".equals(event.settingContext)) {
            if (ePagerNewsList != null && ePagerNewsList.size() < 1) {
                getEPagerNewsList(true);
            }
        }
    }

    /**
     * 获取电子报列表
     */
    private void getEPagerNewsList(boolean isFirst) {
        // isFirst chooses refresh or append; a refresh restarts at page 1.
        if (isFirst) nowPage = 1;
        EPagerDataCenter.getEPagerNewsList(nowPage, PAGESHOW, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject data) {
                EPagerNewsResponse ePagerNewsResponse = (EPagerNewsResponse) data;
                // totalPage arrives as text; spaces are removed before parsing, and text that is
                // still not a number throws NumberFormatException out of onSuccess.
                int totalPage = Integer.valueOf(ePagerNewsResponse.getPages().getTotalPage().replaceAll(" ", ""));
                EPagerNews[] ePagerNewses = ePagerNewsResponse.getePagerNews();
                // A null or empty page leaves the list and nowPage unchanged and only turns
                // load-more off, so a refresh that returns nothing keeps the old items.
                if (ePagerNewses != null && ePagerNewses.length > 0) {
                    if (isFirst) {
                        ePagerNewsList.clear();
                    }
                    for (int i = 0; i < ePagerNewses.length; i++) {
                        ePagerNewsList.add(ePagerNewses[i]);
                    }

                    if (isFirst) {  // 刷新
                        adapter.setePagerNewsList(ePagerNewsList);
                        // hfAdapter is attached here and in the failure paths, not in initView, so
                        // the grid stays empty until the first response.
                        rvPaper.setAdapter(hfAdapter);
                        // The test uses the page just loaded, before the increment: with totalPage
                        // 3, pages 1 and 2 keep load-more on and page 3 turns it off.
                        if (nowPage < totalPage) {  // 当前页数小于总页数,继续加载
                            ptrClassicFrameLayout.setLoadMoreEnable(true);
                        } else if (nowPage == totalPage) {    //恰好是最后一页
                            ptrClassicFrameLayout.setLoadMoreEnable(false);
                        } else {    //意外,总页数小于当前页数
                            ptrClassicFrameLayout.setLoadMoreEnable(false);
                        }
                    }

                    if (!isFirst)  {    // 加载更多
                        adapter.setePagerNewsList(ePagerNewsList);
                        if (nowPage < totalPage) {  // 当前页数小于总页数,继续加载
                            // loadMoreComplete(true) ends the footer loading state and keeps
                            // load-more available; false ends it and stops further loads.
                            ptrClassicFrameLayout.loadMoreComplete(true);
                        } else if (nowPage == totalPage) {    //恰好是最后一页
                            ptrClassicFrameLayout.loadMoreComplete(false);
                        } else {    //意外,总页数小于当前页数
                            ptrClassicFrameLayout.loadMoreComplete(false);
                        }

                    }
                    // Example: after page 3 of 3, nowPage becomes 4, but load-more is already off,
                    // so page 4 is not requested.
                    nowPage += 1;
                } else {
                    ptrClassicFrameLayout.setLoadMoreEnable(false);
                }
            }

            @Override
            public void onFail(MKBaseObject data) {
                // A failure turns load-more off in both modes; a failed refresh shows an empty
                // grid by passing null to the adapter.
                if (ptrClassicFrameLayout != null) ptrClassicFrameLayout.setLoadMoreEnable(false);
                if (isFirst) {  // 刷新
                    adapter.setePagerNewsList(null);
                    rvPaper.setAdapter(hfAdapter);
                }
            }

            @Override
            public void onError() {
                if (ptrClassicFrameLayout != null) ptrClassicFrameLayout.setLoadMoreEnable(false);
                if (isFirst) {  // 刷新
                    adapter.setePagerNewsList(null);
                    rvPaper.setAdapter(hfAdapter);
                }
                // getResources needs the fragment attached to an activity, so the toast is skipped
                // once it is detached.
                if (isAdded()) {
                    UIUtil.toast(getContext(), getResources().getString(R.string.toast_net_error));
                }
            }
        });
    }


    /**
     * Fills apppayUrl, which is also stored under "apppayUrl" in MKStorage, and subList for
     * showPopupWindows.
     */
    private void getSubscribeRules(View view) {
        EPagerDataCenter.getSubscribeRules(new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject data) {
                try{
                    SubRulesResponse subRulesResponse = (SubRulesResponse) data;
                    apppayUrl = subRulesResponse.getApppayUrl();
                    MKStorage.setStringValue("apppayUrl",apppayUrl);
                    Rules rules = subRulesResponse.getRules();
                    moneyPays = rules.getMoneyPay();
                    intergrationPays = rules.getIntergrationPay();
                    // Each successful call appends the arrays again, and subList is never cleared
                    // in this class, so two calls give repeated sections.
                    if (moneyPays != null)
                        subList.add(moneyPays);
                    if (intergrationPays != null)
                        subList.add(intergrationPays);

                }catch (NullPointerException e){
                    // A null response or missing rules lands here; subList keeps any array added
                    // before the exception.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(MKBaseObject data) {
                UIUtil.toast(context, "订阅数据获取失败");
            }

            @Override
            public void onError() {
                UIUtil.toast(context, getResources().getString(R.string.toast_net_error));
            }
        });
    }

    /**
     * Builds the rule-choice popup over subList; the buy button acts only on the selection stored
     * by the item click.
     */
    private void showPopupWindows(View view) {
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.pop_sub, null);
        // Focusable popup; the background drawable set below lets outside touches and the back key
        // dismiss it.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        rvSub = (RecyclerView) popView.findViewById(R.id.rv_sub);
        tvUnit = (TextView) popView.findViewById(R.id.tv_sub_unit);
        tvPrice = (TextView) popView.findViewById(R.id.tv_sub_total_price);
        tvBuy = (TextView) popView.findViewById(R.id.tv_sub_buy);
        ivDissmiss = (ImageView) popView.findViewById(R.id.iv_sub_dissmiss);
        subAdapter = new SubAdapter(context);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        rvSub.setLayoutManager(manager);
        rvSub.setAdapter(subAdapter);

        subAdapter.setSubList(subList);
        subAdapter.setOnItemClikListener(new SubAdapter.OnItemClikListener() {
            @Override
            public void onItemClick(View view, int section, int position, String price, String type, String kind) {
                subAdapter.setNowSection(section);
                subAdapter.setNowPosition(position);
                subAdapter.notifyDataSetChanged();  // 刷新数据
                tvPrice.setText(price);  // 设置价格
                ruleType = type;
                totalPrice = price;
                kinds = kind;

                // Any kind other than MONEY or INTERGRATION leaves the unit text unchanged.
                if (MONEY.equals(kinds)) {
                    tvUnit.setText("元");
                } else if (INTERGRATION.equals(kinds)) {
                    tvUnit.setText("积分");
                }
            }
        });

        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both fields are cleared on dismiss, so a reopened popup needs a new selection
                // before buying.
                if (TextUtils.isEmpty(totalPrice) || TextUtils.isEmpty(ruleType)) {
                    UIUtil.toast(context, "请先选择购买种类");
                    return;
                }
                if (!Utils.isLogin()) { // 若没登录
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }

                // Money purchases go to PayActivity with the rule type and price as extras; points
                // purchases go straight to the server; any other kind does nothing.
                if (MONEY.equals(kinds)) {  // 消费
                    Intent intent = new Intent(getContext(), PayActivity.class);
                    intent.putExtra("type", ruleType);
                    intent.putExtra("money", totalPrice);
                    startActivity(intent);
                } else if (INTERGRATION.equals(kinds)) {  // 积分
                    ePagerBookByIntegration(ruleType);
                }

            }
        });

        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        // Dims the activity window while the popup is open; the dismiss listener restores alpha 1.
        backgroundAlpha(getActivity(), 0.30f);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置PopupWindow显示的位置
        popupWindow.showAtLocation(view, Gravity.CENTER_VERTICAL, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // kinds is left as it was, but the buy button's check on ruleType and totalPrice
                // stops a stale kind from being used.
                ruleType = "";
                totalPrice = "";
                backgroundAlpha(getActivity(), 1f);
            }
        });

        ivDissmiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * url holds the customer uuid from the bind check and becomes the customerUuid query value in
     * initWeb.
     */
    private void showNewPopupWindows(View view,String url) {
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.new_pop_sub, null);

        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ivDissmiss = (ImageView) popView.findViewById(R.id.iv_sub_dissmiss);
        webPay = (WebView)popView.findViewById(R.id.wv_pay);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        backgroundAlpha(getActivity(), 0.30f);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置PopupWindow显示的位置
        popupWindow.showAtLocation(view, Gravity.CENTER_VERTICAL, 0, 0);

        ivDissmiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // num goes back to 0 so the next payment popup again gets its one Referer reload.
                num = 0;
                popupWindow.dismiss();
                backgroundAlpha(getActivity(), 1f);
                // dismiss() above already ran the listener below, which destroyed webPay and set
                // it to null, so this check skips a second destroy.
                if(webPay != null){ // 销毁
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
                backgroundAlpha(getActivity(), 1f);
                num = 0;
                if(webPay != null){ // 销毁
                    webPay.stopLoading();
                    webPay.removeAllViews();
                    webPay.destroy();
                    webPay = null;
                }
            }
        });

        // Must come after webPay is found in the inflated layout, because initWeb uses it at once.
        initWeb(url);  // 加载数据
    }


    private void initWeb(String url){
        // JavaScript, DOM storage and script-opened windows are enabled for the payment page, and
        // cached content is used before the network when present.
        WebSettings webSettings = webPay.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webPay.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webPay.setWebViewClient(new WebviewClients());

        // The date comes from the device clock in the default time zone.
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
        String date = formatter1.format(new Date(System.currentTimeMillis()));   // 当前日期
        // Takes the first run of digits in versionSeria, for example "A15" gives "15"; find's
        // result is not checked, so a serial without digits makes group() throw
        // IllegalStateException.
        Pattern p = Pattern.compile("\\d+");
        Matcher m = p.matcher(versionSeria);
        m.find();
        String seria = m.group();   // 当前期号

        // The query carries the date, the issue number, a fixed type and share id, and the uuid as
        // customerUuid.
        webPay.loadUrl("https://pay.newsapp.example/goods/digitalSubscribe?publishedDate=" + date + "&issueNo=" + seria + "&type=ePaper&customerUuid=" + url + "&shareId=EEOANDROID");
        Log.e("SYJJ", "=============================================  " + "https://pay.newsapp.example/goods/digitalSubscribe?publishedDate=" + date + "&issueNo=" +seria + "&type=ePaper&customerUuid=" + url + "&shareId=EEOANDROID");
    }

    /**
     * 设置PopupWindow弹出窗体的背景透明度
     *
     * @param alpha
     */
    public void backgroundAlpha(Activity context, float alpha) {
        // Changes the alpha of the whole activity window; FLAG_DIM_BEHIND is added on every call
        // and never cleared here.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * ruleType is the rule id chosen in the popup.
     */
    private void ePagerBookByIntegration(String ruleType) {
        EPagerDataCenter.ePagerBookByIntegration(ruleType, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject data) {
                // On success the popup is closed; its dismiss listener also clears the selection
                // and restores alpha.
                backgroundAlpha(getActivity(), 1f);
                popupWindow.dismiss();
                UIUtil.toast(context, "积分换购成功");
            }

            @Override
            public void onFail(MKBaseObject errorData) {
                UIUtil.toast(context, "积分换购失败,请查看您的积分");
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * WebViewClient主要帮助WebView处理各种通知、请求事件 (加载内容中网址时会调用此方法)
     */
    class WebviewClients extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load on any certificate error instead of going on.
            handler.cancel();  // 证书无效时不继续加载
        }

        @Override // 开始加载时调用
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override //结束加载时调用
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override //加载新网址时调用
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Payment-scheme links are handed to another app through ACTION_VIEW, and true is
            // returned so the WebView does not try to load them.
            if (url.startsWith("weixin://wap/pay?") || url.startsWith("http" + "://" + "weixin" + "/wap/pay")) {
                //交给微信客户端支付，未安装时弹出提示
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app handles the link, so a dialog is shown whose button only closes it.
                    new android.support.v7.app.AlertDialog.Builder(context)
                            .setMessage("未检测到微信客户端，请安装后重试。")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();
                }

                return true;
            } else {
                // Any other link is, the first time since the popup opened, reloaded with a
                // Referer header and consumed; once num reaches 1 the default handling runs and
                // the WebView loads links itself.
                if (num < 1) {
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    // 用来标识 Referer
                    extraHeaders.put("Referer", "https://pay.newsapp.example");
                    view.loadUrl(url, extraHeaders);   // 只带 Referer 重新加载一次
                    num++;
                    return true;
                }

            }
            //true表示此事件在此处被处理，不需要再广播
            //false表示此事件没有被处理，还会继续向下传递
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
