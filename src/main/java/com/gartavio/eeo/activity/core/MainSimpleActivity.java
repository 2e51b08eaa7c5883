/*
 * Hosts five tab fragments in one container and switches which one is visible through a bottom
 * RadioGroup. On creation it adds all five fragments hidden, wires tab listeners that post refresh
 * events when the current tab is tapped again, selects the home tab, and then applies any tab
 * requested by the launching intent, either from a view URI path or from a "tag" extra.
 * onNewIntent runs the same selection for later intents. Leaving needs two back presses within two
 * seconds, and the second one also sends a usage-time report before finishing.
 */
package com.gartavio.eeo.activity.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.garrovia.EventContext.SettingEvent;
import com.garrovia.sdk.Base.BaseFragmentActivity;
import com.garrovia.sdk.Business.MKBaseObject;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.DataCenter.Home.HomeDataCenter;
import com.garrovia.sdk.DataCenter.Home.Model.AllTopicsList;
import com.garrovia.sdk.Utils.AndroidUtil;
import com.garrovia.sdk.Utils.MKStorage;
import com.gartavio.eeo.R;
import com.gartavio.eeo.fragment.channel.ChannelFragment;
import com.gartavio.eeo.fragment.epager.EPaperFragment;
import com.gartavio.eeo.fragment.home.HomeFragment;
import com.gartavio.eeo.fragment.mine.MineFragment;
import com.gartavio.eeo.fragment.search.SearchFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MainSimpleActivity extends BaseFragmentActivity {
    private RadioGroup rg_navigation;
    private RadioButton rb_navigation_home;
    private RadioButton rb_navigation_channel;
    private RadioButton rb_navigation_search;
    private RadioButton rb_navigation_book;
    private RadioButton rb_navigation_mine;
    private FrameLayout fl_fragment;
    private HomeFragment homeFragment;
    private ChannelFragment channelFragment;
    private SearchFragment searchFragment;
    private EPaperFragment ePaperFragment;
    private MineFragment mineFragment;
    private FragmentManager fMgr;
    /**
     * Index of the tab last tapped (0 home, 1 channel, 2 search, 3 book, 4 mine), or -1 before any
     * tap; click handlers compare against it to detect a repeat tap.
     */
    private int tempCheck = -1;
    /**
     * Static, so it is shared by every instance and overwritten by each initView call.
     */
    public static ArrayList<AllTopicsList> mUserList = new ArrayList<>();
    public Intent exIntent;
    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Order matters: views and fragments must exist before listeners are attached, and the
        // group listener must be attached before the home button is checked. Checking it fires
        // onCheckedChanged, which shows homeFragment.
        initView();
        initListener();
        // Checking a button in code does not fire its click listener, so tempCheck stays -1 after
        // launch.
        rb_navigation_home.setChecked(true);
        initData();
    }

    private void initView() {
        context = this;
        exIntent = getIntent();
        if(exIntent != null) {
            // getSerializableExtra returns null when the extra is absent, so the shared list
            // becomes null in that case.
            mUserList = (ArrayList<AllTopicsList>) exIntent.getSerializableExtra("mUserList");
        }

        rg_navigation = (RadioGroup) findViewById(R.id.rg_navigation);
        rb_navigation_home = (RadioButton) findViewById(R.id.rb_navigation_home);
        rb_navigation_channel = (RadioButton) findViewById(R.id.rb_navigation_channel);
        rb_navigation_search = (RadioButton) findViewById(R.id.rb_navigation_search);
        rb_navigation_book = (RadioButton) findViewById(R.id.rb_navigation_book);
        rb_navigation_mine = (RadioButton) findViewById(R.id.rb_navigation_mine);
        fl_fragment = (FrameLayout) findViewById(R.id.fl_fragment);


        fMgr = getSupportFragmentManager();
        FragmentTransaction transaction = fMgr.beginTransaction();
        homeFragment = restored(HomeFragment.TAG, new HomeFragment());
        channelFragment = restored(ChannelFragment.TAG, new ChannelFragment());
        searchFragment = restored(SearchFragment.TAG, new SearchFragment());
        ePaperFragment = restored(EPaperFragment.TAG, new EPaperFragment());
        mineFragment = restored(MineFragment.TAG, new MineFragment());
        // A fragment is added only when the manager holds none under its tag, so a recreated
        // activity does not stack a second copy. Each new fragment starts hidden so that only the
        // checked tab shows it.
        if (fMgr.findFragmentByTag(HomeFragment.TAG) == null)
            transaction.add(R.id.fl_fragment, homeFragment, HomeFragment.TAG).hide(homeFragment);
        if (fMgr.findFragmentByTag(ChannelFragment.TAG) == null)
            transaction.add(R.id.fl_fragment, channelFragment, ChannelFragment.TAG).hide(channelFragment);
        if (fMgr.findFragmentByTag(SearchFragment.TAG) == null)
            transaction.add(R.id.fl_fragment, searchFragment, SearchFragment.TAG).hide(searchFragment);
        if (fMgr.findFragmentByTag(EPaperFragment.TAG) == null)
            transaction.add(R.id.fl_fragment, ePaperFragment, EPaperFragment.TAG).hide(ePaperFragment);
        if (fMgr.findFragmentByTag(MineFragment.TAG) == null)
            transaction.add(R.id.fl_fragment, mineFragment, MineFragment.TAG).hide(mineFragment);
        // commitAllowingStateLoss does not throw if state was already saved; the transaction may
        // then be lost on restore.
        transaction.commitAllowingStateLoss();

    }


    private void initListener() {

        // 首页
        rb_navigation_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A repeat tap on the visible tab asks it to refresh. For example, the first home
                // tap after launch only sets tempCheck from -1 to 0, and the second tap posts
                // "refresh_home_simple".
                if(tempCheck ==0) {
                    EventBus.getDefault().post(new SettingEvent("refresh_home_simple"));
                }
                tempCheck = 0;
            }
        });

        // 频道
        rb_navigation_channel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tempCheck ==1) {
                    EventBus.getDefault().post(new SettingEvent("refreshChannel"));
                }
                tempCheck = 1;
            }
        });
        // 检索
        rb_navigation_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search tab posts no refresh event, even on a repeat tap.
                tempCheck = 2;
            }
        });
        // EPaper
        rb_navigation_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tempCheck ==3) {
                    EventBus.getDefault().post(new SettingEvent("refreshBook"));
                }
                tempCheck = 3;
            }
        });

        // 个人中心
        rb_navigation_mine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other tabs, the mine tab posts its refresh event on every tap, not
                // only on a repeat tap.
                EventBus.getDefault().post(new SettingEvent("refreshMine"));
                tempCheck = 4;
            }
        });
        rg_navigation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // All fragments are hidden and the chosen one is shown in a single transaction, so
                // after the commit exactly one is visible. An unmatched id hits default and leaves
                // all of them hidden.
                FragmentTransaction transaction = fMgr.beginTransaction();
                hideFragments(transaction);
                switch (checkedId) {
                    case R.id.rb_navigation_home:
                        transaction.show(homeFragment);
                        break;
                    case R.id.rb_navigation_channel:
                        transaction.show(channelFragment);
                        break;
                    case R.id.rb_navigation_search:
                        transaction.show(searchFragment);
                        break;
                    case R.id.rb_navigation_book:
                        transaction.show(ePaperFragment);
                        break;
                    case R.id.rb_navigation_mine:
                        transaction.show(mineFragment);
                        break;
                    default:
                        break;
                }
                transaction.commitAllowingStateLoss();
            }
        });
    }


    private void initData() {
        if (exIntent != null) {
            // A view intent picks the tab by a substring of the URI path, tested in the order
            // shown. For example, "/app/channel.html" matches no earlier test and selects the
            // channel tab. A path with none of the five names leaves the current tab unchanged.
            if (Intent.ACTION_VIEW.equals(exIntent.getAction())) {
                Uri uri = exIntent.getData();
                if (uri != null && uri.getPath() != null) {
                    String path = uri.getPath();
                    if (path.contains("index.html")) {
                        setNavigationItem(HomeFragment.TAG);
                    } else if (path.contains("channel.html")) {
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

                // Other intents may name the tab directly with the fragment TAG in the "tag"
                // extra. An empty or missing tag changes nothing.
                String tag = exIntent.getStringExtra("tag");
                if (!TextUtils.isEmpty(tag))
                    setNavigationItem(tag);
            }
        } else {
            // This branch only runs when exIntent is null, since initData otherwise reads the
            // intent.
            rg_navigation.check(R.id.rb_navigation_home);
            rb_navigation_home.setChecked(true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        // Replacing exIntent lets initData read the new intent. initView is not rerun here, so
        // mUserList keeps the value from the first intent.
        exIntent = intent;
        initData();
    }

    // 根据fragment标签选中对应的底部导航项
    public void setNavigationItem(String tag) {

        // Tags other than the five fragment TAGs are ignored. Selecting through this method fires
        // onCheckedChanged but not the click listeners, so tempCheck keeps its old value. A tap on
        // the tab just selected here therefore counts as a repeat tap only if tempCheck already
        // held that tab's index.
        if (TextUtils.equals(tag, HomeFragment.TAG)) {
            rg_navigation.check(R.id.rb_navigation_home);
            rb_navigation_home.setChecked(true);
        } else if (TextUtils.equals(tag, ChannelFragment.TAG)) {
            rg_navigation.check(R.id.rb_navigation_channel);
            rb_navigation_channel.setChecked(true);
        } else if (TextUtils.equals(tag, SearchFragment.TAG)) {
            rg_navigation.check(R.id.rb_navigation_search);
            rb_navigation_search.setChecked(true);
        } else if (TextUtils.equals(tag, EPaperFragment.TAG)) {
            rg_navigation.check(R.id.rb_navigation_book);
            rb_navigation_book.setChecked(true);
        } else if (TextUtils.equals(tag, MineFragment.TAG)) {
            rg_navigation.check(R.id.rb_navigation_mine);
            rb_navigation_mine.setChecked(true);
        }
    }

    /**
     * Null checks let this run whatever the state of the fields. Hiding an already hidden fragment
     * is harmless, so all five are hidden every time.
     */
    private void hideFragments(FragmentTransaction transaction) {

        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (channelFragment != null) {
            transaction.hide(channelFragment);
        }

        if (searchFragment != null) {
            transaction.hide(searchFragment);
        }

        if (ePaperFragment != null) {
            transaction.hide(ePaperFragment);
        }

        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    @Override
    protected void onDestroy() {
        // The fragment removal is committed before super.onDestroy, while the manager still
        // belongs to a live activity.
        destroyEventBus(this);
        FragmentTransaction transaction = fMgr.beginTransaction();
        if (homeFragment != null) {
            transaction.remove(homeFragment);
        }
        if (channelFragment != null) {
            transaction.remove(channelFragment);
        }
        if (searchFragment != null) {
            transaction.remove(searchFragment);
        }
        if (mineFragment != null) {
            transaction.remove(mineFragment);
        }
        transaction.commitAllowingStateLoss();
        super.onDestroy();
    }


    // 上次按下返回键的时间
    private long exitTime = 0;

    /**
     * 保证两次返回键退出整个App
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // exitTime starts at 0, so the first press always shows the hint. For example, a press
            // at t=10000 shows the hint and records 10000. A press at t=11500 differs by 1500 ms,
            // which is within 2000, so the activity reports and finishes. A press at t=12500
            // instead would show the hint again.
            if ((System.currentTimeMillis() - exitTime) > 2000){
                Toast.makeText(getApplicationContext(), "再按一次返回键退出", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
                return false;
            }else{
                // The report is sent before finish() but not waited for, since the listener
                // callbacks are empty.
                oneDayTime();
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void oneDayTime() {
        // Sends the device id, the stored app start time, the current time in milliseconds as
        // text, and the stored token. Keys missing from MKStorage are sent as "". Success, error
        // and failure are all ignored.
        HomeDataCenter.oneDayTime(AndroidUtil.getDevicedId(context),
                MKStorage.getStringValue("appStartTime", ""),
                String.valueOf(System.currentTimeMillis()), MKStorage.getStringValue("token", ""), new MKBusinessListener() {
                    @Override
                    public void onSuccess(MKBaseObject model) {

                    }

                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onFail(MKBaseObject data) {
                    }
                });
    }

}
