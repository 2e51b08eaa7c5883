/*
 * Hosts the app's five bottom tabs as fragments in one container and routes launches, deep links
 * and new intents to the right tab. onCreate may first gray the whole window. Then initView reads
 * the launch extras, prepares location and adds every fragment hidden. initListener wires the
 * radio group so each checked change hides all fragments and shows one, and initData picks the
 * starting tab. Alongside this it runs a one-shot location lookup that feeds a device statistics
 * report, asks the server for a newer version to drive the download dialog, and on a quick double
 * back press reports the session time before finishing.
 */
package com.gartavio.eeo.activity.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garrovia.EventContext.SettingEvent;
import com.garrovia.sdk.Base.BaseFragmentActivity;
import com.garrovia.sdk.Business.MKBaseObject;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.DataCenter.Home.HomeDataCenter;
import com.garrovia.sdk.DataCenter.Home.Model.AllTopicsList;
import com.garrovia.sdk.Model.SwitchModel;
import com.garrovia.sdk.Utils.AndroidUtil;
import com.garrovia.sdk.Utils.MKStorage;
import com.garrovia.sdk.Utils.UIUtil;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.gartavio.eeo.R;
import com.gartavio.eeo.activity.content.AdContentActivity;
import com.gartavio.eeo.fragment.channel.ChannelFragment;
import com.gartavio.eeo.fragment.epager.EPaperFragment;
import com.gartavio.eeo.fragment.home.HomeFragment;
import com.gartavio.eeo.fragment.mine.MineFragment;
import com.gartavio.eeo.fragment.search.SearchFragment;
import com.gartavio.eeo.service.AppVersionResponse;
import com.gartavio.eeo.service.UpdateService;
import com.gartavio.eeo.service.VersionModel;
import com.gartavio.eeo.util.BaseDialog;
import com.gartavio.eeo.util.UpdateVersion;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseFragmentActivity {

    private RadioGroup mRadioGroup;
    private RadioButton rb_navigation_home;
    private RadioButton rb_navigation_channel;
    private RadioButton rb_navigation_search;
    private RadioButton rb_navigation_book;
    private RadioButton rb_navigation_mine;
    private EPaperFragment ePaperFragment;
    private HomeFragment homeFragment;
    private ChannelFragment channelFragment;
    private SearchFragment searchFragment;
    private MineFragment mineFragment;
    /**
     * Index of the tab the user last tapped, from 0 for home to 4 for mine. It stays -1 until the
     * first tap, because tabs checked from code never update it. Tapping the tab whose index is
     * already stored here is what triggers a refresh event.
     */
    private int tempCheck = -1;
    private FrameLayout fl_fragment;
    /**
     * 菜单分类用户列表
     */
    public static ArrayList<AllTopicsList> mUserList = new ArrayList<>();
    private FragmentManager fMgr;
    public Intent exIntent;
    public LocationClient mLocationClient = null;
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Taken from the launch intent's "flag" extra. A value of 1 makes onStart open the ad page for
     * linkUrl, and onStop resets it to 0.
     */
    private int flag = 0 ;
    private String linkUrl = "";
    private Context context ;

    /**
     * Time in milliseconds of the last back press that showed the exit hint. Starting at 0 makes
     * the first press always show the hint.
     */
    private long exitTime = 0;
    /**老版本号*/
    private int versionCode = 0;
    private DownloadBuilder builder;
    /**
     * Set from the server's isforce value before update runs. It chooses the non-cancelable
     * dialog, and it makes cancelling the update close this activity.
     */
    private boolean isForce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The switch is read back from storage under a descriptive key. It only takes effect when
        // the description, the key name and the function switch all match, with "1" meaning on.
        SwitchModel objectValue = (SwitchModel) MKStorage.getObjectValue(this, "哀悼模式");
        if(objectValue != null){
            if(objectValue.getSwitchDesc().equals("哀悼模式") && objectValue.getSwitchKeyName().equals("mourning_mode") && objectValue.getFunctionSwitch().equals("1")){
                Paint paint = new Paint();
                ColorMatrix colorMatrix = new ColorMatrix();
                // Saturation 0 turns every color into gray. Painting the decor view through a
                // hardware layer with this filter grays the whole window, including every
                // fragment.
                colorMatrix.setSaturation(0);
                paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                //应用于整个界面
                getWindow().getDecorView().setLayerType(LAYER_TYPE_HARDWARE, paint);
            }
        }
        // Order matters here. initView must create the radio buttons and fragments before
        // initListener attaches to them, and the listener must exist before home is checked so
        // that this check shows the home fragment. initData may then switch to another tab, and
        // doUpdate relies on the context set in initView.
        initView();
        initListener();
        rb_navigation_home.setChecked(true);
        initData();
        doUpdate();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the ad page opens whenever flag is still 1.
        initAdView();
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Reset here because launching the ad activity stops this one. On return, onStart sees 0
        // and does not open the ad again.
        flag = 0;
    };

    private void initAdView() {
        if (flag == 1) {
            Intent intent = new Intent(this, AdContentActivity.class);
            intent.putExtra("AdUrl",linkUrl);
            startActivity(intent);
        }
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // Configures the client created in initView. The client is only started later, from
        // onRequestPermissionsResult.
        LocationClientOption option = new LocationClientOption();
        // 设置定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 设置坐标系 设置返回经纬度坐标类型，默认gcj02 gcj02：国测局坐标；bd09ll：百度经纬度坐标；bd09：百度墨卡托坐标；
        // 海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setCoorType("bd09ll");
        // 设置发起定位请求的间隔时间为ms
        option.setScanSpan(1000);
        // 设置使用返回的位置坐标转换成地址信息
        option.setIsNeedAddress(true);
        // 设置使用gps
        option.setOpenGps(true);
        // 设置开启定位失败后缓存最新有效定位
        option.setLocationNotify(true);
        // 是否需要返回地址的语义化描述，false 表示不需要
        option.setIsNeedLocationDescribe(true);
        // 是否需要poi列表，默认不需要
        option.setIsNeedLocationPoiList(true);
        // 是否通杀后台
        option.setIgnoreKillProcess(false);
        // 是否收集crash信息，默认收集
        option.SetIgnoreCacheException(false);
        // 是否需要gps模拟，默认关闭
        option.setEnableSimulateGps(false);

        mLocationClient.setLocOption(option);
    }

    private void initView() {
        context = this ;
        exIntent = getIntent();
        if (exIntent != null){
            // getSerializableExtra returns null when the extra is missing. The shared static list
            // is therefore replaced with null on any launch that does not carry "mUserList".
            mUserList = (ArrayList<AllTopicsList>) exIntent.getSerializableExtra("mUserList");
            flag = exIntent.getIntExtra("flag", 0);
            linkUrl = exIntent.getStringExtra("linkUrl");
        }

        new UpdateVersion(this,context);
        // 声明LocationClient类
        mLocationClient = new LocationClient(this);
        // The listener is registered before the options are set and long before start, so every
        // fix goes to MyLocationListenner.
        mLocationClient.registerLocationListener(myListener);
        initLocation();

        mRadioGroup = (RadioGroup) findViewById(R.id.rg_navigation);
        rb_navigation_home = (RadioButton) findViewById(R.id.rb_navigation_home);
        rb_navigation_channel = (RadioButton) findViewById(R.id.rb_navigation_channel);
        rb_navigation_search = (RadioButton) findViewById(R.id.rb_navigation_search);
        rb_navigation_book = (RadioButton) findViewById(R.id.rb_navigation_book);
        rb_navigation_mine = (RadioButton) findViewById(R.id.rb_navigation_mine);
        fl_fragment = (FrameLayout) findViewById(R.id.fl_fragment);
        fMgr = this.getSupportFragmentManager();
        FragmentTransaction fTran = fMgr.beginTransaction();
        // Each fragment field is taken from restored, given its tag and a fresh instance. The
        // checks below add only those whose tag the fragment manager does not already hold, so the
        // same tag is not added twice.
        homeFragment = restored(HomeFragment.TAG, new HomeFragment());
        channelFragment = restored(ChannelFragment.TAG, new ChannelFragment());
        searchFragment = restored(SearchFragment.TAG, new SearchFragment());
        ePaperFragment = restored(EPaperFragment.TAG, new EPaperFragment());
        mineFragment = restored(MineFragment.TAG, new MineFragment());

        // 尚未添加过的Fragment才添加并隐藏
        if (fMgr.findFragmentByTag(HomeFragment.TAG) == null) {
            // Every fragment is added hidden, so switching tabs is only a show and hide. Each
            // fragment's view and state stay alive instead of being recreated.
            fTran.add(R.id.fl_fragment, homeFragment, HomeFragment.TAG).hide(homeFragment);
        }
        if (fMgr.findFragmentByTag(ChannelFragment.TAG) == null) {
            fTran.add(R.id.fl_fragment, channelFragment, ChannelFragment.TAG).hide(channelFragment);
        }
        if (fMgr.findFragmentByTag(SearchFragment.TAG) == null) {
            fTran.add(R.id.fl_fragment, searchFragment, SearchFragment.TAG).hide(searchFragment);
        }
        if (fMgr.findFragmentByTag(EPaperFragment.TAG) == null) {
            fTran.add(R.id.fl_fragment, ePaperFragment, EPaperFragment.TAG).hide(ePaperFragment);
        }
        if (fMgr.findFragmentByTag(MineFragment.TAG) == null) {
            fTran.add(R.id.fl_fragment, mineFragment, MineFragment.TAG).hide(mineFragment);
        }
        // commitAllowingStateLoss avoids the exception a plain commit throws after state has been
        // saved; in that case the transaction may be lost instead.
        fTran.commitAllowingStateLoss();

    }

    private void initListener()
    {
        // These tap handlers run alongside the checked-change listener and only track the tapped
        // tab and ask it to refresh. Example: after launch tempCheck is -1, so the first home tap
        // only sets it to 0, and the second home tap posts "refreshHome".
        rb_navigation_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(tempCheck == 0){
                    EventBus.getDefault().post(new SettingEvent("refreshHome"));
                }
                tempCheck = 0;// 记录当前是选中的那个
            }
        });

        rb_navigation_channel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(tempCheck == 1){
                    EventBus.getDefault().post(new SettingEvent("refreshChannel"));
                }
                tempCheck = 1;// 记录当前是选中的那个
            }
        });

        // Search has no refresh event; a tap only records index 2.
        rb_navigation_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tempCheck = 2;// 记录当前是选中的那个
            }
        });

        rb_navigation_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(tempCheck == 3){
                    EventBus.getDefault().post(new SettingEvent("refreshBook"));
                }
                tempCheck = 3;// 记录当前是选中的那个
            }
        });

        rb_navigation_mine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other tabs, mine posts its refresh event on every tap, not only on a
                // repeat tap.
                EventBus.getDefault().post(new SettingEvent("refreshMine"));
                tempCheck = 4;// 记录当前是选中的那个
            }
        });


        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                // Each change builds a fresh transaction that hides all five fragments, shows the
                // one for checkedId, and commits. A checkedId outside the five cases would leave
                // every fragment hidden.
                FragmentTransaction beginTransaction = fMgr.beginTransaction();
                hideFragments(beginTransaction);
                switch (checkedId) {
                    case R.id.rb_navigation_home:
                        // 显示到中间
                        beginTransaction.show(homeFragment);
                        break;
                    case R.id.rb_navigation_channel:
                        beginTransaction.show(channelFragment);
                        break;
                    case R.id.rb_navigation_search:
                        beginTransaction.show(searchFragment);
                        break;
                    case R.id.rb_navigation_book:
                        beginTransaction.show(ePaperFragment);
                        break;
                    case R.id.rb_navigation_mine:
                        beginTransaction.show(mineFragment);
                        break;
                }
                beginTransaction.commitAllowingStateLoss();
            }
        });

    }

    private void initData()
    {
        // A VIEW intent is treated as a deep link whose path picks the tab by substring. Paths are
        // checked in the order index, channel, search, book, mine, so "/app/channel.html" selects
        // channel, and any other path keeps the current tab. Any other intent can name a tab
        // directly through the "tag" extra.
        if (exIntent != null) {
            if (Intent.ACTION_VIEW.equals(exIntent.getAction())) {
                Uri data = exIntent.getData();
                if (data != null && data.getPath() != null) {
                    String path = data.getPath();
                    if (path.contains("index.html")) {
                        setNavigationItem(HomeFragment.TAG);
                    }else if(path.contains("channel.html")){
                        setNavigationItem(ChannelFragment.TAG);
                    } else if (path.contains("search.html")) {
                        setNavigationItem(SearchFragment.TAG);
                    } else if (path.contains("book.html")) {
                        setNavigationItem(EPaperFragment.TAG);
                    } else if (path.contains("mine.html")) {
                        setNavigationItem(MineFragment.TAG);
                    }
                }
            } else {
                String tag = exIntent.getStringExtra("tag");
                if (!TextUtils.isEmpty(tag)) {
                    setNavigationItem(tag);
                }
            }
        } else {
            // Reached only when there is no intent; home is then checked explicitly.
            mRadioGroup.check(R.id.rb_navigation_home);
            rb_navigation_home.setChecked(true);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent in exIntent lets initData reuse the same routing, so a running
        // activity switches tab. The extras read in initView, such as flag and linkUrl, are not
        // read again here.
        exIntent = intent;
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each pause stores "0" under the "update" key.
        MKStorage.setStringValue("update", "0");
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case 0:
                // Request code 0 starts location only if the first permission was granted and no
                // statistics report has succeeded yet. Once "isStatistics" is stored, later grants
                // skip the lookup.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && !MKStorage.getStringValue("isStatistics", "").equals("isStatistics")) {
                    mLocationClient.start();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 定位监听函数
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Fixes without a city name are ignored and the client keeps running. The lookup
            // therefore repeats at the configured interval until a city arrives.
            if (bdLocation == null || bdLocation.getCity() == null
                    || bdLocation.getCity().length() <= 0) {
                return;
            }
            // 设置城市名称
            MKStorage.setStringValue("北京市", bdLocation.getCity());
            // The city is stored before the report so that terminalStatistics can read it back.
            // Stopping the client afterwards makes the lookup one-shot.
            terminalStatistics();
            mLocationClient.stop();
        }
        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }

    private void terminalStatistics() {
        // Sends the device id, an empty field, the operator name, the network type, the device
        // model, and the screen size as width*height, for example "1080*1920". It also sends the
        // stored city, falling back to "北京市" when none is stored.
        HomeDataCenter.terminalStatistics(AndroidUtil.getDevicedId(context), "",
                AndroidUtil.getNetworkOperatorName(this),
                AndroidUtil.getCurrentNetworkType(this), Build.MODEL,
                AndroidUtil.getScreenWidth(context) + "*" + AndroidUtil.getScreenHeight(context),
                MKStorage.getStringValue("北京市", "北京市"), new MKBusinessListener() {
                    @Override
                    public void onSuccess(MKBaseObject mkBaseObject) {
                        // onRequestPermissionsResult checks this marker, so after one success
                        // location is not started again. Failures store nothing, which leaves a
                        // retry for the next grant.
                        MKStorage.setStringValue("isStatistics", "isStatistics");
                    }

                    @Override
                    public void onFail(MKBaseObject mkBaseObject) {

                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    /**
     * Maps a fragment tag to its radio button. Checking the button through the group fires the
     * checked-change listener, which shows the matching fragment; an unknown or null tag changes
     * nothing. tempCheck is not updated and still holds the last tapped tab.
     */
    public void setNavigationItem(String tag) {
        if (TextUtils.equals(tag, HomeFragment.TAG)) {
            mRadioGroup.check(R.id.rb_navigation_home);
            rb_navigation_home.setChecked(true);
        } else if(TextUtils.equals(tag, ChannelFragment.TAG)){
            mRadioGroup.check(R.id.rb_navigation_channel);
            rb_navigation_channel.setChecked(true);
        } else if (TextUtils.equals(tag, SearchFragment.TAG)) {
            mRadioGroup.check(R.id.rb_navigation_search);
            rb_navigation_search.setChecked(true);
        } else if (TextUtils.equals(tag, EPaperFragment.TAG)) {
            mRadioGroup.check(R.id.rb_navigation_book);
            rb_navigation_book.setChecked(true);
        } else if (TextUtils.equals(tag, MineFragment.TAG)) {
            mRadioGroup.check(R.id.rb_navigation_mine);
            rb_navigation_mine.setChecked(true);
        }
    }

    /**
     * 隐藏Fragment
     *
     * @param fTran
     */
    private void hideFragments(FragmentTransaction fTran) {
        // The null checks skip any fragment field that was not set.
        if (homeFragment != null)
            fTran.hide(homeFragment);
        if (channelFragment != null)
            fTran.hide(channelFragment);
        if (searchFragment != null)
            fTran.hide(searchFragment);
        if (ePaperFragment != null)
            fTran.hide(ePaperFragment);
        if (mineFragment != null)
            fTran.hide(mineFragment);
    }

    @Override
    protected void onDestroy()
    {
        // Cleanup runs before super.onDestroy. The location client is stopped so it no longer
        // calls this activity's listener, and the fragments are removed in one transaction.
        destroyEventBus(this);
        mLocationClient.stop();
        FragmentTransaction fTran = fMgr.beginTransaction();
        if (homeFragment != null)
        {
            fTran.remove(homeFragment);
        }
        if (channelFragment != null)
        {
            fTran.remove(channelFragment);
        }
        if (searchFragment != null)
        {
            fTran.remove(searchFragment);
        }
        if (mineFragment != null)
        {
            fTran.remove(mineFragment);
        }
        fTran.commitAllowingStateLoss();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 两秒内连按两次返回键退出
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at 10000 ms shows the hint and stores 10000. A press at 11500 comes
            // 1500 ms later, within 2000, so the session is reported and the activity finishes. A
            // press at 12500 would show the hint again.
            if ((System.currentTimeMillis() - exitTime) > 2000)// System.currentTimeMillis()无论何时调用，肯定大于2000
            {
                Toast.makeText(getApplicationContext(), "再按一次返回键退出", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
                return false;
            } else {
                // The online-time report is sent before finish, and its result is ignored.
                oneDayTime();
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded so the Umeng share API receives the results of screens it started.
        super.onActivityResult(requestCode, resultCode, data);
        //umeng
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 在线时长
     */
    private void oneDayTime() {
        // Reports this session as the stored "appStartTime" and the current time in milliseconds,
        // together with the device id and the stored token. Empty strings are sent for any value
        // never stored, and all callbacks are empty.
        HomeDataCenter.oneDayTime( AndroidUtil.getDevicedId(context), MKStorage
                .getStringValue("appStartTime", ""),
                String.valueOf(System.currentTimeMillis()), MKStorage.getStringValue("token", ""),
                new MKBusinessListener() {
                    @Override
                    public void onSuccess(MKBaseObject mkBaseObject) {

                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onFail(MKBaseObject mkBaseObject) {

                    }
                });
    }

    /**
     * 版本更新
     */
    private void doUpdate() {
        // The loading indicator shown here is hidden in every callback branch.
        showLoading(false);
        try {
            // If the package lookup fails, versionCode stays 0, so any server version above 0
            // counts as newer.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        UpdateService.getAppVersion(new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                hideLoading();
                AppVersionResponse appVersionResponse = (AppVersionResponse) mkBaseObject;
                VersionModel versionDetail = appVersionResponse.getVersionDetail();
                // The server sends its version code as a string, and Integer.valueOf throws on a
                // non-numeric value. Example: with 12 installed, a server value of "13" prompts an
                // update, while "12" or lower does nothing.
                if (versionCode < Integer.valueOf(versionDetail.getVersionCode())) {
                    if ("1".equals(versionDetail.getIsforce())) {
                        isForce = true;
                    } else {
                        isForce = false;
                    }
                    // isForce is set before update is called, because update reads it to pick the
                    // dialog and the cancel behavior.
                    update(versionDetail.getAppDownloadUrl(),"检测到新版本v" + versionDetail.getVersion()+ "，为获得更好的阅读体验，建议您及时更新。");
                }
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                hideLoading();
            }

            @Override
            public void onError() {
                hideLoading();
            }
        });
    }

    private void update(String url,String content) {
        // The builder is kept in a field and configured before executeMission starts it. It shows
        // a notification and a progress dialog, forces a fresh download, and shows no failure
        // dialog.
        builder = AllenVersionChecker
                .getInstance()
                .downloadOnly(
                        crateUIData(url, content)
                );
        builder.setShowNotification(true);
        builder.setShowDownloadingDialog(true);
        builder.setForceRedownload(true);
        builder.setShowDownloadFailDialog(false);
        if (isForce) {
            builder.setCustomVersionDialogListener(createCustomDialogForce());
        } else {
            builder.setCustomVersionDialogListener(createCustomDialogNormal());
        }
        // Cancelling shows a toast. For a forced update it also finishes this activity, so the old
        // version does not stay open.
        builder.setOnCancelListener(() -> {
            UIUtil.toast(context, "取消更新");
            if (isForce) {
                finish();
            }
        });
        builder.executeMission(context);
    }

    private CustomVersionDialogListener createCustomDialogNormal() {
        // The library calls this with its own context and a bundle carrying the content from
        // crateUIData. The returned dialog can be dismissed by touching outside it.
        return (context, versionBundle) -> {
            BaseDialog baseDialog = new BaseDialog(context, R.style.UpdateBaseDialog, R.layout.dialog_update_normal);
            TextView textView = baseDialog.findViewById(R.id.tv_desc);
            textView.setText(versionBundle.getContent());
            baseDialog.setCanceledOnTouchOutside(true);
            return baseDialog;
        };
    }

    private CustomVersionDialogListener createCustomDialogForce() {
        return (context, versionBundle) -> {
            BaseDialog baseDialog = new BaseDialog(context, R.style.UpdateBaseDialog, R.layout.dialog_update_force);
            TextView textView = baseDialog.findViewById(R.id.tv_desc);
            textView.setText(versionBundle.getContent());
            // Both flags are off, so neither an outside touch nor the back key dismisses the
            // forced dialog.
            baseDialog.setCanceledOnTouchOutside(false);
            baseDialog.setCancelable(false);
            return baseDialog;
        };
    }

    private UIData crateUIData(String url,String content) {
        UIData uiData = UIData.create();
        uiData.setTitle("版本升级");
        uiData.setDownloadUrl(url);
        // Concatenating with "" turns a null content into the text "null" instead of passing null
        // on.
        uiData.setContent("" + content);
        return uiData;
    }
}
