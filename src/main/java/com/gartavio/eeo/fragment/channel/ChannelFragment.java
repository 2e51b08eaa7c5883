/*
 * Shows a news feed as flippable pages, loading NewsFlip items in batches of PAGESHOW from
 * ContentDetailsDataCenter into a FlipAdapter. nowPage tracks the next page to request. isRefresh
 * acts as a gate so only one request starts at a time: it is cleared when a flip starts a load and
 * set again in every callback. Flipping to five pages from the end loads the next batch, and
 * pulling back past the first page reloads from page 1. EventBus events scroll back to the top or
 * raise the favourite count of the current item.
 */
package com.gartavio.eeo.fragment.channel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrovia.EventContext.SettingEvent;
import com.garrovia.sdk.Base.BaseFragment;
import com.garrovia.sdk.Business.MKBaseObject;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.DataCenter.ContentDetails.ContentDetailsDataCenter;
import com.garrovia.sdk.DataCenter.ContentDetails.Model.NewsFlip;
import com.garrovia.sdk.DataCenter.ContentDetails.Model.PageTurningResponse;
import com.garrovia.sdk.Utils.UIUtil;
import com.bumptech.glide.Glide;
import com.gartavio.eeo.R;
import com.gartavio.eeo.adapter.FlipAdapter;
import com.gartavio.eeo.fragment.home.HomeFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import se.emilsjolander.flipview.FlipView;
import se.emilsjolander.flipview.OverFlipMode;

public class ChannelFragment extends BaseFragment implements FlipAdapter.Callback, FlipView.OnFlipListener, FlipView.OnOverFlipListener {
    public static String TAG = ChannelFragment.class.getName();
    private static final int PAGESHOW = 6;//默认查询页面数

    private Context context;
    private FlipView mFlipView;
    private FlipAdapter mAdapter;
    private List<NewsFlip> newsFlipList = new ArrayList<>();
    private int nowPosition = 0;
    private int nowPage = 1;
    /**
     * True when no load is in flight; the flip and over-flip handlers only start a request while
     * it is true.
     */
    private boolean isRefresh = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_content_card, container, false);
        context = getActivity();
        // The isRegistered check avoids registering twice when the view is created again for the
        // same fragment instance.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        initFlipView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs once the activity exists, after initFlipView has set up the adapter
        // that receives the results.
        getPageTurningList(true);
    }

    @Override
    public void onPageRequested(int page) {

    }

    @Subscribe
    public void onEvent(SettingEvent settingEvent) {
        if ("refreshChannel".equals(settingEvent.settingContext)){
            // Also resets nowPosition directly instead of waiting for the flip callback.
            mFlipView.smoothFlipTo(0);
            nowPosition = 0;
        }

        if ("addFavor".equals(settingEvent.settingContext)){
            // Needs an item at nowPosition. The count is raised only while its text is shorter
            // than four characters: 998 becomes 999, 999 becomes 1000, and after that this handler
            // no longer changes it.
            NewsFlip newsFlip = newsFlipList.get(nowPosition);
            String favorCount = newsFlip.getFavorCount() + "";
            if(!TextUtils.isEmpty(favorCount) && favorCount.length() < 4){
                favorCount = String.valueOf(Long.valueOf(Long.parseLong(favorCount) + 1));
                newsFlip.setFavorCount(favorCount);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initFlipView(View view) {
        mFlipView = (FlipView) view.findViewById(R.id.flip_view);
        mAdapter = new FlipAdapter(context,getActivity());
        mAdapter.setCallback(this);
        mFlipView.setAdapter(mAdapter);
        mFlipView.setOnFlipListener(this);
        mFlipView.peakNext(true);
        mFlipView.setEmptyView(view.findViewById(R.id.empty_view));

        mFlipView.setOnOverFlipListener(this);
    }

    private void getPageTurningList(final boolean isFirst){
        if(isFirst){
            nowPosition = 0;
        }
        // A first load always requests page 1, and later loads request nowPage.
        ContentDetailsDataCenter.getPageTurningList("",isFirst ? 1 : nowPage,PAGESHOW, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                isRefresh = true;
                PageTurningResponse response = (PageTurningResponse)object;
                NewsFlip[] newsFlips = response.getNewsList();
                // A first load replaces the list and resets nowPage to 1, so the increment below
                // sets it to 2.
                if(isFirst){
                    newsFlipList.clear();
                    nowPage = 1;
                }
                if(newsFlips != null && newsFlips.length > 0){
                    for (int i = 0;i < newsFlips.length; i++){
                        newsFlipList.add(newsFlips[i]);
                    }
                    // The adapter is updated only when new items arrive, but nowPage still
                    // advances after an empty success.
                    mAdapter.setDataList(newsFlipList);
                }
                nowPage++;
            }

            @Override
            public void onFail(MKBaseObject object) {
                // Failure and error reopen the gate without changing nowPage, so the next trigger
                // requests the same page again.
                isRefresh = true;
            }

            @Override
            public void onError() {
                isRefresh = true;
                UIUtil.toast(context,"网络出问题了,请检查网络");
            }
        });
    }

    @Override
    public void onFlippedToPage(FlipView v, int position, long id) {
        nowPosition = position;
        // The trigger needs exactly five pages left: with 12 pages, landing on position 7 loads
        // more, but a jump that skips past that position does not.
        if(isRefresh && (v.getPageCount() - position == 5)){
            isRefresh = false;
            getPageTurningList(false);
        }
    }

    @Override
    public void onOverFlip(FlipView v, OverFlipMode mode, boolean overFlippingPrevious, float overFlipDistance, float flipDistancePerPage) {
        // overFlippingPrevious with nowPosition 0 means pulling before the first page; a distance
        // over 100 reloads from page 1.
        if(isRefresh && overFlippingPrevious && nowPosition == 0 && overFlipDistance > 100){
            isRefresh = false;
            getPageTurningList(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops Glide's in-memory image cache when the fragment is destroyed.
        Glide.get(getActivity()).clearMemory();
    }
}
