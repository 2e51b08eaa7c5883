/*
 * Lists the comments for the news item named by the "newsUuid" extra, 20 per page. A
 * PtrClassicFrameLayout provides pull-to-refresh and load-more around a RecyclerView whose adapter
 * is wrapped in a header/footer adapter. getNewsCommentList is the single fetch path: a refresh
 * resets offset to 1 and replaces listData, a load-more appends, and each non-empty page advances
 * offset. The write button opens a bottom input popup for logged-in users, or LoginActivity
 * otherwise. Sending goes through commentNews, which on success closes the popup and reloads from
 * page 1. initView must run before initListener, which wires the views it finds.
 */
package com.gartavio.eeo.activity.content;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrovia.EventContext.SettingEvent;
import com.garrovia.sdk.Base.BaseFragmentActivity;
import com.garrovia.sdk.Business.MKBaseObject;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.DataCenter.ContentDetails.CommentNewsResponse;
import com.garrovia.sdk.DataCenter.ContentDetails.ContentDetailsDataCenter;
import com.garrovia.sdk.DataCenter.ContentDetails.Model.CommentListResponse;
import com.garrovia.sdk.DataCenter.ContentDetails.Model.CommentsModel;
import com.garrovia.sdk.Utils.UIUtil;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.gartavio.eeo.R;
import com.gartavio.eeo.activity.login.LoginActivity;
import com.gartavio.eeo.adapter.CommentListAdapter;
import com.gartavio.eeo.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentListActivity extends BaseFragmentActivity {
    private RelativeLayout title_bar_left;
    private TextView tvWriteComment;
    private RelativeLayout relayBack;
    private PopupWindow popupWindow;
    private RecyclerView rvCommentList;
    private CommentListAdapter adapter;
    private PtrClassicFrameLayout ptr_framelayout_pull;
    private RecyclerAdapterWithHF hfAdapter;
    /**
     * Becomes null when the extra is absent. The initial load is then skipped, but pull-to-refresh
     * and load-more still pass this value on.
     */
    private String newsUuid = "";
    private List<CommentsModel> listData = new ArrayList<>();
    /**
     * The 1-based page to request next. After the first successful refresh it is 2.
     */
    private int offset = 1;
    private int count = 20;
    private EditText edtWriteComment;
    private ImageView ivSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);

        initView();
        intentData();
        initListener();

    }

    private void intentData() {
        if (getIntent() != null) {
            newsUuid = getIntent().getStringExtra("newsUuid");
            // An empty or missing id skips the first load, so the list starts empty with no
            // loading indicator.
            if (!TextUtils.isEmpty(newsUuid)) {
                getNewsCommentList(newsUuid, true, true);
            }
        }
    }

    private void initListener() {
        ptr_framelayout_pull.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getNewsCommentList(newsUuid, true, true);
            }
        });
        ptr_framelayout_pull.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more requests page offset, with showToast true so a failure shows the "no
                // comments yet" toast.
                getNewsCommentList(newsUuid, false, true);
            }
        });

        title_bar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentListActivity.this.finish();
            }
        });

        relayBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentListActivity.this.finish();
            }
        });

        tvWriteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Utils.isLogin()) {
                    // The popup is shown first, then the soft keyboard is toggled so it opens for
                    // the popup's input box; the popup's SOFT_INPUT_ADJUST_RESIZE keeps it above
                    // the keyboard.
                    showPopupWindow(v);
                    ((InputMethodManager) getSystemService(CommentListActivity.this.INPUT_METHOD_SERVICE))
                            .toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN, InputMethodManager.HIDE_NOT_ALWAYS);

                } else {
                    Intent intent = new Intent(CommentListActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    private void initView() {
        rvCommentList = (RecyclerView) findViewById(R.id.rv_comment_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        adapter = new CommentListAdapter(this);
        ptr_framelayout_pull = (PtrClassicFrameLayout) findViewById(R.id.ptr_framelayout_pull);
        // The RecyclerView always holds hfAdapter; the fetch callbacks reset it to hfAdapter,
        // never to the inner adapter.
        hfAdapter = new RecyclerAdapterWithHF(adapter);
        relayBack = (RelativeLayout) findViewById(R.id.realay_content_list_back);
        tvWriteComment = (TextView) findViewById(R.id.tv_comment_list_wirte);
        title_bar_left = (RelativeLayout) findViewById(R.id.title_bar_left);

        rvCommentList.setLayoutManager(manager);
        rvCommentList.setHasFixedSize(true);
        rvCommentList.setAdapter(hfAdapter);

    }

    private void showPopupWindow(View v) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_write_comment, null);
        // A focusable popup lets the EditText take input; with the background set below, a touch
        // outside dismisses it.
        popupWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);

        edtWriteComment = (EditText) contentView.findViewById(R.id.edt_write_comment);
        ivSend = (ImageView) contentView.findViewById(R.id.iv_send_comment);

        // The watcher enables ivSend only while the box has text.
        edtWriteComment.addTextChangedListener(commentWatcher);

        ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so a box holding only spaces is rejected with a toast even
                // though the watcher enabled the button.
                String content = edtWriteComment.getText().toString().trim();
                if (!TextUtils.isEmpty(content))
                    commentNews(popupWindow, newsUuid, content);
                else UIUtil.toast(CommentListActivity.this, "请输入评论内容");
                // Send disables itself after each tap so it cannot resend while a request is
                // running. commentNews re-enables it on failure or error, and typing re-enables it
                // through the watcher.
                ivSend.setClickable(false);
            }
        });

        // The button starts disabled because the box is empty.
        ivSend.setClickable(false);

        // An empty BitmapDrawable background is what makes outside-touch dismissal work on older
        // platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Only onTextChanged acts. Its length check counts whitespace, so any character, a space
     * included, enables sending.
     */
    TextWatcher commentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (s.length() > 0) {
                ivSend.setClickable(true);
                ivSend.setBackgroundResource(R.drawable.comment_send_selected);
            } else {
                ivSend.setClickable(false);
                ivSend.setBackgroundResource(R.mipmap.comment_send_default);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * isFirst picks refresh (page 1, replace) or load-more (page offset, append). showToast only
     * controls the "no comments yet" toast in onFail. The offset field is read when the request is
     * built and updated in the callback.
     */
    private void getNewsCommentList(String newsUuid, final boolean isFirst, final boolean showToast) {
        if (isFirst) {
            offset = 1;
            // The loading indicator is shown only for a refresh; load-more relies on the layout's
            // own footer.
            showLoading(false);
        }
        ContentDetailsDataCenter.getNewsCommentList(newsUuid, offset, count, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                hideLoading();
                CommentListResponse response = (CommentListResponse) mkBaseObject;
                CommentsModel[] list = response.getComments();
                if (list != null && list.length > 0) {
                    // listData is cleared only once a non-empty page arrives, so an empty refresh
                    // leaves the earlier comments on screen.
                    if (isFirst) listData.clear();

                    // totalPage must be a decimal integer string, because parseInt throws
                    // NumberFormatException otherwise.
                    int allPages = Integer.parseInt(response.getPages().getTotalPage());

                    for (int i = 0; i < list.length; i++) {
                        listData.add(list[i]);
                    }

                    if (isFirst) {
                        adapter.setList(listData);
                        rvCommentList.setAdapter(hfAdapter);

                        // For example, offset 1 with 3 pages enables load-more, and offset 3 with
                        // 3 pages disables it; any offset of allPages or more disables it.
                        if (offset < allPages) {
                            ptr_framelayout_pull.setLoadMoreEnable(true);
                        } else if (offset == allPages) ptr_framelayout_pull.setLoadMoreEnable(false);
                        else ptr_framelayout_pull.setLoadMoreEnable(false);

                        ptr_framelayout_pull.refreshComplete();
                    }

                    if (!isFirst) {
                        adapter.setList(listData);
                        // loadMoreComplete(true) tells the layout that more pages remain, and
                        // false ends paging.
                        if (offset < allPages) {
                            ptr_framelayout_pull.loadMoreComplete(true);
                        } else if (offset == allPages) ptr_framelayout_pull.loadMoreComplete(false);
                        else ptr_framelayout_pull.loadMoreComplete(false);
                    }
                    // Advances only after a non-empty page. Loading page 2 of 2 leaves offset at 3
                    // until the next refresh resets it to 1.
                    offset++;

                } else {
                    // A null or empty comment array shows the server's message and stops paging,
                    // whichever mode made the request.
                    UIUtil.toast(CommentListActivity.this, mkBaseObject.getMessage());
                    ptr_framelayout_pull.setLoadMoreEnable(false);
                    if (isFirst) ptr_framelayout_pull.refreshComplete();
                    else ptr_framelayout_pull.loadMoreComplete(false);
                }

            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                hideLoading();
                if (ptr_framelayout_pull != null)
                    ptr_framelayout_pull.setLoadMoreEnable(false);
                if (isFirst){
                    ptr_framelayout_pull.setVisibility(View.GONE);
                    adapter.setList(null);
                    rvCommentList.setAdapter(hfAdapter);
                    ptr_framelayout_pull.refreshComplete();
                } else ptr_framelayout_pull.loadMoreComplete(false);
                if (showToast)
                    UIUtil.toast(CommentListActivity.this, "还没有任何评论，赶紧发布吧");
            }

            @Override
            public void onError() {
                // Unlike onFail, this keeps the layout visible and shows the network toast
                // whatever showToast is.
                hideLoading();
                UIUtil.toast(CommentListActivity.this, getResources().getString(R.string.toast_net_error));
                if (ptr_framelayout_pull != null)
                    ptr_framelayout_pull.setLoadMoreEnable(false);

                if (isFirst) {
                    adapter.setList(null);
                    rvCommentList.setAdapter(hfAdapter);
                    ptr_framelayout_pull.refreshComplete();
                } else ptr_framelayout_pull.loadMoreComplete(false);
            }
        });
    }

    /**
     * Posts content for newsUuid with the loading indicator shown. On success the list reloads and
     * a status-based toast appears; on failure the popup stays open with its text so the user can
     * retry.
     */
    private void commentNews(final PopupWindow popupWindow, final String newsUuid, String content) {
        showLoading(false);
        ContentDetailsDataCenter.commentNews(newsUuid, content, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                hideLoading();
                popupWindow.dismiss();

                ptr_framelayout_pull.setVisibility(View.VISIBLE);
                // showToast is false so an empty-list failure right after posting does not show
                // the "no comments yet" toast.
                getNewsCommentList(newsUuid, true, false);

                CommentNewsResponse commentResponse = (CommentNewsResponse) mkBaseObject;
                if (commentResponse.getCommentStatus() != null && commentResponse.getCommentStatus().length() > 0) {

                    /**
                     * 0：已上线 1：待审核
                     */
                    String status = commentResponse.getCommentStatus();
                    // Only a non-"1" status posts SettingEvent("comment"). A pending comment gives
                    // a toast but no event, and a missing status falls to the plain "submitted for
                    // review" toast.
                    if (status.equals("1")){
                        UIUtil.toast(CommentListActivity.this,"评论已提交审核 积分+20");
                    }
                    else {
                        UIUtil.toast(CommentListActivity.this, "评论成功 积分+20");
                        //通知刷新积分
                        EventBus.getDefault().post(new SettingEvent("comment"));
                    }
                }
                else UIUtil.toast(CommentListActivity.this,"评论已提交审核");



            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                hideLoading();
                // Re-enabling send lets the user retry without retyping.
                ivSend.setClickable(true);
                UIUtil.toast(CommentListActivity.this, "评论失败,请稍后再试");
            }

            @Override
            public void onError() {
                hideLoading();
                ivSend.setClickable(true);
                UIUtil.toast(CommentListActivity.this, getResources().getString(R.string.toast_net_error));
            }
        });
    }
}
