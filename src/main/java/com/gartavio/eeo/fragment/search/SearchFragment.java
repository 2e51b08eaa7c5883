/*
 * Builds a search landing screen with a tappable search box, up to six hot-search words fetched
 * from the server, and a two-column grid of popular news. After the host activity exists, the
 * views are looked up, the app's version code is read and sent with the hot-word request, click
 * listeners are attached, and a second request fills the news adapter. Tapping a hot word or the
 * search box opens SearchActivity with a fade transition, and hot words also pass their text as
 * searchKey with isExit set. Tapping a news item opens either an ad page or a detail page, chosen
 * by that item's outUrl value.
 */
package com.gartavio.eeo.fragment.search;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrovia.sdk.Base.BaseFragment;
import com.garrovia.sdk.Business.MKBaseObject;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.DataCenter.Search.Model.EveryBodyLookResponse;
import com.garrovia.sdk.DataCenter.Search.Model.GetSearchHotWordsResponse;
import com.garrovia.sdk.DataCenter.Search.Model.HotWordsModel;
import com.garrovia.sdk.DataCenter.Search.Model.NewsListObject;
import com.garrovia.sdk.DataCenter.Search.SearchDataCenter;
import com.garrovia.sdk.Utils.UIUtil;
import com.gartavio.eeo.R;
import com.gartavio.eeo.activity.content.AdContentActivity;
import com.gartavio.eeo.activity.content.ContentDetailsActivity;
import com.gartavio.eeo.activity.core.SearchActivity;
import com.gartavio.eeo.adapter.HotNewsAdapter;
import com.gartavio.eeo.fragment.home.HomeFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchFragment extends BaseFragment{
    private Context context;
    public static String TAG = SearchFragment.class.getName();
    /**
     * Stays 0 if the package lookup fails, and that 0 is then sent with the hot-word request.
     */
    int versionCode = 0;
    //热词
    HashMap<String, String> mHotData = new HashMap<>();
    private List<NewsListObject> newsListObjects = new ArrayList<>();
    private List<HotWordsModel> hisList = new ArrayList<>();
    /**
     * Replaced wholesale by each successful hot-word response, not merged.
     */
    private List<String> strings = new ArrayList<>();
    private RecyclerView rv_hot_news;
    private EditText et_search;
    private LinearLayout ll_et,ll_hot;
    private TextView tv_hot1,tv_hot2,tv_hot3,tv_hot4,tv_hot5,tv_hot6;
    private GridLayoutManager layoutManager;
    private HotNewsAdapter hotNewsAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search,container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initView creates the views and the adapter, which initListener and
        // getEveryBodyLook both use, so running either one first would dereference null fields.
        initView();
        initListener();
        getEveryBodyLook();
    }

    private void initView() {
        context = getActivity();
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // findViewById here searches the whole activity tree, which already holds this fragment's
        // inflated layout by onActivityCreated, and returns the first view with each id.
        ll_et = (LinearLayout) getActivity().findViewById(R.id.ll_et);
        rv_hot_news = (RecyclerView) getActivity().findViewById(R.id.rv_hot_news);
        // Two columns per row for the popular-news grid.
        layoutManager = new GridLayoutManager(context, 2);
        rv_hot_news.setLayoutManager(layoutManager);
        hotNewsAdapter = new HotNewsAdapter(context);
        rv_hot_news.setAdapter(hotNewsAdapter);
        et_search = (EditText) getActivity().findViewById(R.id.et_search);
        ll_hot = (LinearLayout) getActivity().findViewById(R.id.ll_hot);
        tv_hot1 = (TextView) getActivity().findViewById(R.id.tv_hot1);
        tv_hot2 = (TextView) getActivity().findViewById(R.id.tv_hot2);
        tv_hot3 = (TextView) getActivity().findViewById(R.id.tv_hot3);
        tv_hot4 = (TextView) getActivity().findViewById(R.id.tv_hot4);
        tv_hot5 = (TextView) getActivity().findViewById(R.id.tv_hot5);
        tv_hot6 = (TextView) getActivity().findViewById(R.id.tv_hot6);
        // Started only after ll_hot and all six hot-word TextViews are assigned, because the
        // callback writes into them.
        getSearchHotWords();
    }

    private void getSearchHotWords() {
        // Each of the three callbacks below hides this loading indicator, so it never stays up
        // after the request ends.
        showLoading(false);
        SearchDataCenter.getSearchHotWords(versionCode, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                hideLoading();
                final GetSearchHotWordsResponse response = (GetSearchHotWordsResponse) object;
                strings =response.getHotWords();
                // The list index picks the slot, not the count of non-empty words. For example,
                // ["a", "", "b"] puts "a" in tv_hot1, leaves tv_hot2 as it was, and puts "b" in
                // tv_hot3. Words after the sixth are dropped.
                for (int i = 0; i < strings.size(); i++) {
                    // Set inside the loop, so an empty list leaves the row with whatever
                    // visibility the layout gave it.
                    ll_hot.setVisibility(View.VISIBLE);
                   if (strings.get(i) != null && strings.get(i).length() > 0) {
                       if(i == 0){
                           tv_hot1.setVisibility(View.VISIBLE);
                           tv_hot1.setText(strings.get(i));
                       }else if (i == 1){
                           tv_hot2.setVisibility(View.VISIBLE);
                           tv_hot2.setText(strings.get(i));
                       }else if(i == 2){
                           tv_hot3.setVisibility(View.VISIBLE);
                           tv_hot3.setText(strings.get(i));
                       }else if(i == 3){
                           tv_hot4.setVisibility(View.VISIBLE);
                           tv_hot4.setText(strings.get(i));
                       }else if(i == 4){
                           tv_hot5.setVisibility(View.VISIBLE);
                           tv_hot5.setText(strings.get(i));
                       }else if(i == 5){
                           tv_hot6.setVisibility(View.VISIBLE);
                           tv_hot6.setText(strings.get(i));
                       }
                   }
                }
            }
            @Override
            public void onFail(MKBaseObject object) {
                hideLoading();
                UIUtil.toast(context, object.getMessage());
                // On failure or network error, the whole hot-word row is hidden instead of showing
                // empty slots.
                ll_hot.setVisibility(View.GONE);
            }
            @Override
            public void onError() {
                hideLoading();
                UIUtil.toast(context, context.getString(R.string.toast_net_error));
                ll_hot.setVisibility(View.GONE);
            }
        });
    }
    private void hotIntent(String text,int position) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("isExit", true);
        intent.putExtra("searchKey", text);
        startActivity(intent);
        // Must follow startActivity directly so the fade replaces the default activity transition.
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
    private void initListener() {
        // Each slot reads its text when clicked, so it sends whatever the hot-word callback last
        // wrote into it.
        tv_hot1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hotIntent(tv_hot1.getText().toString(), 0);
            }
        });
        tv_hot2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hotIntent(tv_hot2.getText().toString(), 1);
            }
        });
        tv_hot3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hotIntent(tv_hot3.getText().toString(), 2);
            }
        });
        tv_hot4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hotIntent(tv_hot4.getText().toString(), 3);
            }
        });
        tv_hot5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hotIntent(tv_hot5.getText().toString(), 4);
            }
        });
        tv_hot6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hotIntent(tv_hot6.getText().toString(), 5);
            }
        });

        // The box and the field both open SearchActivity with no extras, which is a blank search
        // unlike the hot-word path.
        ll_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,SearchActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,SearchActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        // Only OnItemClickListener does any work. Its position indexes the adapter's list, which
        // getEveryBodyLook supplies.
        hotNewsAdapter.setOnHotNewsClick(new HotNewsAdapter.OnHotNewsClick() {
            @Override
            public void onClick(View view) {

            }

            @Override
            public void OnItemClickListener(View view, int position) {
                Intent detailsIntent;
                // The constant comes first, so a null outUrl falls into the detail branch. For
                // example, outUrl "2" opens AdContentActivity with newsDetailUrl as AdUrl, while
                // any other value opens ContentDetailsActivity with channel, URL and UUID.
                if ("2".equals(hotNewsAdapter.getNewsListObjects().get(position).getOutUrl())) {
                    detailsIntent = new Intent(context, AdContentActivity.class);
                    detailsIntent.putExtra("AdUrl", hotNewsAdapter.getNewsListObjects().get(position).getNewsDetailUrl());
                } else {
                    detailsIntent = new Intent(context, ContentDetailsActivity.class);
                    detailsIntent.putExtra("channelId", hotNewsAdapter.getNewsListObjects().get(position).getBelongTopicUuid());
                    detailsIntent.putExtra("newsDetailUrl", hotNewsAdapter.getNewsListObjects().get(position).getNewsDetailUrl());
                    detailsIntent.putExtra("newsUuid", hotNewsAdapter.getNewsListObjects().get(position).getNewsUuid());
                }
                startActivity(detailsIntent);
            }
        });
    }
    /**
     * Uses hisList by position. An is_g of "1" opens an ad page, "0" opens a search for text, and
     * any other value does nothing. A null or empty list returns at once, and an index past the
     * end is caught and logged.
     */
    private void isAd(String text, int position) {
        String url = "";
        if (hisList == null) {
            return;
        }
        if (hisList.size() == 0) {
            return;
        }
        try {
            String is_g = hisList.get(position).getIs_g();
            if (is_g.equals("1")) {//广告
                url = hisList.get(position).getUrl();
                // An ad entry with an empty URL opens nothing and is only logged.
                if (url != null && url.length() > 0) {
                    Intent intent = new Intent(context, AdContentActivity.class);
                    intent.putExtra("AdUrl", url);
                    // Started from the activity context without a fade override, unlike the search
                    // branch below.
                    context.startActivity(intent);
                }
                Log.i("ad", "IsAd: " + url);
            } else if (is_g.equals("0")) {//非广告跳转
                Intent intent = new Intent(context, SearchActivity.class);
                intent.putExtra("isExit", true);
                intent.putExtra("searchKey", text);
                startActivity(intent);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }catch (OutOfMemoryError e ) {
            e.printStackTrace();
        }
    }

    private void getEveryBodyLook() {
        // The callback copies the returned news into newsListObjects and hands that list to the
        // adapter. Fail and error are ignored silently, and no loading indicator is shown.
        SearchDataCenter.getEveryBodyLook(1, 10, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                EveryBodyLookResponse response = (EveryBodyLookResponse) object;
                // A null or empty news list leaves the grid showing its previous content.
                if (response.getNewsList() != null){
                    if (response.getNewsList().size() > 0) {
                        // Cleared first so a repeated call replaces the items instead of appending
                        // them. The adapter then receives this same list instance.
                        newsListObjects.clear();
                        for (int i = 0; i < response.getNewsList().size(); i++) {
                            newsListObjects.add(response.getNewsList().get(i));
                        }
                        hotNewsAdapter.setNewsListObjects(newsListObjects);
                    }
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFail(MKBaseObject object) {

            }
        });
    }
    /**
     * Builds a styled, clickable TextView for content and appends it to contrainer. requestLayout
     * makes the container remeasure with the new child.
     */
    private void addTextView(ViewGroup contrainer, String content) {
        TextView textView = new TextView(context);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so this spacing changes size across screen densities.
        layoutParams.setMargins(10, 10, 10, 10);
        textView.setLayoutParams(layoutParams);
        textView.setBackgroundResource(R.drawable.shape_textback);
        textView.setText(content);
        textView.setTextColor(getResources().getColor(R.color.srarch_text));
        //加监听
        initEvents(textView);
        // 文字添加到布局
        contrainer.addView(textView);
        contrainer.requestLayout();

    }
    /**
     * The search key is read from tv when clicked, and no fade transition is applied here, unlike
     * hotIntent.
     */
    private void initEvents(final TextView tv) {
        //搜索监听
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SearchActivity.class);
                intent.putExtra("isExit", true);
                intent.putExtra("searchKey", tv.getText().toString());
                startActivity(intent);
            }
        });
    }
}
