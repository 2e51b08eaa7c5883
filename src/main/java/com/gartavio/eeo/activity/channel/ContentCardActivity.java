/*
 * Shows a topic's news items as flip pages, fetched in batches of PAGESHOW items per request from
 * ContentDetailsDataCenter. The first batch is requested from the intent's topicUuid; when
 * flipping leaves exactly ten pages ahead, the next batch is requested, and isRefresh blocks
 * repeat requests while one is in flight. Results are appended to newsFlipList and handed to
 * FlipTopicAdapter. Tapping an item opens a reused ShareDialog, and an EventBus "addFavor" event
 * bumps the favor count of the page currently shown. Loading only happens for a logged-in user.
 */
package com.gartavio.eeo.activity.channel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.garrovia.EventContext.SettingEvent;
import com.garrovia.sdk.Base.BaseFragmentActivity;
import com.garrovia.sdk.Business.MKBaseObject;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.DataCenter.ContentDetails.ContentDetailsDataCenter;
import com.garrovia.sdk.DataCenter.ContentDetails.Model.NewsFlip;
import com.garrovia.sdk.DataCenter.ContentDetails.Model.PageTurningResponse;
import com.garrovia.sdk.DataCenter.Person.PersonDataCenter;
import com.garrovia.sdk.Utils.UIUtil;
import com.bumptech.glide.Glide;
import com.gartavio.eeo.R;
import com.gartavio.eeo.activity.Share.ShareDialog;
import com.gartavio.eeo.activity.Share.ShareModel;
import com.gartavio.eeo.adapter.FlipTopicAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import se.emilsjolander.flipview.FlipView;
import se.emilsjolander.flipview.OverFlipMode;

/**
 * 频道
 */
public class ContentCardActivity extends BaseFragmentActivity implements FlipTopicAdapter.Callback, FlipView.OnFlipListener,
        FlipView.OnOverFlipListener {

    /**
     * Items requested per batch.
     */
    private static final int PAGESHOW = 15;
    private String topicUuid;
    private FlipView mFlipView;
    private FlipTopicAdapter mAdapter;
    private ShareDialog shareDialog;
    private List<NewsFlip> newsFlipList = new ArrayList<>();
    /**
     * 1-based page number of the next batch to request; it advances after each successful
     * response.
     */
    private int nowPage = 1;
    /**
     * Index of the currently shown flip page, used by onEvent to find the item to update.
     */
    private int nowPosition = 0;
    /**
     * False while a batch request is running; each of the three callbacks sets it back to true.
     */
    private boolean isRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topicUuid = "";
        setContentView(R.layout.activity_content_card);

        getIntentData();
        initFlipView();
    }

    /**
     * 获得intent数据
     */
    private void getIntentData() {
        if (getIntent() != null) {
            // The extra may be absent, in which case topicUuid becomes null and that value is sent
            // with the request.
            topicUuid = getIntent().getStringExtra("topicUuid");
            getPageTurningList(topicUuid);
        }
    }

    /**
     * 初始化浏览翻频道视图
     */
    private void initFlipView() {
        mFlipView = (FlipView) findViewById(R.id.flip_view);
        mAdapter = new FlipTopicAdapter(this, this);
        mAdapter.setCallback(this);

        mFlipView.setAdapter(mAdapter);
        mFlipView.setOnFlipListener(this);
        mFlipView.peakNext(true);
        mFlipView.setEmptyView(findViewById(R.id.empty_view));
        mFlipView.setOnOverFlipListener(this);
        mAdapter.setOnItemClikListener(new FlipTopicAdapter.OnItemClikListener() {
            @Override
            public void onItemClick(View view, ShareModel shareModel) {
                showShare(shareModel);
            }
        });

    }

    /**
     * Created lazily and reused, so its ad request runs once per activity instance.
     */
    public void showShare(ShareModel shareModel) {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        shareDialog.showWithShare(shareModel);
    }

    /**
     * eventbus监听事件
     *
     * @param settingEvent
     */
    @Subscribe
    public void onEvent(SettingEvent settingEvent) {
        if ("addFavor".equals(settingEvent.settingContext)) {
            NewsFlip newsFlip = newsFlipList.get(nowPosition);
            // The count is turned into text, and it is incremented only while that text has fewer
            // than 4 characters: "999" becomes 1000, after which "1000" is no longer changed.
            String count = newsFlip.getFavorCount() + "";
            if (!TextUtils.isEmpty(count) && count.length() < 4) {
                long i = Long.valueOf(Long.parseLong(count.toString()) + 1);
                newsFlip.setFavorCount(String.valueOf(i));
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPageRequested(int page) {
        // Called by the adapter to move to a given page with animation.
        mFlipView.smoothFlipTo(page);
    }

    @Override
    public void onOverFlip(FlipView v, OverFlipMode mode, boolean overFlippingPrevious, float overFlipDistance, float flipDistancePerPage) {
    }

    @Override
    public void onFlippedToPage(FlipView v, int position, long id) {
        nowPosition = position;
        // The check needs exactly 10 pages ahead: with 15 pages loaded, reaching position 5
        // requests the next batch.
        if (isRefresh && v.getPageCount() - position == 10) {
            isRefresh = false;
            getPageTurningList(topicUuid);
        }
    }

    /**
     * 请求内容翻页
     *
     * @param newsChannelUuid
     */
    private void getPageTurningList(String newsChannelUuid) {
        // Without a login nothing is requested and no loading indicator is shown.
        if (!PersonDataCenter.isLogin()) {
            return;
        }
        showLoading(false);
        ContentDetailsDataCenter.getPageTurningList(newsChannelUuid, nowPage, PAGESHOW, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                isRefresh = true;
                hideLoading();
                PageTurningResponse response = (PageTurningResponse) mkBaseObject;
                NewsFlip[] list = response.getNewsList();
                if (null != list && list.length > 0) {
                    for (int i = 0; i < list.length; i++) {
                        // New items are appended to the same list, so the adapter always receives
                        // all items loaded so far.
                        newsFlipList.add(list[i]);
                    }
                    mAdapter.setDataList(newsFlipList);
                }
                // The page number advances even when the batch was empty.
                nowPage++;

            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                // A failure response only resets the guard and hides loading; only onError shows a
                // network toast.
                isRefresh = true;
                hideLoading();
            }

            @Override
            public void onError() {
                isRefresh = true;
                hideLoading();
                UIUtil.toast(ContentCardActivity.this, getResources().getString(R.string.toast_net_error));
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity with a fade, and returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears Glide's in-memory image cache when this screen is destroyed.
        Glide.get(this).clearMemory();
    }
}
