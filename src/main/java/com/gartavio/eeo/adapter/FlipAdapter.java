/*
 * Supplies news cards to a list-style view through BaseAdapter. getView inflates content_card only
 * when no view is recycled, keeps its subviews in a ViewHolder tag, and fills the title, topic,
 * source, time, description, like count and image from the NewsFlip at that position. Tapping the
 * card opens ContentDetailsActivity for that news item. Tapping share builds a ShareModel and
 * shows it in a single ShareDialog that is created on first use. With a null or empty list the
 * adapter still reports one card, which keeps its layout defaults.
 */
package com.gartavio.eeo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrovia.sdk.DataCenter.ContentDetails.Model.NewsFlip;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gartavio.eeo.R;
import com.gartavio.eeo.activity.Share.ShareDialog;
import com.gartavio.eeo.activity.Share.ShareModel;
import com.gartavio.eeo.activity.content.ContentDetailsActivity;
import com.gartavio.eeo.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 数据适配器
 */
public class FlipAdapter extends BaseAdapter implements View.OnClickListener {
    private Callback callback;
    /**
     * Starts empty; setDataList replaces it with the list passed in and refreshes.
     */
    private List<NewsFlip> dataList = new ArrayList<>();
    private LayoutInflater inflater;

    private Activity activity;
    private Context context;

    private ShareDialog shareDialog;


    /**
     * activity starts the details screen and owns the share dialog, while context inflates layouts
     * and feeds Glide.
     */
    public FlipAdapter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    public List<NewsFlip> getDataList() {
        return dataList;
    }

    public void setDataList(List<NewsFlip> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }


    @Override
    public int getCount() {
        // Reports one item when there is no data: null or empty gives 1, and three items give 3.
        // getView then skips binding for that single card.
        if (dataList != null && dataList.size() > 0) {
            return dataList.size();
        }
        return 1;
    }

    /**
     * Returns the position itself, boxed as an Integer, not the NewsFlip at that position.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * IDs equal positions, so they stay tied to an item only while that item keeps its index.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * These are shared by all rows and overwritten on each bind, so they hold the values of the
     * most recently bound card; favorCount feeds the like label.
     */
    String isFavored = "";
    String isCollected = "";
    String favorCount = "";

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means a new row, so it is inflated and every subview is cached in a
        // ViewHolder stored as its tag. A recycled row reuses that tag.
        if (convertView == null) {
            //初始化item值
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.content_card, parent, false);
            viewHolder.relayCard = (RelativeLayout) convertView.findViewById(R.id.relay_content_card);

            viewHolder.relayZan = (RelativeLayout) convertView.findViewById(R.id.relay_dian_zan);
            viewHolder.tvZanNum = (TextView) convertView.findViewById(R.id.tv_content_dian_zan_num);

            viewHolder.relayCollect = (RelativeLayout) convertView.findViewById(R.id.relay_collect);
            viewHolder.ivCollect = (ImageView) convertView.findViewById(R.id.iv_content_collect);

            viewHolder.relayShare = (RelativeLayout) convertView.findViewById(R.id.relay_share);

