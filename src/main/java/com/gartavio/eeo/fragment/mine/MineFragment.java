/*
 * Drives the account screen: it inflates one layout, gives its controls one shared click handler,
 * and on every resume or SettingEvent reloads the cache size and the three stored switch flags. It
 * then shows either the logged-in panel, with a server profile query and bind-state query, or the
 * logged-out panel. MineDataCenter replies arrive through MKBusinessListener callbacks that write
 * fields such as systemMsgCount, bindStatePhone and the three third-party bind states. The click
 * handler later reads those fields to choose between starting an activity, showing a toast,
 * opening an unbind dialog or starting a UMShareAPI authorization that ends in bindOtherThree. The
 * order button re-checks bind state and may open a dimmed popup whose WebView loads an order page
 * and passes weixin pay links to another app, while the version row compares installed and server
 * version codes before handing a download to AllenVersionChecker.
 */
package com.gartavio.eeo.fragment.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrovia.EventContext.SettingEvent;
import com.garrovia.sdk.Base.BaseFragment;
import com.garrovia.sdk.Business.MKBaseObject;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.DataCenter.Mine.MineDataCenter;
import com.garrovia.sdk.DataCenter.Mine.Model.CustomerBasicInfo;
import com.garrovia.sdk.DataCenter.Mine.Model.JudgeBindResponse;
import com.garrovia.sdk.DataCenter.Mine.Model.UserBasicInfoModel;
import com.garrovia.sdk.DataCenter.Mine.Model.UserBasicInfoResponse;
import com.garrovia.sdk.DataCenter.Person.PersonDataCenter;
import com.garrovia.sdk.Network.MKImage;
import com.garrovia.sdk.Utils.L;
import com.garrovia.sdk.Utils.MKStorage;
import com.garrovia.sdk.Utils.UIUtil;
import com.garrovia.sdk.View.RoundImageView;
import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.gartavio.eeo.R;
import com.gartavio.eeo.activity.login.AccountLogoffActivity;
import com.gartavio.eeo.activity.login.LoginActivity;
import com.gartavio.eeo.activity.mine.AboutEEoActivity;
import com.gartavio.eeo.activity.mine.BindPhoneActivity;
import com.gartavio.eeo.activity.mine.CaptureActivity;
import com.gartavio.eeo.activity.mine.MineCollectionActivity;
import com.gartavio.eeo.activity.mine.MineMessageActivity;
import com.gartavio.eeo.activity.mine.MineSettingActivity;
import com.gartavio.eeo.activity.mine.MineSignActivity;
import com.gartavio.eeo.activity.mine.MineSubscribeActivity;
import com.gartavio.eeo.activity.mine.PerfectUserIfoActivity2;
import com.gartavio.eeo.activity.mine.UserIfoActivity;
import com.gartavio.eeo.agreement.DetailProtocoPrivacyActivity;
import com.gartavio.eeo.service.AppVersionResponse;
import com.gartavio.eeo.service.UpdateService;
import com.gartavio.eeo.service.VersionModel;
import com.gartavio.eeo.util.BaseDialog;
import com.gartavio.eeo.util.DataCleanManager;
import com.gartavio.eeo.util.Utils;
import com.ta.utdid2.android.utils.StringUtils;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registers itself as the OnClickListener for every control it wires and subscribes to
 * SettingEvent through EventBus, so both user taps and events posted elsewhere funnel into the
 * same refresh methods.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Sent as the first argument of each SettingEvent posted from the simple-mode switch, letting
     * receivers tell this screen's posts apart.
     */
    public static String TAG = MineFragment.class.getName();

    /**
     * Set from getActivity() in initView, so it is only valid once onCreateView has run; every
     * toast, dialog and Intent here is built from it.
     */
    private Context context;
    /**
     * Holds the download builder created by update(); each new update check replaces it.
     */
    private DownloadBuilder builder;

    private LinearLayout linlayScan_Reg;
    private TextView tvTips;
    private RelativeLayout relayInteLike;
    private RelativeLayout relayBindPhone, relayBindQQ, relayBindWX, relayBindSina;
    private RelativeLayout renlayClear, renlayUpdate, renlayAbout;
    private LinearLayout linlayIntegration;

    private ImageView ivArrowRight;
    private TextView tvLoginOrExit;
    private TextView tvName;
    private TextView tvIntergration;
    private TextView tvLike;
    private TextView tvMessagesNum;
    private TextView tvCollectionNum;
    private RoundImageView roundIvIcon;
    private ImageButton ibtnMessage;
    private ImageButton ibtnCollection;
    private ImageButton ibtnSubscribe;
    private ImageButton ibtnRegister;
    private ImageButton ibtnScan;
    private ImageButton ibtnSetting;
    private ImageView ibtnOrder;

    private ImageView ivSimple, ivNight, ivPush;
    private TextView tvCache;

    private TextView tvVersionName;

    private RelativeLayout serviceLayout, privacyLayout,accountLogoffLayout;
    private LinearLayout logoffLayout;
    private TextView serviceText, privacyText;
    private UMShareAPI umShareAPI;

    private TextView tvBindMobile, tvBindQQ, tvBindWX, tvBindSina;

    private WebView web;

    private static final String TO_LOGIN = "请先登录";
    /**
     * Stored and compared as strings: the switch flags in MKStorage and the QQ, WEIXIN and SINA
     * bind states all use "1" for on or bound and "0" for off or unbound.
     */
    private static final String YES = "1";
    private static final String NO = "0";
    /**
     * Request code handed to startActivityForResult when the scan screen is opened.
     */
    private static final int REQUEST_CODE = 101;

    /**
     * These profile strings start empty and are overwritten by getUserBasicInfo on success;
     * systemMsgCount and collectedNewsCount also gate the message and collection buttons in
     * onClick.
     */
    private String userName = "";
    private String mobileNo = "";
    private String sex = "";
    private String careerPath = "";
    private String income = "";
    private String city = "";
    private String eduLevel = "";
    private String position = "";
    private String age = "";
    private String systemMsgCount = "";
    private String collectedNewsCount = "";
    private String praiseNewsCount = "";
    private String integration = "";

    /**
     * Phone state uses the server's return code ("0" not bound, "2" bound, "" while unknown),
     * while the three third-party states use YES/NO; an empty or other value sends the bind rows
     * to the "log in again" toast.
     */
    private String bindMobile = "";
    private String bindStatePhone = "";
    private String bindStateQQ = "";
    private String bindStateWX = "";
    private String bindStateSina = "";

    /**
     * basicInfoModel is filled from the profile reply and passed as the "basicInfo" extra to
     * UserIfoActivity and PerfectUserIfoActivity2, so before the first successful reply those
     * screens receive an empty model.
     */
    private CustomerBasicInfo customerBasicInfo = new CustomerBasicInfo();
    private UserBasicInfoModel basicInfoModel = new UserBasicInfoModel();

    /**
     * Each dialog field is replaced every time its dialog is built; the click listeners inside
     * dismiss through the field, so they act on the most recently shown dialog.
     */
    private Dialog unBindDialog;
    private Dialog cleanCache;

    /**
     * Only finds views and wires listeners; data loading waits for onResume, which always follows
     * view creation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        initView(view);
        initViews(view);
        return view;
    }

    /**
     * Runs on every return to this screen, so changes made in the login, profile or bind screens
     * appear without an explicit callback; the login check picks which panel layout and queries
     * run.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadData();
        initData();
        if (Utils.isLogin()) {
            refreshViewAndData1();
        }else {
            refreshViewAndData2();
        }
    }

    /**
     * 登录后的数据填充
     */
    private void refreshViewAndData1() {
        ivArrowRight.setVisibility(View.GONE);
        tvTips.setVisibility(View.GONE);
        relayBindPhone.setVisibility(View.VISIBLE);
        relayInteLike.setVisibility(View.VISIBLE);
        linlayScan_Reg.setVisibility(View.VISIBLE);
        tvLoginOrExit.setVisibility(View.VISIBLE);
        logoffLayout.setVisibility(View.VISIBLE);
        // Profile and bind queries start together; each reply updates its own views, so arrival
        // order does not matter.
        getUserBasicInfo();
        judgeBindState();
    }

    /**
     * 没有登录的状态下显示的
     */
    private void refreshViewAndData2() {
        // Hides every bind row and the logged-in controls and resets the avatar and name to the
        // logged-out defaults; the bind-state fields keep whatever value they last had.
        ivArrowRight.setVisibility(View.VISIBLE);
        tvTips.setVisibility(View.VISIBLE);
        relayBindPhone.setVisibility(View.GONE);
        relayBindQQ.setVisibility(View.GONE);
        relayBindWX.setVisibility(View.GONE);
        relayBindSina.setVisibility(View.GONE);
        relayInteLike.setVisibility(View.GONE);
        linlayScan_Reg.setVisibility(View.GONE);
        tvLoginOrExit.setVisibility(View.GONE);
        logoffLayout.setVisibility(View.GONE);
        roundIvIcon.setImageResource(R.mipmap.mine_icon_default);
        tvName.setText("点击登录");
        // getUserBasicInfo returns at once unless PersonDataCenter reports a login, so on this
        // path it normally makes no request.
        getUserBasicInfo();
    }

    /**
     * Captures the context and share API first because later listeners and onResume depend on
     * both.
     */
    private void initView(View view) {
        context = getActivity();
        umShareAPI = UMShareAPI.get(context);
        // onCreateView can run again when the fragment's view is recreated, and EventBus rejects a
        // second registration of the same subscriber, so the check keeps this idempotent.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        linlayScan_Reg = (LinearLayout) view.findViewById(R.id.linlay_scan_reg);
        linlayIntegration = (LinearLayout) view.findViewById(R.id.linlay_integration);
        tvTips = (TextView) view.findViewById(R.id.tv_login_tips);

        relayInteLike = (RelativeLayout) view.findViewById(R.id.relay_inte_like);

        ivArrowRight = (ImageView) view.findViewById(R.id.iv_mine_arrow_right);
        tvLoginOrExit = (TextView) view.findViewById(R.id.tv_mine_exit);
        tvName = (TextView) view.findViewById(R.id.tv_mine_name);
        tvIntergration = (TextView) view.findViewById(R.id.tv_mine_integration);
        tvLike = (TextView) view.findViewById(R.id.tv_mine_like);
        tvMessagesNum = (TextView) view.findViewById(R.id.tv_message_num);
        tvCollectionNum = (TextView) view.findViewById(R.id.tv_collection_num);
        roundIvIcon = (RoundImageView) view.findViewById(R.id.round_iv_mine_icon);
        ibtnMessage = (ImageButton) view.findViewById(R.id.ibtn_mine_message);
        ibtnCollection = (ImageButton) view.findViewById(R.id.ibtn_mine_collection);
        ibtnSubscribe = (ImageButton) view.findViewById(R.id.ibtn_mine_subscribe);
        ibtnRegister = (ImageButton) view.findViewById(R.id.ibtn_mine_register);
        ibtnScan = (ImageButton) view.findViewById(R.id.ibtn_mine_scan);
        ibtnSetting = (ImageButton) view.findViewById(R.id.ibtn_mine_setting);
        // Declared as an ImageView, not an ImageButton, so it needs no cast here; it still routes
        // to the ibtn_mine_order case in onClick.
        ibtnOrder = view.findViewById(R.id.ibtn_mine_order);

        tvBindMobile = (TextView) view.findViewById(R.id.tv_bind_phone);
        tvBindQQ = (TextView) view.findViewById(R.id.tv_bind_qq);
        tvBindWX = (TextView) view.findViewById(R.id.tv_bind_weixin);
        tvBindSina = (TextView) view.findViewById(R.id.tv_bind_sina);

        serviceLayout = view.findViewById(R.id.service_layout);
        privacyLayout = view.findViewById(R.id.privacy_layout);
        logoffLayout = view.findViewById(R.id.logoff_layout);
        accountLogoffLayout = view.findViewById(R.id.account_logoff_layout);

        serviceText = view.findViewById(R.id.service_text);
        privacyText = view.findViewById(R.id.privacy_text);

        linlayIntegration.setOnClickListener(this);
        tvLoginOrExit.setOnClickListener(this);
        tvName.setOnClickListener(this);
        roundIvIcon.setOnClickListener(this);
        ibtnMessage.setOnClickListener(this);
        ibtnCollection.setOnClickListener(this);
        ibtnSubscribe.setOnClickListener(this);
        ibtnRegister.setOnClickListener(this);
        ibtnScan.setOnClickListener(this);
        ibtnSetting.setOnClickListener(this);
        ibtnOrder.setOnClickListener(this);
    }

    /**
     * Wires the settings switches, bind rows, cache, update, about, agreement and log-off rows;
     * split from initView but called right after it with the same root view.
     */
    private void initViews(View view) {
        ivSimple = (ImageView) view.findViewById(R.id.iv_setting_simple);
        ivNight = (ImageView) view.findViewById(R.id.iv_setting_night);
        ivPush = (ImageView) view.findViewById(R.id.iv_setting_push);

        relayBindPhone = (RelativeLayout) view.findViewById(R.id.relay_bind_phone);
        relayBindQQ = (RelativeLayout) view.findViewById(R.id.relay_bind_qq);
        relayBindWX = (RelativeLayout) view.findViewById(R.id.relay_bind_weixin);
        relayBindSina = (RelativeLayout) view.findViewById(R.id.relay_bind_sina);

        renlayClear = (RelativeLayout) view.findViewById(R.id.relay_clean_cache);
        renlayUpdate = (RelativeLayout) view.findViewById(R.id.relay_version_update);
        renlayAbout = (RelativeLayout) view.findViewById(R.id.relay_about_eeo);

        tvCache = (TextView) view.findViewById(R.id.tv_cache);
        tvVersionName = (TextView) view.findViewById(R.id.tv_version_name);
        ivSimple.setOnClickListener(this);
        ivNight.setOnClickListener(this);
        ivPush.setOnClickListener(this);

        relayBindPhone.setOnClickListener(this);
        relayBindQQ.setOnClickListener(this);
        relayBindWX.setOnClickListener(this);
        relayBindSina.setOnClickListener(this);

        renlayClear.setOnClickListener(this);
        renlayUpdate.setOnClickListener(this);
        renlayAbout.setOnClickListener(this);

        serviceLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        accountLogoffLayout.setOnClickListener(this);

        // Shows the installed versionName prefixed with "v "; the lookup of the app's own package
        // is only expected to fail if the package manager cannot find it, in which case the label
        // keeps its layout text.
        try {
            tvVersionName.setText("v "+context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads each flag with NO as default, so a key never written shows the off image; only the
     * exact string "1" counts as on.
     */
    private void initData() {
        //极简模式
        if (YES.equals(MKStorage.getStringValue("simple", NO))) {
            ivSimple.setBackgroundResource(R.mipmap.switch_selected);
        } else {
            ivSimple.setBackgroundResource(R.mipmap.switch_default);
        }
        //夜间模式
        if (YES.equals(MKStorage.getStringValue("night", NO))) {
            ivNight.setBackgroundResource(R.mipmap.switch_selected);
        } else {
            ivNight.setBackgroundResource(R.mipmap.switch_default);
        }
        //消息推送
        if (YES.equals(MKStorage.getStringValue("push", NO))) {
            ivPush.setBackgroundResource(R.mipmap.switch_selected);
        } else {
            ivPush.setBackgroundResource(R.mipmap.switch_default);
        }
    }

    @Override
    public void onClick(final View v) {
        // Reused by most cases; several branches build a fresh Intent inline instead.
        Intent intent = null;

        switch (v.getId()) {
            case R.id.account_logoff_layout:
                intent = new Intent(context, AccountLogoffActivity.class);
                startActivity(intent);
                break;
            case R.id.relay_about_eeo:
                startActivity(new Intent(getActivity(), AboutEEoActivity.class));
                break;

            // Name and avatar taps share one rule: logged in opens the profile screen with the
            // current basicInfoModel, otherwise the login screen.
            case R.id.tv_mine_name: //个人名称
                if (Utils.isLogin()) {
                    intent =  new Intent(context,UserIfoActivity.class); //个性信息
                    intent.putExtra("basicInfo",basicInfoModel);
                    startActivity(intent);
                }else {
                    intent =  new Intent(context,LoginActivity.class); //登录
                    startActivity(intent);
                }

                break;

            case R.id.round_iv_mine_icon: //个人头像
                if (Utils.isLogin()) {
                      intent =  new Intent(context,UserIfoActivity.class); //个性信息
                      intent.putExtra("basicInfo",basicInfoModel);
                      startActivity(intent);
                }else {
                    intent =  new Intent(context,LoginActivity.class); //登录
                    startActivity(intent);
                }
                break;

            // Clears the stored session keys, then requests a guest token through
            // Utils.getTempToken before opening login; when already logged out it only opens the
            // login screen.
            case R.id.tv_mine_exit:
                //“退出登录”
                if (Utils.isLogin()){
                    MKStorage.setStringValue("userUuid", "");
                    MKStorage.setStringValue("token", "");
                    MKStorage.setStringValue("sessionId", "");
                    MKStorage.setStringValue("userName", "");
                    MKStorage.setStringValue("userPic", "");
                    //根据游客身份去获取新的临时token
                    Utils.getTempToken(context);
                }

                intent =  new Intent(context,LoginActivity.class);
                startActivity(intent);

                break;

            case R.id.ibtn_mine_setting: //设置
                intent = new Intent(context, MineSettingActivity.class);
                startActivity(intent);
                break;

            case R.id.ibtn_mine_message:
                // 是否登录
                if (Utils.isLogin()) {
                    // Checks emptiness before parsing so a profile that never loaded shows the
                    // toast; e.g. "0" parses to 0 and also stops at the toast, while "3" opens the
                    // message list.
                    if (TextUtils.isEmpty(systemMsgCount) || Integer.parseInt(systemMsgCount) <= 0) {
                        UIUtil.toast(context, "没有可查看的消息");
                        // Returns rather than breaks so no Intent is started for an empty message
                        // count.
                        return;
                    }
                    intent = new Intent(context, MineMessageActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.ibtn_mine_collection:
                // Same count gate as messages but with no login check, so it relies on
                // collectedNewsCount still holding the last value loaded.
                if (TextUtils.isEmpty(collectedNewsCount) || Integer.parseInt(collectedNewsCount) <= 0) {
                    UIUtil.toast(context, "没有收藏内容");
                    return;
                }
                intent = new Intent(context, MineCollectionActivity.class);
                startActivity(intent);
                break;

            case R.id.ibtn_mine_subscribe:
                if (Utils.isLogin()) {
                    intent = new Intent(context, MineSubscribeActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.ibtn_mine_register:
                if (Utils.isLogin()) {
                    intent = new Intent(context, MineSignActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.ibtn_mine_scan:
                if (Utils.isLogin()) {
                    intent = new Intent(context, CaptureActivity.class);
                    // Opened for a result with REQUEST_CODE, unlike the other screens, which are
                    // started without one.
                    startActivityForResult(intent, REQUEST_CODE);
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;

            // No login check; the profile-completion screen gets whatever basicInfoModel currently
            // holds.
            case R.id.linlay_integration:
                intent = new Intent(getActivity(), PerfectUserIfoActivity2.class);
                intent.putExtra("basicInfo", basicInfoModel);
                startActivity(intent);
                break;

            case R.id.ibtn_mine_order:
                // Disables the view for 1000 ms so quick repeat taps cannot launch several bind
                // checks and popups at once.
                v.setClickable(false);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setClickable(true);
                    }
                },1000);
                // Calls the View overload of judgeBindState, which decides between the order popup
                // and the bind-phone screen.
                judgeBindState(ibtnOrder);
                break;

            // Flips the stored flag and posts a SettingEvent in both directions; this fragment
            // also receives it in onEvent, which re-reads the flags.
            case R.id.iv_setting_simple:
                //极简模式
                if (YES.equals(MKStorage.getStringValue("simple", NO))) {
                    MKStorage.setStringValue("simple", NO);
                    EventBus.getDefault().post(new SettingEvent(TAG, "simple"));
                    ivSimple.setBackgroundResource(R.mipmap.switch_default);
                } else {
                    MKStorage.setStringValue("simple", YES);
                    ivSimple.setBackgroundResource(R.mipmap.switch_selected);
                    EventBus.getDefault().post(new SettingEvent(TAG, "simple"));
                }
                break;
            // Unlike the simple switch, the night and push switches only write storage and update
            // the image; they post no event.
            case R.id.iv_setting_night:
                //夜间模式
                if (YES.equals(MKStorage.getStringValue("night", NO))) {
                    MKStorage.setStringValue("night", NO);
                    ivNight.setBackgroundResource(R.mipmap.switch_default);
                } else {
                    MKStorage.setStringValue("night", YES);
                    ivNight.setBackgroundResource(R.mipmap.switch_selected);
                }
                break;
            case R.id.iv_setting_push:
                //消息推送
                if (YES.equals(MKStorage.getStringValue("push", NO))) {
                    MKStorage.setStringValue("push", NO);
                    ivPush.setBackgroundResource(R.mipmap.switch_default);
                } else {
                    MKStorage.setStringValue("push", YES);
                    ivPush.setBackgroundResource(R.mipmap.switch_selected);
                }
                break;
            // Bind screen opens only for a logged-in user whose phone state is "0"; state "2"
            // offers change-of-number through unbindDialog, and the empty state set while
            // judgeBindState is pending falls to the toast.
            case R.id.relay_bind_phone:
                if (Utils.isLogin() && bindStatePhone.equals("0")) { //跳到绑定手机号界面
                    Bundle bundle = new Bundle();
                    bundle.putString("bindstate","0");
                    intent = new Intent(context, BindPhoneActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (bindStatePhone.equals("2")) {
                    unbindDialog("PHONE", "并绑定新的手机号");
                } else {
                    UIUtil.toast(context, "请重新登录后再操作~");
                }
                break;
            // Bound QQ offers an unbind dialog, unbound starts authorization, and any other value,
            // including the empty default, shows the re-login toast; WEIXIN and SINA follow the
            // same three-way rule.
            case R.id.relay_bind_qq:
                if (YES.equals(bindStateQQ)) {
                    unbindDialog("QQ", "QQ");
                } else if (NO.equals(bindStateQQ)) {
                    SHARE_MEDIA type = SHARE_MEDIA.QQ;
                    // The permission flag is set on the Tencent SDK before authorization begins so
                    // the QQ OAuth request can proceed.
                    Tencent.setIsPermissionGranted(true);
                    umShareAPI.doOauthVerify(getActivity(), type, umAuthListener);
                }else {
                    UIUtil.toast(context, "请重新登录后再操作~");
                }

                break;

            case R.id.relay_bind_weixin:
                if (YES.equals(bindStateWX)) {
                    unbindDialog("WEIXIN", "微信");
                } else if (NO.equals(bindStateWX)) {
                    SHARE_MEDIA type = SHARE_MEDIA.WEIXIN;
                    umShareAPI.doOauthVerify(getActivity(), type, umAuthListener);
                }else {
                    UIUtil.toast(context, "请重新登录后再操作~");
                }
                break;

            case R.id.relay_bind_sina:
                if (YES.equals(bindStateSina)) {
                    unbindDialog("SINA", "新浪微博");
                } else if (NO.equals(bindStateSina)) {
                    SHARE_MEDIA type = SHARE_MEDIA.SINA;
                    // SINA uses getPlatformInfo with weiboAuthListener, whose result carries the
                    // id under "idstr", whereas QQ and WEIXIN use doOauthVerify with
                    // umAuthListener and read "openid".
                    umShareAPI.getPlatformInfo(getActivity(), type, weiboAuthListener);
                }else {
                    UIUtil.toast(context, "请重新登录后再操作~");
                }
                break;
            // Builds a fresh confirm dialog each time: method_one clears the cache and refreshes
            // the size label, method_two just closes.
            case R.id.relay_clean_cache:
                cleanCache = new Dialog(getActivity(), R.style.dialog_loaing);
                View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_clean_cahe, null);
                cleanCache.setContentView(inflate);
                cleanCache.setCancelable(true);
                cleanCache.setCanceledOnTouchOutside(true);
                inflate.findViewById(R.id.method_one).setVisibility(View.VISIBLE);
                inflate.findViewById(R.id.method_two).setVisibility(View.VISIBLE);
                inflate.findViewById(R.id.method_one).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clears first, then re-measures, so the label shows the size left after
                        // clearing; if measuring throws, size stays "" and the label is emptied.
                        DataCleanManager.clearAllCache(context);
                        String size = "";
                        try {
                            size = DataCleanManager.getTotalCacheSize(context);
                            MKImage.getInstance().getImageCacheCount();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        tvCache.setText(size);
                        cleanCache.dismiss();
                    }
                });
                inflate.findViewById(R.id.method_two).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cleanCache.dismiss();
                    }
                });
                cleanCache.show();
                break;

            case R.id.relay_version_update:
                //版本更新
                doUpdate();

                break;

            // The service and privacy rows open the same agreement screen, passing the row's own
            // label as title together with a fixed page address.
            case R.id.service_layout:
                intent = new Intent(context, DetailProtocoPrivacyActivity.class);
                intent.putExtra("title", serviceText.getText());
                intent.putExtra("url", "http://www.publisher.example/m/agreement/service.html");
                startActivity(intent);
                break;
            case R.id.privacy_layout:
                intent = new Intent(context, DetailProtocoPrivacyActivity.class);
                intent.putExtra("title", privacyText.getText());
                intent.putExtra("url", "http://www.publisher.example/m/agreement/privacy.html");
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * 解绑的弹窗提示
     *
     * @param s
     */
    protected void unbindDialog(final String type, String s) {
        unBindDialog = new Dialog(context, R.style.dialog_loaing);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_unbind, null);
        unBindDialog.setContentView(view);
        unBindDialog.setCancelable(true);
        unBindDialog.setCanceledOnTouchOutside(true);
        TextView tvDes = (TextView) view.findViewById(R.id.tv_details);
        // s is the wording inserted into the question, e.g. unbindDialog("QQ", "QQ") asks whether
        // to unbind QQ.
        tvDes.setText("是否解绑" + s + "?");
        view.findViewById(R.id.method_one).setVisibility(View.VISIBLE);
        view.findViewById(R.id.method_two).setVisibility(View.VISIBLE);
        view.findViewById(R.id.method_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unBindDialog.dismiss();
            }
        });
        view.findViewById(R.id.method_two).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("PHONE".equals(type)) { //解绑手机号
                    Bundle bundle = new Bundle();
                    bundle.putString("bindstate","2");
                    Intent intent = new Intent(context, BindPhoneActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {//解绑其他三方
                    unBindOtherThree(type);
                }
                // Dismissed after the action in both branches, so the dialog closes whether an
                // activity was started or a request was sent.
                unBindDialog.dismiss();
            }
        });
        unBindDialog.show();
    }

    /**
     * qq 新浪 微信绑定
     * @param type
     * @param openid
     */
    private void bindOtherThree(final String type, String openid) {
        showLoading(false);
        MineDataCenter.otherBand(type, openid, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                hideLoading();
                if ("QQ".equals(type)) {
                    tvBindQQ.setText("已绑定");
                    bindStateQQ = YES;
                } else if ("WEIXIN".equals(type)) {
                    tvBindWX.setText("已绑定");
                    bindStateWX = YES;
                } else if ("SINA".equals(type)) {
                    tvBindSina.setText("已绑定");
                    bindStateSina = YES;
                }
                UIUtil.toast(context, "绑定成功");
            }

            @Override
            public void onFail(MKBaseObject object) {
                hideLoading();
                UIUtil.toast(context, object.getMessage());
            }

            @Override
            public void onError() {
                hideLoading();
                UIUtil.toast(context, "绑定出错,请稍后重试");
            }
        });
    }

    /**
     * qq微信新浪解绑
     * @param type
     */
    private void unBindOtherThree(final String type) {
        showLoading(false);
        MineDataCenter.untieBand(type, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                hideLoading();
                if ("QQ".equals(type)) {
                    tvBindQQ.setText("点击绑定");
                    bindStateQQ = NO;
                } else if ("WEIXIN".equals(type)) {
                    tvBindWX.setText("点击绑定");
                    bindStateWX = NO;
                } else if ("SINA".equals(type)) {
                    tvBindSina.setText("点击绑定");
                    bindStateSina = NO;
                }
                UIUtil.toast(context, "解绑成功");
            }

            @Override
            public void onFail(MKBaseObject object) {
                hideLoading();
                UIUtil.toast(context, object.getMessage());
            }

            @Override
            public void onError() {
                hideLoading();
                UIUtil.toast(context, "解绑出错,请稍后重试");
            }
        });
    }

    /**
     * 加载个人设置数据
     */
    private void loadData() {
        try {
            String size = DataCleanManager.getTotalCacheSize(context);
            tvCache.setText(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从服务器拿取个人的基本数据
     */
    private void getUserBasicInfo() {
        if (PersonDataCenter.isLogin() == false) {
            return;
        }
        MineDataCenter.getUserBasicInfo(new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                UserBasicInfoResponse basicInfoResponse = (UserBasicInfoResponse) object;
                customerBasicInfo = basicInfoResponse.getCustomerBasicInfo();

                userName = customerBasicInfo.getUserName();
                mobileNo = customerBasicInfo.getMobileNo();
                sex = customerBasicInfo.getSex();
                careerPath = customerBasicInfo.getCareerPath();
                income = customerBasicInfo.getIncome();
                city = customerBasicInfo.getCity();
                eduLevel = customerBasicInfo.getEduLevel();
                position = customerBasicInfo.getPosition();
                age = customerBasicInfo.getAge();
                systemMsgCount = customerBasicInfo.getSystemMsgCount();
                collectedNewsCount = customerBasicInfo.getCollectedNewsCount();
                praiseNewsCount = customerBasicInfo.getPraiseNewsCount();
                integration = customerBasicInfo.getIntegration();

                //用户头像
                String userPic = MKStorage.getStringValue("userPic", "");
                if (!TextUtils.isEmpty(userPic)) {
                    //设置头像
                    MKImage.getInstance().getImage("" + userPic, roundIvIcon);
                } else {
                    roundIvIcon.setImageResource(R.mipmap.mine_icon_default);
                }

                if (!TextUtils.isEmpty(userName)) {
                    // A non-empty name from the server is also written to storage so other screens
                    // can read it.
                    MKStorage.setStringValue("userName", userName);
                    tvName.setText(userName);
                } else {
                    tvName.setText("点击登录");
                }

                if (!TextUtils.isEmpty(integration)) {
                    tvIntergration.setText(integration);
                }else {
                    tvIntergration.setText("0");
                }

                if (!TextUtils.isEmpty(praiseNewsCount)) {
                    tvLike.setText(praiseNewsCount);
                } else {
                    tvLike.setText("0");
                }
                // Message and collection counts pass through Utils.countNum for display, while
                // integration and likes are shown as received; any empty value shows "0".
                if (!TextUtils.isEmpty(systemMsgCount)) {
                    tvMessagesNum.setText(Utils.countNum(systemMsgCount));
                } else {
                    tvMessagesNum.setText("0");
                }
                if (!TextUtils.isEmpty(collectedNewsCount)) {
                    tvCollectionNum.setText(Utils.countNum(collectedNewsCount));
                } else {
                    tvCollectionNum.setText("0");
                }
                basicInfoModel.setUserName(userName);
                basicInfoModel.setMobileNo(mobileNo);
                basicInfoModel.setSex(sex);
                basicInfoModel.setCareerPath(careerPath);
                basicInfoModel.setIncome(income);
                basicInfoModel.setCity(city);
                basicInfoModel.setEduLevel(eduLevel);
                basicInfoModel.setPosition(position);
                basicInfoModel.setAge(age);


            }

            @Override
            public void onFail(MKBaseObject object) {
                hideLoading();
            }

            @Override
            public void onError() {
                hideLoading();
            }
        });
    }

    /**
     * 判断手机号和3个三方是否绑定
     */
    private void judgeBindState() {
        bindMobile = "";
        bindStatePhone = "";
        String loginType = MKStorage.getStringValue("loginType", "");
        MineDataCenter.isBand(loginType, new MKBusinessListener() {

            @Override
            public void onSuccess(MKBaseObject object) {
                JudgeBindResponse bindResponse = (JudgeBindResponse) object;
                if (null != bindResponse) {
                    // Return code "0" and "2" both record code and mobile; any other code leaves
                    // bindStatePhone empty and the phone label untouched.
                    if ("0".equals(bindResponse.getReturn_code())) { //未绑定手机号
                        bindMobile = bindResponse.getMobile();
                        bindStatePhone = bindResponse.getReturn_code();
                        tvBindMobile.setText("点击绑定");
                    } else if ("2".equals(bindResponse.getReturn_code())){ //已绑定手机号
                        bindStatePhone = bindResponse.getReturn_code();
                        bindMobile = bindResponse.getMobile();
                        tvBindMobile.setText(bindMobile);
                    }

                    // The three third-party rows appear only when is_show is "1"; their states are
                    // read only in that branch, so when the rows are hidden the fields keep
                    // earlier values.
                    if ("1".equals(bindResponse.getIs_show())) {
                        relayBindQQ.setVisibility(View.VISIBLE);
                        relayBindWX.setVisibility(View.VISIBLE);
                        relayBindSina.setVisibility(View.VISIBLE);
                        //获取3个三方的绑定状态
                        bindStateQQ = bindResponse.getIsBand_qq();
                        bindStateWX = bindResponse.getIsBand_weixin();
                        bindStateSina = bindResponse.getIsBand_weibo();
                        if (YES.equals(bindStateQQ)) {
                            tvBindQQ.setText("已绑定");
                        } else if (NO.equals(bindStateQQ)) {
                            tvBindQQ.setText("点击绑定");
                        }

                        if (YES.equals(bindStateWX)) {
                            tvBindWX.setText("已绑定");
                        } else if (NO.equals(bindStateWX)) {
                            tvBindWX.setText("点击绑定");
                        }

                        if (YES.equals(bindStateSina)) {
                            tvBindSina.setText("已绑定");
                        } else if (NO.equals(bindStateSina)) {
                            tvBindSina.setText("点击绑定");
                        }
                    } else {
                        relayBindQQ.setVisibility(View.GONE);
                        relayBindWX.setVisibility(View.GONE);
                        relayBindSina.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(MKBaseObject object) {

            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 版本号更新
     */
    int versionCode = 0;

    /**
     * Reads the installed versionCode, then asks UpdateService for the latest version. If the
     * package lookup fails versionCode stays 0, so any positive server code counts as newer.
     */
    private void doUpdate() {
        showLoading(false);
        //获取当前版本号
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        UpdateService.getAppVersion(new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                hideLoading();
                AppVersionResponse versionResponse = (AppVersionResponse) object;
                final VersionModel versionDetail = versionResponse.getVersionDetail();


                // The server sends its code as a string; e.g. installed 12 and server "13" gives
                // 12 < 13 and starts update, while "12" shows the already-latest toast.
                if (versionCode < Integer.valueOf(versionDetail.getVersionCode())) {
                    update(versionDetail.getAppDownloadUrl(), "检测到新版本v" + versionDetail.getVersion() + "，为获得更好的阅读体验，建议您及时更新。");
                } else {
                    UIUtil.toast(context, "已经是最新版本");
                }
            }

            @Override
            public void onFail(MKBaseObject object) {
                hideLoading();
            }

            @Override
            public void onError() {
                hideLoading();
            }
        });
    }

    /**
     * Used only for SINA. It scans the returned map for "idstr"; if absent, openid stays a single
     * space, and bindOtherThree is still called with the platform's toString() as type.
     */
    private UMAuthListener weiboAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            L.i("======", data.toString());
            String openid = " ";
            Set<String> keySet = data.keySet();
            for (String str : keySet) {
                if (str.equals("idstr")) {
                    openid = data.get(str);
                    L.i("openid", data.get(str));
                }
            }
            bindOtherThree(platform.toString(), openid);
        }

        // Error and cancel both hide the loading indicator and toast, and do not call
        // bindOtherThree.
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            hideLoading();
            Toast.makeText(context, "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            hideLoading();
            Toast.makeText(context, "授权取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * QQ 微信 bind openid 回调
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            L.i("=====", data.toString());
            // Same single-space default as the SINA listener when the map has no "openid" key.
            String openid = " ";
            Set<String> keySet = data.keySet();
            for (String str : keySet) {
                if (str.equals("openid")) {
                    openid = data.get(str);
                    L.i("openid", data.get(str));
                }
            }
            bindOtherThree(platform.toString(), openid);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            hideLoading();
            Toast.makeText(context, "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            hideLoading();
            Toast.makeText(context, "授权取消", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * update tool
     *
     * @param downloadUrl
     * @param content
     */
    private void update(String downloadUrl, String content) {

        builder = AllenVersionChecker.getInstance()
                .downloadOnly(crateUIData(downloadUrl, content));
        builder.setShowNotification(true);
        builder.setShowDownloadingDialog(true);
        builder.setForceRedownload(true);
        builder.setCustomVersionDialogListener(createCustomDialogNormal());

        builder.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel() {
                UIUtil.toast(context, "取消下载");
            }
        });
        builder.executeMission(context);
    }

    /**
     * Supplies the library with a dialog factory that inflates dialog_update_normal and shows the
     * content text from the version bundle, which is the message built in doUpdate.
     */
    private CustomVersionDialogListener createCustomDialogNormal() {
        return (context1, versionBundle) -> {
            BaseDialog baseDialog = new BaseDialog(context1, R.style.UpdateBaseDialog, R.layout.dialog_update_normal);
            TextView textView = (TextView) baseDialog.findViewById(R.id.tv_desc);
            textView.setText(versionBundle.getContent());
            baseDialog.setCanceledOnTouchOutside(true);
            return baseDialog;
        };
    }

    /**
     * The empty-string concatenation turns a null content into the text "null" instead of passing
     * null to setContent.
     */
    private UIData crateUIData(String downloadUrl, String content) {
        UIData uiData = UIData.create();
        uiData.setTitle("版本升级");
        uiData.setDownloadUrl(downloadUrl);
        uiData.setContent(content + "");
        return uiData;
    }

    /**
     * 监听是否有需要更新的地方
     * @param event
     */
    @Subscribe
    public void onEvent(SettingEvent event) {
        loadData();
        initData();
        if ("refreshMine".equals(event.settingContext)) {
            if (Utils.isLogin()) {
                refreshViewAndData1();
            }else {
                refreshViewAndData2();
            }
        }
    }

    //popupWindow
    private PopupWindow popupWindow;
    private ImageView ivDissmiss;
    private WebView webPay;
    private int num = 0;
    /**
     * Shows a focusable popup centred over the given view, dims the activity window to 0.3, then
     * loads the order page for uuinId into the popup's WebView.
     */
    private void showNewPopupWindows(final View view,String uuinId) {
        final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.new_pop_sub, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ivDissmiss = contentView.findViewById(R.id.iv_sub_dissmiss);
        webPay = contentView.findViewById(R.id.wv_pay);
        // Fully transparent colour; giving the popup a background drawable lets outside touches
        // dismiss it.
        ColorDrawable cd = new ColorDrawable(0x0000000);
        popupWindow.setBackgroundDrawable(cd);  //设置弹出窗体的背景
        backgroundAlpha(getActivity(), 0.3f);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);     //此模式在系统软键盘弹出时会使subView上移并改变大小
        popupWindow.showAtLocation(view, Gravity.CENTER_VERTICAL, 0, 0);//设置layout在PopupWindow中显示的位置
        ivDissmiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets num and restores full window alpha along with the dismiss, so the dim
                // does not outlive the popup.
                num=0;
                popupWindow.dismiss();
                backgroundAlpha(getActivity(), 1.0f);
                if (webPay != null) {
                    webPay.stopLoading();
                    webPay.removeAllViews();
                    webPay.destroy();
                    webPay = null;
                }
            }
        });

        // Runs for any dismissal, including outside touches and the close button; whichever
        // cleanup runs first destroys and nulls webPay, and the null check makes the other a
        // no-op.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(getActivity(), 1.0f);
                num=0;
                if (webPay != null) {
                    webPay.stopLoading();
                    webPay.removeAllViews();
                    webPay.destroy();
                    webPay = null;
                }
            }
        });
        // Must come after webPay is taken from the inflated content view, since initWeb
        // dereferences it.
        initWeb(uuinId);
    }


    /**
     * 初始化webview
     */
    private void initWeb(String uuinId) {
        WebSettings settings = webPay.getSettings();
        settings.setJavaScriptEnabled(true);// 开启JavaScript支持
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//用本地缓存优先
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");

        webPay.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); //支持通过js打开新的窗口
        webPay.setWebViewClient(new WebviewClients());
        webPay.loadUrl("https://orders.publisher.example/orders?customerUuid=" + uuinId);
        Log.e("SIKKK","https://orders.publisher.example/orders?customerUuid=" + uuinId);
    }

    /**
     * Changes the alpha of the whole activity window with the dim-behind flag set; 0.3f dims the
     * screen behind the popup and 1.0f restores it.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * Order-button check: with a mobile present, the popup opens only when isBand_app is "1" and
     * uuid is non-empty, otherwise nothing happens; with no mobile it opens BindPhoneActivity with
     * bindstate "0". Failures toast the server message or the network error string.
     */
    private void judgeBindState(final View view) {
        String loginType = MKStorage.getStringValue("loginType", "");
        bindStatePhone = "";
        MineDataCenter.isBand(loginType, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                JudgeBindResponse bindResponse = (JudgeBindResponse) object;
                if (null != bindResponse) {
                    // Stores the raw return code here, unlike the no-argument overload, which
                    // stores only "0" or "2".
                    bindStatePhone = bindResponse.getReturn_code();
                    if (!StringUtils.isEmpty(bindResponse.getMobile())) { //绑定了手机号
                        if (bindResponse.getIsBand_app().equals("1") && !StringUtils.isEmpty(bindResponse.getUuid())){
                            showNewPopupWindows(view,bindResponse.getUuid());
                        }
                    }else { //跳转绑定手机号界面
                        Bundle bundle = new Bundle();
                        bundle.putString("bindstate","0");
                        Intent intent = new Intent(context, BindPhoneActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFail(MKBaseObject object) {
                UIUtil.toast(context, object.getMessage());
            }

            @Override
            public void onError() {
                UIUtil.toast(context, context.getResources().getString(R.string.toast_net_error));
            }
        });
    }
    /**
     * Inner client for the order WebView; starting activities and building dialogs relies on the
     * enclosing fragment and its context.
     */
    class WebviewClients extends WebViewClient{
        //证书校验失败时拒绝加载
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap icon) {
            super.onPageStarted(view, url, icon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        //微信支付链接交给微信客户端打开
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 用户点击微信支付时的链接
            if (url.startsWith("weixin://wap/pay?")
                    || url.startsWith("http://weixin/wap/pay")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // With no app to handle the link, an alert asks the user to install the weixin
                    // client; its button only closes the dialog.
                    new AlertDialog.Builder(context).setMessage("未检测到微信客户端，请安装后重试。")
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            return;
                                        }
                                    }).show();

                }
                // Returning true tells the WebView the URL was handled, so it does not try to load
                // the pay scheme itself even when no app was found.
                return true;
            }

            // All other links go to the default WebViewClient handling, which lets the WebView
            // load them itself.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
