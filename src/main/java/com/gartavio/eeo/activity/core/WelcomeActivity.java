/*
 * Runs a one-page splash screen that shows a countdown and an optional launch ad while it fetches
 * the user's selected topics and the ad settings in parallel. It then opens MainActivity with the
 * topics and, if the ad was tapped, its link. toNextActivity is the single exit. It is reached
 * when the countdown hits zero, when the page is tapped, when the ad is tapped, or when a drag on
 * the last page ends without the pager moving. Its isFinishing check makes repeated triggers
 * harmless. The Timer field is shared by the countdown, toNextActivity and onDestroy, and each of
 * them cancels or replaces it.
 */
package com.gartavio.eeo.activity.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrovia.sdk.Business.MKBaseObject;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.DataCenter.Home.HomeDataCenter;
import com.garrovia.sdk.DataCenter.Home.Model.AllTopicsList;
import com.garrovia.sdk.DataCenter.Home.Model.QdAdResponse;
import com.garrovia.sdk.DataCenter.Home.Model.SelectedTopicsResponse;
import com.garrovia.sdk.Network.MKImage;
import com.garrovia.sdk.Utils.L;
import com.garrovia.sdk.Utils.UIUtil;
import com.gartavio.eeo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends FragmentActivity {
    private ViewPager viewPager;
    private List<View> myViews = new ArrayList<View>();
    TextView timeTextView;
    ImageView adImageView;
    /** 启动广告被点时的链接，交给首页打开 */
    private String adLink;
    /**
     * Filled by the selected-topics response and sent whole as the "mUserList" extra.
     * toNextActivity does not wait for the request, so it may send the list before any topics are
     * added.
     */
    private ArrayList<AllTopicsList> mUserList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        initView();
        getSelectedTopics();
        getQdAd();
        startTimeCountDown(3);
    }

    /**
     * Set in initView, which onCreate runs before either request starts, so the toast callbacks
     * have a context.
     */
    private Context mContext;


    private void getSelectedTopics() {
        HomeDataCenter.getSelectedTopics(new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject responseObj) {
                SelectedTopicsResponse response = (SelectedTopicsResponse) responseObj;
                // Null or empty topic lists add nothing, so MainActivity then receives an empty
                // list.
                if(response.getSelectedTopics() != null && response.getSelectedTopics().size() > 0) {
                    AllTopicsList allTopicsList = new AllTopicsList();
                    for (int i = 0; i < response.getSelectedTopics().size(); i++){
                        // Each entry copies only the uuid and name from the response item.
                        AllTopicsList mAllTopicsList = new AllTopicsList();
                        L.i("===+++++===", response.getSelectedTopics().get(i).getTopicName()+",uuid:" + response.getSelectedTopics().get(i).getTopicUuid());
                        mAllTopicsList.setTopicUuid(response.getSelectedTopics().get(i).getTopicUuid());
                        mAllTopicsList.setTopicName(response.getSelectedTopics().get(i).getTopicName());
                        mUserList.add(mAllTopicsList);
                    }
                }
            }

            @Override
            public void onFail(MKBaseObject baseObject) {
                UIUtil.toast(mContext, getResources().getString(R.string.toast_net_fail));
            }

            @Override
            public void onError() {
                UIUtil.toast(mContext, getResources().getString(R.string.toast_net_error));
            }
        });
    }

    private void getQdAd() {
        HomeDataCenter.getQdAd(new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject responseObj) {
                final QdAdResponse response = (QdAdResponse) responseObj;
                // With no ad image, no image is shown and no click listener is set, so adLink
                // stays null and the intent carries no "flag" or "linkUrl".
                if (TextUtils.isEmpty(response.getQd_ad_img())) return;
                MKImage.getInstance().displayImage(response.getQd_ad_img(), adImageView);
                adImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The link is read from the captured response at tap time and stored
                        // before navigating, so toNextActivity sees a non-null adLink.
                        adLink = response.getQd_ad_link();
                        toNextActivity();
                    }
                });
            }

            // Ad failures are silent, and the splash still ends on the countdown.
            @Override
            public void onFail(MKBaseObject baseObject) {
            }

            @Override
            public void onError() {
            }
        });
    }

    /** 倒计时定时器 */
    Timer timer = new Timer();

    public void startTimeCountDown(int time) {
        // A cancelled Timer rejects new tasks, so the old one is cancelled and a fresh Timer
        // replaces it. Only one countdown runs at a time.
        timer.cancel();
        timer = new Timer();
        CDownTimerTask CDownTimerTask = new CDownTimerTask(time);
        // A delay of 0 runs the first tick at once, then one tick every 1000 ms. For time 3 the
        // ticks show 3秒, 2秒 and 1秒, and the fourth tick, about 3 s in, calls toNextActivity.
        timer.schedule(CDownTimerTask, 0, 1000);
    }

    final class CDownTimerTask extends TimerTask {
        int remainsecond;

        CDownTimerTask(int second) {
            this.remainsecond = second;
        }

        @Override
        public void run() {
            // Ticks arrive on the Timer thread. Posting to the UI thread lets the text view be
            // updated, and remainsecond is only read and changed there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Once zero is reached, later ticks keep calling toNextActivity, and its
                    // isFinishing guard turns them into no-ops.
                    if (remainsecond <= 0) {
                        toNextActivity();
                    } else {
                        timeTextView.setText(remainsecond + "秒");
                        --remainsecond;
                    }
                }
            });
        }
    }

    private void initView() {
        mContext = this;
        viewPager = (ViewPager) this.findViewById(R.id.viewpaper);
        LayoutInflater mLi = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view1 = mLi.inflate(R.layout.item_welcome_one, null);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNextActivity();
            }
        });

        myViews.add(view1);

        timeTextView = (TextView) view1.findViewById(R.id.flashtimeout);// 倒计时按钮
        adImageView = (ImageView) view1.findViewById(R.id.iv_qd_ad);// 启动广告

        // A drag that settles means the pager moved to another page. A drag that goes idle without
        // settling on the last page means the user swiped past the end, and that triggers
        // navigation.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            boolean misScrolled = false;

            @Override
            public void onPageSelected(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {

                    case ViewPager.SCROLL_STATE_DRAGGING:// 手势滑动
                        // Each new drag starts as "not moved" until SETTLING shows the pager
                        // actually changed page.
                        misScrolled = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:// 界面切换
                        misScrolled = true;
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:// 滑动结束
                        // 当前为最后一张，此时从右向左滑，则切换到主页面
                        if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !misScrolled) {
                            toNextActivity();
                        }
                        // Marked as moved after handling, so a later idle event with no new drag
                        // does not navigate again.
                        misScrolled = true;
                        break;
                }
            }

        });
        viewPager.setAdapter(new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so an identity check is
                // enough.
                return view == object;
            }

            @Override
            public int getCount() {
                return myViews.size();
            }

            @Override
            public int getItemPosition(Object object) {
                return super.getItemPosition(object);
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(myViews.get(position));
            }

            @Override
            public Object instantiateItem(View container, int position) {

                ((ViewPager) container).addView(myViews.get(position));

                return myViews.get(position);
            }

        });
    }

    private void toNextActivity() {
        // Protects against a second trigger, for example a timer tick after a tap, which would
        // otherwise start MainActivity twice.
        if (isFinishing()) return;   // 已去首页（或已退出）后才到的倒计时、点击
        // Stops the countdown so no further ticks are posted once navigation starts.
        timer.cancel();
        Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
        intent.putExtra("mUserList", mUserList);
        if (adLink != null) {
            // "flag" 1 and "linkUrl" are sent only when the ad was tapped. Other exits send just
            // the topic list.
            intent.putExtra("flag", 1);
            intent.putExtra("linkUrl", adLink);
        }
        startActivity(intent);
        finish();
        // Called right after startActivity and finish so the zoom animations replace the default
        // transition.
        overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
    }


    public void setRemainTime(int sec) {
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops ticks from being posted after the activity is destroyed when it
        // closes some other way, such as the back key.
        timer.cancel();
        super.onDestroy();
    }

}
