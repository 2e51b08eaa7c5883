/*
 * Feeds a list-style view with full-page news cards built from NewsFlip items, using one card
 * layout for every position. getView inflates or recycles a card, keeps its child views in a
 * ViewHolder stored as the view's tag, then fills text and images and attaches click handlers.
 * Those handlers open the detail activity, open a share dialog, or close the host activity.
 * setDataList replaces the backing list and refreshes at once. The share dialog is created on
 * first use and then reused, with the host activity from the constructor as its owner.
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

import java.util.List;

public class FlipTopicAdapter extends BaseAdapter implements View.OnClickListener {


    private List<NewsFlip> dataList;
    private LayoutInflater inflater;
    private Context context;
    private Activity activity;
    private Callback callback;

    private OnItemClikListener onItemClikListener;
    private ShareDialog shareDialog;

    /**
     * Overwritten from the item on every getView call, so they hold the values of the most
     * recently bound card, not of any fixed one.
     */
    String isFavored="";//喜欢状态
    String favorCount="";//喜欢数
    String isCollected="";//收藏状态

    public List<NewsFlip> getDataList() {
        return dataList;
    }

    /**
     * Keeps the caller's list reference and calls notifyDataSetChanged so the view rebinds from it
     * immediately.
     */
    public void setDataList(List<NewsFlip> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public FlipTopicAdapter(Context context, Activity activity) {

        this.context = context;
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // With a null or empty list the count is 2, not 0; getView then throws on dataList.get,
        // the catch block absorbs it, and two unfilled cards are shown.
        if (dataList != null && dataList.size() > 0) {
            return dataList.size();
        } else {
            return 2;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the NewsFlip, so callers wanting the item must read
        // getDataList().
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 定义一个ViewHolder，用于存储每个Item中的控件
        ViewHolder holder;
        // A null convertView means no recycled card is available, so one is inflated and its child
        // lookups run once into the holder; a recycled card reuses its holder and only the binding
        // below runs.
        if (convertView == null) {
            // 还没有缓存，进行初始化
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.content_topic_card, parent, false);
            holder.relayCard = (RelativeLayout) convertView.findViewById(R.id.relay_content_card);
            holder.ivBack = (ImageView) convertView.findViewById(R.id.iv_card_back);
            holder.relayZan = (RelativeLayout) convertView.findViewById(R.id.relay_dian_zan);
            holder.tvZanNum = (TextView) convertView.findViewById(R.id.tv_content_dian_zan_num);
            holder.relayCollect = (RelativeLayout) convertView.findViewById(R.id.relay_collect);
            holder.ivCollect = (ImageView) convertView.findViewById(R.id.iv_content_collect);
            holder.relayShare = (RelativeLayout) convertView.findViewById(R.id.relay_share);
            holder.tvTitleBar = (TextView) convertView.findViewById(R.id.tv_content_card_topic);
            holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_content_card_pic);
            holder.ivSource = (ImageView) convertView.findViewById(R.id.iv_icon_source);
            holder.ivTime = (ImageView) convertView.findViewById(R.id.iv_icon_time);

            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_content_card_title);
            holder.tvSource = (TextView) convertView.findViewById(R.id.tv_content_card_source);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_content_card_time);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content_card_desc);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null field or out-of-range position anywhere in the binding jumps to the catch block,
        // leaving the card partly filled with whatever the recycled view last showed.
        try {
            final NewsFlip newsFlip = dataList.get(position);
            isFavored = newsFlip.getIsFavored();
            favorCount = newsFlip.getFavorCount();
            isCollected = newsFlip.getIsCollected();
            newsFlip.getBelongTopicUuid();
            final String topicName = newsFlip.getBelongTopicName();//话题名
            final String title = newsFlip.getNewstitle();
            final String source = newsFlip.getAuthor();
            final String newTime = newsFlip.getNewsTime();
            final String content = newsFlip.getGeneralDescr();
            final String newsUuid = newsFlip.getNewsUuid();
            final String newsUrl = newsFlip.getNewsUrl();
            final String logoUrl = newsFlip.getLogoUrl();
            final String newsTopicUuid = newsFlip.getBelongTopicUuid();
            // Spaces are stripped from the picture URL before loading, e.g. "a b.jpg" becomes
            // "ab.jpg"; a null picture throws here and skips the rest of the binding.
            final String picUrl = newsFlip.getNewsPic().replaceAll(" ","");
            if(!TextUtils.isEmpty(picUrl)){
                // RESULT disk caching stores the resized image, and the default card icon is shown
                // while the load runs.
                Glide.with(context).load(""+picUrl).diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.mipmap.icon_card_default).into(holder.ivPic);
            }else {
                // Loading an empty string still goes through Glide, so the placeholder replaces
                // any image left on the recycled card.
                Glide.with(context).load("").placeholder(R.mipmap.icon_card_default).into(holder.ivPic);
            }


            if(!TextUtils.isEmpty(source)){
                holder.tvSource.setText(source);
            }else {
                holder.tvSource.setText("暂无来源");
            }

            if(!TextUtils.isEmpty(newTime)){
                holder.tvTime.setText(newTime);
            }else {
                holder.tvTime.setText("暂无时间");
            }
            holder.tvTitleBar.setText(topicName);
            holder.tvTitle.setText(title);
            holder.tvContent.setText(content);
            holder.tvZanNum.setText(Utils.countNumS(favorCount) + " 赞");
            //新闻点击事件
            holder.relayCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ContentDetailsActivity.class);
                    // The topic uuid travels under the channel key; the extras keys must match
                    // what ContentDetailsActivity reads.
                    intent.putExtra("channelId", newsTopicUuid);
                    intent.putExtra("newsDetailUrl", newsUrl);
                    intent.putExtra("newsUuid", newsUuid);
                    context.startActivity(intent);
                }
            });

            //分享事件
            holder.relayShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareModel shareModel = new ShareModel();
                    shareModel.setDesc(content);
                    // Falls back to the source logo when the item has no picture, so the share
                    // carries the logo URL instead.
                    if(!TextUtils.isEmpty(picUrl)){
                        shareModel.setImageUrl(picUrl);
                    }else {
                        shareModel.setImageUrl(logoUrl);
                    }
                    shareModel.setTitle(title);
                    // Concatenating with an empty string turns a null URL into the text "null"
                    // rather than passing null.
                    shareModel.setUrl("" + newsUrl);
                    shareModel.setNewsUuid(newsUuid);
                    showShare(shareModel);
                }
            });

            holder.ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the host activity and replaces the default exit animation with a
                    // fade.
                    activity.finish();
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public static interface Callback {
        public void onPageRequested(int page);
    }

    static class ViewHolder {

        private ImageView ivBack;

        private RelativeLayout relayCard;
        //赞布局+数量
        private RelativeLayout relayZan;
        private TextView tvZanNum;
        //收藏布局+状态图标
        private RelativeLayout relayCollect;
        private ImageView ivCollect;
        //分享布局
        private RelativeLayout relayShare;
        //标题
        private TextView tvTitleBar;
        //主图
        private ImageView ivPic;

        //内来源图标+来源文本+时间图标+时间文本+标题+正文
        private ImageView ivSource;
        private TextView tvSource;
        private ImageView ivTime;
        private TextView tvTime;
        private TextView tvTitle;
        private TextView tvContent;
    }


    //显示分享弹窗，ShareDialog只创建一次
    public void showShare(ShareModel shareModel) {
        // Built on the first share and reused afterwards, so every card shares through one dialog
        // owned by the host activity.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this.activity);
        }
        shareDialog.showWithShare(shareModel);
    }


    /**
     * 点击某一条新闻后的回调接口
     */
    public interface OnItemClikListener {
        void onItemClick(View v, ShareModel model);
    }

    public void setOnItemClikListener(OnItemClikListener onItemClikListener) {
        this.onItemClikListener = onItemClikListener;
    }
}
