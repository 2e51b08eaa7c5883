/*
 * Loads page nowPage of the user's messages, PAGESHOW at a time, and shows them in a vertical list
 * with a back button. initRv reads messageList when it builds a new adapter. For that reason,
 * onSuccess fills a fresh messageList and then calls initRv again, so the list gets rebuilt around
 * the new data. A failure or network error only hides the loading indicator and shows a toast.
 */
package com.gartavio.eeo.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.garrovia.sdk.Base.BaseFragmentActivity;
import com.garrovia.sdk.Business.MKBaseObject;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.DataCenter.Mine.MineDataCenter;
import com.garrovia.sdk.DataCenter.Mine.Model.Message;
import com.garrovia.sdk.DataCenter.Mine.Model.MineMessageResponse;
import com.garrovia.sdk.Utils.UIUtil;
import com.gartavio.eeo.R;
import com.gartavio.eeo.adapter.MineMessageAdapter;

import java.util.ArrayList;
import java.util.List;

public class MineMessageActivity extends BaseFragmentActivity {
    private ImageView ivBack;
    private RecyclerView rvMessage;
    private MineMessageAdapter adapter;
    /**
     * Only read, never changed, so the first page is always the one requested.
     */
    private int nowPage = 1;
    /**
     * Fixed page size sent with the request.
     */
    private final static int PAGESHOW = 50;
    private List<Message> messageList;
    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_message);
        ivBack = (ImageView) findViewById(R.id.iv_mine_message_back);
        // The request starts before initRv, so this first initRv call may build its adapter with
        // messageList still null.
        getUserMassges();
        initRv();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Each call looks up the RecyclerView, creates a new adapter with the current messageList and
     * attaches it, replacing any earlier one.
     */
    private void initRv() {
        rvMessage = (RecyclerView) findViewById(R.id.rv_mine_message);
        context = this;
        rvMessage = (RecyclerView) findViewById(R.id.rv_mine_message);
        adapter = new MineMessageAdapter(context);
        LinearLayoutManager manager = new LinearLayoutManager(context);

        adapter.setMessageList(messageList);

        rvMessage.setLayoutManager(manager);
        rvMessage.setAdapter(adapter);
    }

    private void getUserMassges() {
        showLoading(false);
        MineDataCenter.getUserMassges(nowPage, PAGESHOW, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                hideLoading();
                MineMessageResponse response = (MineMessageResponse) object;
                Message[] messages = response.getMessagesList();
                // A new list is made for each response. If the page is empty, initRv is not called
                // and the adapter already on screen is left as it was.
                messageList = new ArrayList<>();
                if (messages != null && messages.length > 0) {
                    for (int i = 0; i < messages.length; i++) {
                        messageList.add(messages[i]);
                    }
                    initRv();
                }
            }

            @Override
            public void onFail(MKBaseObject object) {
                hideLoading();
                // Shows the server's message; the list is left unchanged.
                UIUtil.toast(MineMessageActivity.this, object.getMessage());
            }

            @Override
            public void onError() {
                hideLoading();
                UIUtil.toast(MineMessageActivity.this, getResources().getString(R.string.http_error));
            }
        });
    }
}
