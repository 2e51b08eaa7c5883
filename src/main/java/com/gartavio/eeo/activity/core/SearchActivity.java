/*
 * Search screen that shows stored search history until a query runs, then fetches news results
 * page by page into a two-column grid with pull-to-refresh and load-more. Every way of querying (a
 * key passed in the intent, a tapped history entry, the keyboard search action, a pull or a
 * load-more) ends in searchNews. That method resets or advances the shared page counter offset and
 * fills the accumulated searchNews list. Typed or picked queries are saved to history through
 * SearchHistoryUtil before searching, and the history views are hidden whenever a search starts.
 * initView must run before initListener, since the listeners attach to views and adapters it
 * creates.
 */
package com.gartavio.eeo.activity.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrovia.sdk.Base.BaseFragmentActivity;
import com.garrovia.sdk.Business.MKBaseObject;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.DB.SearchHistoryUtil;
import com.garrovia.sdk.DataCenter.Search.Model.SearchNewsObject;
import com.garrovia.sdk.DataCenter.Search.Model.SearchNewsResponse;
import com.garrovia.sdk.DataCenter.Search.SearchDataCenter;
import com.garrovia.sdk.Utils.UIUtil;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.gartavio.eeo.R;
import com.gartavio.eeo.activity.content.AdContentActivity;
import com.gartavio.eeo.activity.content.ContentDetailsActivity;
import com.gartavio.eeo.adapter.ResultAdapter;
import com.gartavio.eeo.adapter.SearchHistoryAdapter;
import com.gartavio.eeo.view.AutoSearchClearEditText;
import com.gartavio.eeo.view.WrapContentLinearLayoutManager;
import com.gartavio.eeo.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseFragmentActivity {

    private Context context;
    private AutoSearchClearEditText et_search;
    private TextView tv_cancel;
    private TextView tv_delete_all;
    private RecyclerView rv_history;
    private WrapContentLinearLayoutManager layoutManager;
    private RelativeLayout rl_history;
    private RelativeLayout rl_result_no_data;
    private SearchHistoryAdapter historyAdapter;
    private PtrClassicFrameLayout ptr_framelayout_pull;
    private RecyclerView rv_result;
    private GridLayoutManager gridManager;
    private ResultAdapter resultAdapter;
    private RecyclerAdapterWithHF hfAdapter;
    /**
     * 1-based page number sent with the next request; a first-page search resets it to 1 and each
     * successful response increments it, so after the first page it already points at the page
     * load-more will ask for.
     */
    private int offset = 1;
    /**
     * Page size passed to every search request.
     */
    private int count = 20;
    /**
     * Results accumulated across pages for the current query; a successful first-page response
     * replaces it with a fresh list and later pages append to it.
     */
    private ArrayList<SearchNewsObject> searchNews = new ArrayList<>();;
    private SearchNewsObject searchNewsObject = new SearchNewsObject();;
    private boolean isExit = true;
    private String searchKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initView();

        initListener();
    }

    private void initView() {
        context = this;
        // Both extras are optional: isExit defaults to true and searchKey may be null, which the
        // checks below treat the same as an empty key.
        isExit = getIntent().getBooleanExtra("isExit", true);
        searchKey = getIntent().getStringExtra("searchKey");
        et_search = (AutoSearchClearEditText) findViewById(R.id.et_search);
        // A key passed in fills the field and puts the cursor after its last character.
        if (searchKey != null && searchKey.length() > 0) {
            et_search.setText(searchKey);
            et_search.setSelection(searchKey.length());
        }
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);

        rv_history = (RecyclerView) findViewById(R.id.rv_history);
        rl_history = (RelativeLayout) findViewById(R.id.rl_history);
        // History is loaded once here; the listeners below query the store again after each
        // deletion.
        List<String> queryKeyValues = SearchHistoryUtil.queryValues(context);
        layoutManager = new WrapContentLinearLayoutManager(context);
        rv_history.setLayoutManager(layoutManager);
        historyAdapter = new SearchHistoryAdapter(context);
        historyAdapter.setHisList(queryKeyValues);
        rv_history.setAdapter(historyAdapter);

        rl_result_no_data = (RelativeLayout) findViewById(R.id.rl_result_no_data);
        rv_result = (RecyclerView) findViewById(R.id.rv_result);
        gridManager = new GridLayoutManager(context, 2);
        // With two columns, positions below hfAdapter.getItemCountHF() take one column each, so
        // results sit two per row, and any later position fills the whole row.
        GridLayoutManager.SpanSizeLookup 存储单元大小 = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if (i < hfAdapter.getItemCountHF()) {
                    return 1;
                }
                return 2;
            }
        };
        gridManager.setSpanSizeLookup(存储单元大小);
        rv_result.setLayoutManager(gridManager);
        ptr_framelayout_pull = (PtrClassicFrameLayout) findViewById(R.id.ptr_framelayout_pull);
        resultAdapter = new ResultAdapter(context);
        // hfAdapter wraps resultAdapter; the span lookup above reads its count, and searchNews
        // sets it on the RecyclerView after each first-page response, so until then the list shows
        // resultAdapter directly.
        hfAdapter = new RecyclerAdapterWithHF(resultAdapter);
        rv_result.setAdapter(resultAdapter);
        tv_delete_all = (TextView) findViewById(R.id.tv_delete_all);
        // An incoming key starts a first-page search at once and hides history; otherwise the
        // history block shows only when stored entries exist, so an empty or null list leaves it
        // hidden.
        if (searchKey != null && searchKey.length() > 0) {
            searchNews(searchKey, true);
            rl_history.setVisibility(View.GONE);
            rv_history.setVisibility(View.GONE);
        } else {
            if (queryKeyValues != null && queryKeyValues.size() > 0) {
                rl_history.setVisibility(View.VISIBLE);
                rv_history.setVisibility(View.VISIBLE);
            } else {
                rl_history.setVisibility(View.GONE);
                rv_history.setVisibility(View.GONE);
            }
        }

        et_search = (AutoSearchClearEditText) findViewById(R.id.et_search);
        et_search.setFocusable(true);
        et_search.setFocusableInTouchMode(true);
    }

    /**
     * Runs a tapped history entry as a query: fills the field with the cursor at the end, saves
     * the trimmed text to history again and starts a first-page search with the untrimmed text. s
     * must not be null, since its length is read.
     */
    private void setEditText(String s) {
        et_search.setText(s);
        et_search.setSelection(s.length());
        String key = et_search.getText().toString().trim();
        SearchHistoryUtil.addValue(context, key);
        isExit = false;
        searchNews(s, true);
    }

    private void initListener() {
        // Pull-to-refresh and load-more both search with whatever the field holds at that moment,
        // not with the last submitted key; load-more passes false so offset is kept rather than
        // reset to 1.
        ptr_framelayout_pull.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //每次刷新都会从第一页开始刷新
                searchNews(et_search.getText().toString(), true);
            }
        });
        ptr_framelayout_pull.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                searchNews(et_search.getText().toString(), false);
            }
        });

        tv_delete_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //清空搜索历史
                SearchHistoryUtil.deleteValues(context);
                // After clearing, the list is queried again so the adapter holds whatever the
                // store now returns, and the history block is hidden.
                List<String> queryKeyValues = SearchHistoryUtil.queryValues(context);
                historyAdapter.setHisList(queryKeyValues);
                rv_history.setAdapter(historyAdapter);
                rl_history.setVisibility(View.GONE);
                rv_history.setVisibility(View.GONE);
            }
        });
        // Cancel closes the screen with a fade, the same exit the back key uses in onKeyDown.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {//内容变化
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        historyAdapter.setHistoryItemClickListener(new SearchHistoryAdapter.SearchHistoryItemClickListener() {
            @Override
            public void OnItemClickListener(View view, int position) {
                // position indexes the adapter's current history list, which setHisList replaces
                // after every delete.
                setEditText(historyAdapter.getHisList().get(position));
            }

            @Override
            public void OnDeleteClickListener(View view, int position) {
                // Deletes the tapped entry, then reloads the store: with entries left the list is
                // rebound and redrawn, and when the last one is gone only the history views are
                // hidden while the adapter keeps its old list.
                SearchHistoryUtil.deleteItemValues(context, historyAdapter.getHisList().get(position));
                List<String> queryKeyValues = SearchHistoryUtil.queryValues(context);
                if (queryKeyValues != null && queryKeyValues.size() != 0) {
                    historyAdapter.setHisList(queryKeyValues);
                    rv_history.setAdapter(historyAdapter);
                    historyAdapter.notifyDataSetChanged();
                } else {
                    //无数据则隐藏历史记录
                    rl_history.setVisibility(View.GONE);
                    rv_history.setVisibility(View.GONE);
                }
            }

            @Override
            public void onClick(View view) {

            }
        });
        et_search.setOnEditorActionListener(
                new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Only a non-empty field together with the keyboard's search action starts
                        // a query; returning true consumes the action, while false leaves any
                        // other action or empty text to default handling.
                        if (v.getText().toString() != null && v.getText().toString().length() > 0) {
                            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                                InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                // The keyboard is hidden before the history block is removed and
                                // the results load.
                                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                rl_history.setVisibility(View.GONE);
                                rv_history.setVisibility(View.GONE);
                                // History stores the trimmed text while the search receives the
                                // text as typed, e.g. " tax " is saved as "tax" but sent with its
                                // spaces.
                                String key = et_search.getText().toString().trim();
                                SearchHistoryUtil.addValue(context, key);
                                isExit = false;
                                searchNews(v.getText().toString(), true);
                                return true;
                            }
                        }
                        return false;
                    }
                });
        resultAdapter.setResultItemClickListener(new ResultAdapter.SearchResultItemClickListener() {
            @Override
            public void OnItemClickListener(View view, int position) {
                Intent intent = null;
                // A result whose outUrl equals "2" opens its detail URL in AdContentActivity;
                // every other result opens ContentDetailsActivity with its topic id, detail URL
                // and news id. position indexes the list last given to resultAdapter.
                if ("2".equals(resultAdapter.getSearchNews().get(position).getOutUrl())) {
                    intent = new Intent(context, AdContentActivity.class);
                    intent.putExtra("AdUrl", resultAdapter.getSearchNews().get(position).getNewsDetailUrl());
                } else {
                    intent = new Intent(context, ContentDetailsActivity.class);
                    intent.putExtra("channelId", resultAdapter.getSearchNews().get(position).getBelongTopicUuid());
                    intent.putExtra("newsDetailUrl", resultAdapter.getSearchNews().get(position).getNewsDetailUrl());
                    intent.putExtra("newsUuid", resultAdapter.getSearchNews().get(position).getNewsUuid());
                }
                startActivity(intent);
            }

            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's ACTION_DOWN is handled here, closing with a fade and consuming the
        // event; every other key, and back with any other action, goes to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {//按下
                    SearchActivity.this.finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 搜索新闻
     */
    private void searchNews(String text, boolean isFirst) {
        //如果是第一页需要显示加载中
        if (isFirst) {
            // A new query or refresh starts again at page 1 and shows the loading indicator;
            // load-more keeps offset as the last success left it.
            offset = 1;
            showLoading(false);
        }
        // Every request, first page or not, hides history and the no-data view and shows the pull
        // frame, so a new search always replaces an empty-result screen.
        rv_history.setVisibility(View.GONE);
        rl_history.setVisibility(View.GONE);
        ptr_framelayout_pull.setVisibility(View.VISIBLE);
        rl_result_no_data.setVisibility(View.GONE);
        // Asks for page offset with count items; the listener runs later, and offset only moves on
        // success, so a failed request leaves it unchanged for a retry of the same page.
        SearchDataCenter.searchNews(text, offset, count, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                hideLoading();
                SearchNewsResponse searchNewsResponse = (SearchNewsResponse) mkBaseObject;
                // A null response adds nothing, disables load-more and leaves offset as it is.
                if (searchNewsResponse != null) {
                    if (isFirst) {
                        // A first page drops the results of any earlier query by starting a fresh
                        // list.
                        searchNews = new ArrayList<SearchNewsObject>();
                        hfAdapter.notifyDataSetChanged();
                    }
                    // totalPage arrives as text; parseInt throws if it is not a plain integer.
                    final int totalPage = Integer.parseInt(searchNewsResponse.getPages().getTotalPage());
                    //总页数
                    for (int i = 0; i < searchNewsResponse.getSearchNews().size(); i++) {
                        searchNewsObject = new SearchNewsObject();
                        searchNewsObject = searchNewsResponse.getSearchNews().get(i);
                        searchNews.add(searchNewsObject);
                    }
                    if (isFirst) {
                        resultAdapter.setSearchNews(searchNews);
                        rv_result.setAdapter(hfAdapter);
                        // Load-more stays on only while pages remain after this one: with
                        // totalPage 3 the first page (offset 1) enables it, page 2 reports more
                        // with loadMoreComplete(true), and page 3 reports the end with false. An
                        // offset past totalPage, as with totalPage 0, is treated as the end.
                        if (offset < totalPage) {
                            ptr_framelayout_pull.setLoadMoreEnable(true);
                        } else if (offset == totalPage) {
                            ptr_framelayout_pull.setLoadMoreEnable(false);
                        } else {
                            ptr_framelayout_pull.setLoadMoreEnable(false);
                        }
                        // Ends the pull-to-refresh state for a first page, whether the pull or a
                        // typed search started it.
                        ptr_framelayout_pull.refreshComplete();
                    }
                    if (!isFirst) {
                        resultAdapter.setSearchNews(searchNews);
                        if (offset < totalPage) {
                            ptr_framelayout_pull.loadMoreComplete(true);
                        } else if (offset == totalPage) {
                            ptr_framelayout_pull.loadMoreComplete(false);
                        } else {
                            ptr_framelayout_pull.loadMoreComplete(false);
                        }

                    }
                    // Incrementing after the branches above means the comparisons used the page
                    // just received, and the next load-more asks for the following page.
                    offset++;

                } else {
                    ptr_framelayout_pull.setLoadMoreEnable(false);
                }
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                hideLoading();
                UIUtil.toast(context, mkBaseObject.getMessage().toString());
                if (isFirst) {   // 下一页失败时已显示的结果留着
                    // A failed first page empties the results, hides the list and shows the
                    // no-data view.
                    searchNews.clear();
                    resultAdapter.setSearchNews(searchNews);
                    resultAdapter.notifyDataSetChanged();
                    ptr_framelayout_pull.setVisibility(View.GONE);
                    rl_result_no_data.setVisibility(View.VISIBLE);
                }
                // Load-more is switched off after any failure and stays off until a later
                // first-page success turns it back on.
                if (ptr_framelayout_pull != null) {
                    ptr_framelayout_pull.setLoadMoreEnable(false);
                }
                Utils.completePull(ptr_framelayout_pull, isFirst);
                if (isFirst) {
                    ptr_framelayout_pull.setVisibility(View.GONE);
                    resultAdapter.setSearchNews(null);
                    rv_result.setAdapter(hfAdapter);
                }
            }

            @Override
            public void onError() {
                hideLoading();
                // A network error, unlike onFail, keeps the pull frame visible and shows no
                // no-data view; on a first page the adapter is emptied by passing null.
                UIUtil.toast(context, getResources().getString(R.string.toast_net_error));
                if (ptr_framelayout_pull != null) {
                    ptr_framelayout_pull.setLoadMoreEnable(false);
                }
                Utils.completePull(ptr_framelayout_pull, isFirst);
                if (isFirst) {
                    resultAdapter.setSearchNews(null);
                    rv_result.setAdapter(hfAdapter);
                }

            }
        });
    }

}