            viewHolder.tvTitleBar = (TextView) convertView.findViewById(R.id.tv_content_card_topic);
            viewHolder.ivPic = (ImageView) convertView.findViewById(R.id.iv_content_card_pic);
            viewHolder.ivSource = (ImageView) convertView.findViewById(R.id.iv_icon_source);
            viewHolder.ivTime = (ImageView) convertView.findViewById(R.id.iv_icon_time);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_content_card_title);
            viewHolder.tvSource = (TextView) convertView.findViewById(R.id.tv_content_card_source);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_content_card_time);
            viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_content_card_desc);

            viewHolder.linlay_source = (LinearLayout) convertView.findViewById(R.id.linlay_source);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        try {
            // Guards the single fallback card that is shown while there is no data.
            if (dataList != null && dataList.size() > 0) {
                NewsFlip currentItem = dataList.get(position);

                isFavored = currentItem.getIsFavored();
                favorCount = currentItem.getFavorCount();
                isCollected = currentItem.getIsCollected();

                final String belongTopicUuid = currentItem.getBelongTopicUuid();
                String belongTopicName = currentItem.getBelongTopicName(); //页面显示的新闻标题栏 属于那个专题的

                final String title = currentItem.getNewstitle();
                String source = currentItem.getAuthor();
                String time = currentItem.getNewsTime();
                final String content = currentItem.getGeneralDescr();

                final String newsUuid = currentItem.getNewsUuid();
                final String newsUrl = currentItem.getNewsUrl();
                final String logoUrl = currentItem.getLogoUrl();

                final String channelId = currentItem.getBelongTopicUuid();
                // All spaces are removed from the picture URL, and the result is used both for the
                // card image and as the share image.
                final String picUrl = currentItem.getNewsPic().replaceAll(" ",""); //all spaces in that string

                // The empty-URL branch still starts a load with the placeholder, so a recycled
                // ImageView drops its earlier picture.
                if (!TextUtils.isEmpty(picUrl)) {
                    Glide.with(context.getApplicationContext())
                            .load(picUrl + "")
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .placeholder(R.mipmap.icon_card_default).into(viewHolder.ivPic);
                } else {
                    Glide.with(context.getApplicationContext())
                            .load("")
                            .placeholder(R.mipmap.icon_card_default).into(viewHolder.ivPic);
                }


                // An empty source or time shows fallback text ("no source" / "no time"), and its
                // icon stays visible in both branches.
                if (!TextUtils.isEmpty(source)) {
                    viewHolder.tvSource.setText(source);
                    viewHolder.ivSource.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ivSource.setVisibility(View.VISIBLE);
                    viewHolder.tvSource.setText("暂无来源");
                }
                if (!TextUtils.isEmpty(time)) {
                    viewHolder.tvTime.setText(time);
                    viewHolder.ivTime.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ivTime.setVisibility(View.VISIBLE);
                    viewHolder.tvTime.setText("暂无时间");
                }


                viewHolder.tvTitleBar.setText(belongTopicName);
                viewHolder.tvTitle.setText(title);
                viewHolder.tvContent.setText(content);
                // The like label is Utils.countNumS applied to favorCount, followed by a space and
                // the like word.
                viewHolder.tvZanNum.setText(Utils.countNumS(favorCount + "") + " " + "赞");

                // Listeners are set on every bind, so a recycled card opens and shares the item it
                // now shows.
                viewHolder.relayCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The details screen receives the topic uuid as channelId, plus the news
                        // URL and news uuid.
                        Intent intent = new Intent(activity, ContentDetailsActivity.class);
                        intent.putExtra("channelId", belongTopicUuid);
                        intent.putExtra("newsDetailUrl", newsUrl);
                        intent.putExtra("newsUuid", newsUuid);
                        activity.startActivity(intent);
                    }
                });
                viewHolder.relayShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setDesc(content);
                        // The share image falls back to the logo URL when the news item has no
                        // picture.
                        if (!TextUtils.isEmpty(picUrl)) {
                            shareModel.setImageUrl(picUrl);
                        } else {
                            shareModel.setImageUrl(logoUrl);
                        }
                        shareModel.setTitle(title);
                        shareModel.setUrl(newsUrl);
                        shareModel.setNewsUuid(newsUuid);
                        showShare(shareModel, v);
                    }
                });

            }
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            // Reached when a null or missing field throws partway through, which ends binding for
            // that card.
            e.printStackTrace();
        }
        return convertView;

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Creates the dialog on first use and reuses it for every later share.
     */
    public void showShare(ShareModel shareModel, View v) {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(activity);
        }
        shareDialog.showWithShare(shareModel);
    }


    /**
     * Cached subviews of one card, stored as that row's tag so they are looked up only once.
     */
    static class ViewHolder {
        private RelativeLayout relayCard;

        private TextView tvTitleBar;
        private RelativeLayout relayZan;
        private TextView tvZanNum;
        private RelativeLayout relayCollect;
        private ImageView ivCollect;
        private RelativeLayout relayShare;
        private ImageView ivPic;
        private ImageView ivSource;
        private ImageView ivTime;
        private TextView tvTitle;
        private TextView tvSource;
        private LinearLayout linlay_source;
        private TextView tvTime;
        private TextView tvContent;
    }


    /**
     * Page request callback, stored through setCallback.
     */
    public interface Callback {
        void onPageRequested(int page);
    }

}
