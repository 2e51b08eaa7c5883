/*
 * Home screen that shows one scrollable tab per topic, each backed by a HomeNewsSingleFragment
 * page. Topics come from the launching intent's mUserList extra, or, when that is absent and the
 * shared static list is empty, from an asynchronous request that appends tabs as results arrive.
 * Two flags are kept in MKStorage: a first-use marker that redirects to RecommendTopicsActivity,
 * and a simple-mode flag that switches between MainActivity and MainSimpleActivity. Each switch
 * passes along the topic list and the selected tab so the next home screen restores them. EventBus
 * setting events move the pager back to the first tab.
 */
package com.gartavio.eeo.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garrovia.EventContext.SettingEvent;
import com.garrovia.sdk.Base.BaseFragment;
import com.garrovia.sdk.Business.MKBaseObject;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.DataCenter.Home.HomeDataCenter;
import com.garrovia.sdk.DataCenter.Home.Model.AllTopicsList;
import com.garrovia.sdk.DataCenter.Home.Model.SelectedTopicsObject;
import com.garrovia.sdk.DataCenter.Home.Model.SelectedTopicsResponse;
import com.garrovia.sdk.Utils.L;
import com.garrovia.sdk.Utils.MKStorage;
import com.garrovia.sdk.Utils.UIUtil;
import com.gartavio.eeo.R;
import com.gartavio.eeo.activity.core.MainActivity;
import com.gartavio.eeo.activity.core.MainSimpleActivity;
import com.gartavio.eeo.activity.core.RecommendTopicsActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseFragment{

    public static String TAG = HomeFragment.class.getName();
    /**
     * Stored string values for the "simple" flag; NO is the default when nothing has been saved.
     */
    private static final String NO="0";
    private static final String YES="1";
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Kept index-aligned with mUserList: page i shows topic i, and the adapter reads both lists
     * with the same position.
     */
    private List<HomeNewsSingleFragment> mFragments = new ArrayList<>();
    /**
     * Tab to open first, taken from the intent's position extra, with a default of 0.
     */
    private int position;
    //加号的布局圆圈
    private RelativeLayout rl_tab_add;
    //简约模式的
    private RelativeLayout rl_tab_simple;
    private ImageView iv_simple;

    //标题集合
    public static ArrayList<AllTopicsList> mUserList = new ArrayList<>();

    /**
     * Set to the host activity in initView; the network callbacks later use it to show toasts.
     */
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // initView must run before initListener, which attaches listeners to the views found here
        // and may finish the activity.
        initView(view);
        //初始化
        initListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        L.i("activity ++== ","onResume");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView(View view) {
        mContext = getActivity();
        // The guard stops a second view creation on the same instance from registering twice,
        // which EventBus rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        //tab
        mTabLayout = (TabLayout) view.findViewById(R.id.tablayout);
        //item
        mViewPager = (ViewPager) view.findViewById(R.id.vp_show);
        //加号布局
        rl_tab_add = (RelativeLayout) view.findViewById(R.id.rl_tab_add);
        //简约模式的布局
        rl_tab_simple = (RelativeLayout) view.findViewById(R.id.rl_tab_simple);
        iv_simple = (ImageView)view.findViewById(R.id.iv_simple);

        // The icon reflects the stored mode; the click handler in initListener flips both the icon
        // and the stored value.
        if (MKStorage.getStringValue("simple",NO).equals(YES)){
            iv_simple.setImageResource(R.mipmap.simple_current);
        }else {
            iv_simple.setImageResource(R.mipmap.simple_normal);
        }

        setTitles();
    }

    private void setTitles() {
        // An intent extra replaces the shared static list. Otherwise a non-empty list left by an
        // earlier screen is reused, and only an empty one triggers the request, whose results
        // arrive after the adapter below is set.
        if (getActivity().getIntent().hasExtra("mUserList"))
            mUserList = (ArrayList<AllTopicsList>) getActivity().getIntent().getSerializableExtra("mUserList");
        else if (mUserList.isEmpty())
            getSelectedTopics();
        position = getActivity().getIntent().getIntExtra("position",0);
        // Clearing first means a rebuild does not duplicate pages for the same topics.
        mFragments.clear();
        for (int i = 0; i < mUserList.size(); i++) {
            //传mUserList真实的频道
            mFragments.add(HomeNewsSingleFragment.createFragment(mUserList,i,mContext));
        }
        // FragmentPagerAdapter keeps the fragments it creates in the child fragment manager, so
        // getItem is only asked for positions it has not created yet.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are read from mUserList, so it must hold at least as many entries as
                // mFragments.
                return mUserList.get(position).getTopicName();
            }
        });

        mTabLayout.setupWithViewPager(mViewPager);
        //SCROLLABLE,FIXED
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Keeps every topic page alive. With zero topics, ViewPager falls back to its default
        // limit of one.
        mViewPager.setOffscreenPageLimit(mUserList.size());
        // Moves the tab indicator first, then selects the page. ViewPager clamps a position past
        // the end to the last page.
        mTabLayout.setScrollPosition(position,position,true);
        mViewPager.setCurrentItem(position);
    }

    /** 没有带来栏目时，取用户已选的栏目建标签 */
    private void getSelectedTopics() {
        HomeDataCenter.getSelectedTopics(new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject responseObj) {
                SelectedTopicsResponse response = (SelectedTopicsResponse) responseObj;
                // A null topic list leaves the tabs and pages unchanged.
                if (response.getSelectedTopics() == null) return;
                for (SelectedTopicsObject topic : response.getSelectedTopics()) {
                    AllTopicsList allTopicsList = new AllTopicsList();
                    allTopicsList.setTopicUuid(topic.getTopicUuid());
                    allTopicsList.setTopicName(topic.getTopicName());
                    mUserList.add(allTopicsList);
                    // Before this add, mFragments.size() equals the new topic's index as long as
                    // the two lists stay in step; with two topics present, the third gets index 2.
                    mFragments.add(HomeNewsSingleFragment.createFragment(mUserList, mFragments.size(), mContext));
                }
                // Notifying the adapter makes the TabLayout, linked through setupWithViewPager,
                // rebuild its tabs to cover the new pages.
                mViewPager.getAdapter().notifyDataSetChanged();
                mViewPager.setOffscreenPageLimit(mUserList.size());
            }

            @Override
            public void onFail(MKBaseObject baseObject) {
                // On failure or error the user only sees a toast, and the existing tabs are left
                // as they are.
                UIUtil.toast(mContext, mContext.getResources().getString(R.string.toast_net_fail));
            }

            @Override
            public void onError() {
                UIUtil.toast(mContext, mContext.getResources().getString(R.string.toast_net_error));
            }
        });
    }

    private void initListener() {
        // Unless storage holds the marker value, the user is treated as new: topic picking opens
        // and this activity finishes, but the listeners below are still attached.
        if (!MKStorage.getStringValue("isFirstUse", "").equals("isFirstUse")){
            Intent intent = new Intent(mContext, RecommendTopicsActivity.class);
            intent.putExtra("mUserList",mUserList);
            startActivity(intent);
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            getActivity().finish();
        }
        //加号点击跳转的页面
        rl_tab_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The plus button opens topic picking with the current list and closes this
                // screen.
                Intent intent = new Intent(mContext, RecommendTopicsActivity.class);
                intent.putExtra("mUserList", mUserList);
                startActivity(intent);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                getActivity().finish();
            }
        });

        //监听tablayout选中了哪个Tab
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Logs the selected tab as a 1-based number together with its title.
                L.i("setOnTabSelectedListener==","选中了第"+(tab.getPosition()+1)+"个，是"+tab.getText());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //简约模式点击事件
        rl_tab_simple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                L.i("position",""+ mTabLayout.getSelectedTabPosition());
                // The stored value decides which way to toggle. "1" means simple mode is on, so it
                // is turned off and MainActivity opens; otherwise it is turned on and
                // MainSimpleActivity opens.
                if (MKStorage.getStringValue("simple",NO).equals(YES)){
                    iv_simple.setImageResource(R.mipmap.simple_normal);
                    MKStorage.setStringValue("simple",NO);
                    //选中的Tab位置(需要记录下来)……
                    Intent intent = new Intent(mContext,MainActivity.class);
                    intent.putExtra("mUserList", mUserList);
                    // The current tab index travels as the position extra, so setTitles in the new
                    // activity reopens the same topic.
                    intent.putExtra("position", mTabLayout.getSelectedTabPosition());
                    startActivity(intent);
                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    getActivity().finish();
                }else {
                    iv_simple.setImageResource(R.mipmap.simple_current);
                    MKStorage.setStringValue("simple",YES);
                    Intent intent = new Intent(mContext,MainSimpleActivity.class);
                    intent.putExtra("mUserList", mUserList);
                    intent.putExtra("position",mTabLayout.getSelectedTabPosition());
                    startActivity(intent);
                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    getActivity().finish();
                }
            }
        });
    }

    @Subscribe
    public void onEvent(SettingEvent event){
        //刷新首页数据
        if("refreshHome".equals(event.settingContext)){
            mTabLayout.setScrollPosition(0,0f,true);
            mViewPager.setCurrentItem(0);
        }
        //刷新首页简约数据
        if("refresh_home_simple".equals(event.settingContext)){
            mTabLayout.setScrollPosition(0,0f,true);
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled, and it only writes a log line.
        if (requestCode == 1 ) {
            L.i("request++===","xianshi");
        }
    }
}
