/*
 * Shows the board list of an e-paper in a fragment that a header view pager scrolls. onCreateView
 * inflates the layout and attaches a vertical LinearLayoutManager and a BoardsAdapter to the
 * RecyclerView. It then requests one page of boards for the uuid set through setUuid. On success,
 * each Board puts its plate title and its detail array at the same index of two parallel lists
 * that go to the adapter. A failure or a network error shows a toast instead. getScrollableView
 * hands the same RecyclerView to the base class.
 */
package com.gartavio.eeo.fragment.epager;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrovia.sdk.Business.MKBaseObject;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.DataCenter.epaper.EPagerDataCenter;
import com.garrovia.sdk.DataCenter.epaper.Model.Board;
import com.garrovia.sdk.DataCenter.epaper.Model.BoardDetail;
import com.garrovia.sdk.DataCenter.epaper.Model.BoardResponse;
import com.garrovia.sdk.Utils.UIUtil;
import com.gartavio.eeo.R;
import com.gartavio.eeo.adapter.BoardsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子报版面页
 */
public class BoardFragment extends HeaderViewPagerFragment {

    private Context context;

    private RecyclerView rvBoard;
    private BoardsAdapter boardsAdapter;
    private List<String> boardTitles;//版面标题
    private List<BoardDetail[]> boardDetailList;//版面列表

    /**
     * Must be set before onCreateView, because the request is made there with this value.
     */
    private String uuid;
    /**
     * Starts at 1 and is never changed in this class, so only the first page is ever requested.
     */
    private int nowPage = 1;
    private static final int PAGESHOW = 60;
    private static final int SPAN_COUNT = 2;

    public BoardFragment() {
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public static BoardFragment newInstance() {
        return new BoardFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_board, null);

        // Order matters: initView creates rvBoard and the adapter before initRecyclerView uses
        // them, and the request comes last so the adapter exists when the callback sets data.
        initView(view);
        initRecyclerView(view);
        getArticleList(uuid);

        return view;
    }

    private void initView(View view) {
        context = getActivity();
        rvBoard = (RecyclerView) view.findViewById(R.id.rv_board);
        boardsAdapter = new BoardsAdapter(context);
    }

    private void initRecyclerView(View view) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rvBoard.setLayoutManager(linearLayoutManager);
        rvBoard.setAdapter(boardsAdapter);
    }

    private void getArticleList(String uuid) {
        // Each of the three callbacks below hides this indicator again.
        showLoading(false);
        EPagerDataCenter.getArticleList(uuid, nowPage, PAGESHOW, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject result) {
                hideLoading();
                BoardResponse boardResponse = (BoardResponse) result;
                Board[] boardArray = boardResponse.getePagerNews();
                // The lists are rebuilt on every success, so a repeated request replaces the old
                // data rather than appending to it.
                boardTitles = new ArrayList<>();
                boardDetailList = new ArrayList<>();
                // A null or empty array leaves the adapter untouched. Otherwise, 3 boards give two
                // lists of size 3, where index i pairs the title of board i with its details.
                if (boardArray != null && boardArray.length > 0) {
                    for (int i = 0; i < boardArray.length; i++) {
                        boardTitles.add(boardArray[i].getBelongToPlate());
                        boardDetailList.add(boardArray[i].getDetail());
                    }
                    boardsAdapter.setData(boardTitles, boardDetailList);
                }
            }

            @Override
            public void onFail(MKBaseObject result) {
                hideLoading();
                UIUtil.toast(context, "\u7535\u5b50\u62a5\u7248\u9762\u83b7\u53d6\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            }

            @Override
            public void onError() {
                hideLoading();
                UIUtil.toast(context, getResources().getString(R.string.toast_net_error));
            }
        });
    }

    @Override
    public View getScrollableView() {
        return rvBoard;
    }
}
