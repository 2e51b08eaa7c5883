/*
 * Shows one e-paper board: a header with cover image, version and date, above a pager that holds a
 * single BoardFragment inside a HeaderViewPager. onCreate binds the views, then builds the pager,
 * then reads the board uuid from the intent. That order is required because getIntentData hands
 * the uuid to the boardFragment that initFragment creates. The same uuid drives a request whose
 * response fills only the header fields. Every response path hides the loading indicator.
 */
package com.gartavio.eeo.activity.epager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrovia.sdk.Base.BaseFragmentActivity;
import com.garrovia.sdk.Business.MKBaseObject;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.DataCenter.epaper.EPagerDataCenter;
import com.garrovia.sdk.DataCenter.epaper.Model.BoardDetail;
import com.garrovia.sdk.DataCenter.epaper.Model.BoardResponse;
import com.garrovia.sdk.Network.MKImage;
import com.garrovia.sdk.Utils.UIUtil;
import com.lzy.widget.HeaderViewPager;
import com.gartavio.eeo.R;
import com.gartavio.eeo.fragment.epager.BoardFragment;
import com.gartavio.eeo.fragment.epager.HeaderViewPagerFragment;

import java.util.ArrayList;
import java.util.List;

public class BoardActivity extends BaseFragmentActivity{
    private RelativeLayout relayTitleBar;
    private HeaderViewPager scrollableLayout;
    private ImageView ivBack,ivCoverPic;
    private TextView tvVersion,tvDate;

    private String uuid;
    private BoardFragment boardFragment;
    private ViewPager viewPager;
    /**
     * Holds exactly one fragment, and ContentAdapter serves its pages and count from this list.
     */
    public List<HeaderViewPagerFragment> fragments;
    private static final int SPAN_COUNT = 2;
    private static final int PAGESHOW = 1;
    private List<BoardDetail[]> boardDetailList;
    private List<String> boardTitles;
    /**
     * Together with PAGESHOW, this requests page 1 with one item per page. Only the header fields
     * of the response are used here.
     */
    private int nowPage = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_board);
        relayTitleBar = (RelativeLayout) findViewById(R.id.relay_board_titlebar);
        scrollableLayout = (HeaderViewPager) findViewById(R.id.scrollableLayout);
        ivBack = (ImageView) findViewById(R.id.iv_board_back);
        ivCoverPic = (ImageView) findViewById(R.id.iv_cover_pic);
        tvVersion = (TextView) findViewById(R.id.tv_board_version);
        tvDate = (TextView) findViewById(R.id.tv_board_date);
        initFragment();
        getIntentData();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getIntentData(){
        if(getIntent() != null){
            uuid = getIntent().getStringExtra("EPagernNewsUuid");
            // The fragment gets the uuid before the request starts, so it can load its own content
            // for the same board.
            boardFragment.setUuid(uuid);
            getArticleList(uuid);
        }
    }

    private void getArticleList(String uuid){
        EPagerDataCenter.getArticleList(uuid, nowPage, PAGESHOW, new MKBusinessListener(){

            @Override
            public void onSuccess(MKBaseObject responseObj) {
                hideLoading();
                BoardResponse response = (BoardResponse) responseObj;
                String coverpic = response.getCoverPic();
                String versionSerial = response.getVersionSerial();
                String dateTime = response.getDateTime();
                // Each header field is applied only when non-empty, so missing values leave the
                // layout's defaults in place.
                if(!TextUtils.isEmpty(coverpic)){
                    MKImage.getInstance().getImage(coverpic, ivCoverPic);
                }
                if(!TextUtils.isEmpty(versionSerial)){
                    tvVersion.setText(versionSerial);
                }
                if(!TextUtils.isEmpty(dateTime)){
                    tvDate.setText(dateTime);
                }
            }

            @Override
            public void onFail(MKBaseObject baseObject) {
                // Failures only hide the loading indicator. Only onError shows a toast.
                hideLoading();
            }

            @Override
            public void onError() {
                hideLoading();
                UIUtil.toast(BoardActivity.this,getResources().getString(R.string.toast_net_error));
            }
        });
    }

    private void initFragment() {
        fragments = new ArrayList<>();
        // 重建时 FragmentPagerAdapter 用的是已恢复的那个，不再调 getItem
        boardFragment = restored("android:switcher:" + R.id.viewpager_board + ":0", BoardFragment.newInstance());
        fragments.add(boardFragment);
        viewPager = (ViewPager) findViewById(R.id.viewpager_board);
        viewPager.setAdapter(new ContentAdapter(getSupportFragmentManager()));
        // The limit equals the fragment count, so every page stays alive instead of being
        // destroyed when off screen.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Links the header's scroll handling to the only fragment, at index 0.
        scrollableLayout.setCurrentScrollableContainer(fragments.get(0));
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        scrollableLayout.setTopOffset(0);
    }
    private class ContentAdapter extends FragmentPagerAdapter {

        public ContentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}
