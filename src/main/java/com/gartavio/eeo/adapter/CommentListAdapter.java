/*
 * Shows a list of comments, one row per CommentsModel with avatar, user name, time and text. The
 * list is given with setList and read back with getList. getItemCount treats a null list as empty,
 * and setList does not notify the adapter, so the caller must refresh it.
 */
package com.gartavio.eeo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrovia.sdk.DataCenter.ContentDetails.Model.CommentsModel;
import com.garrovia.sdk.Network.MKImage;
import com.garrovia.sdk.View.RoundImageView;
import com.gartavio.eeo.R;

import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter{
    private Context context;
    private LayoutInflater inflater;
    private List<CommentsModel> list;

    /**
     * Constuctor
     * @param context
     */
    public CommentListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Get List
     *
     * @return
     */
    public List<CommentsModel> getList() {
        return list;
    }

    /**
     * Set List
     *
     * @param list
     */
    public void setList(List<CommentsModel> list) {
        this.list = list;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_rv_comment_list,parent,false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only CommentViewHolder instances.
        CommentViewHolder viewHolder = (CommentViewHolder) holder;
        try{
            //Get data
            CommentsModel data = list.get(position);
            // The avatar is loaded only for a non-empty picture; otherwise the image view is not
            // cleared, so a recycled row keeps the image it showed before.
            if (data.getUserPic()!=null&&data.getUserPic().length()>0){
                MKImage.getInstance().getImage(data.getUserPic(),viewHolder.roundIvIcon);
            }
            // ""+ turns a null name or time into the text "null" instead of throwing.
            viewHolder.tvName.setText(""+data.getUsername());
            viewHolder.tvTime.setText(""+data.getTime());
            String content = ""+data.getContent();
            viewHolder.tvContent.setText(content);
        }catch (NullPointerException e){
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        if (list!=null) return list.size();
        return 0;
    }

    /**
     * viewholder
     */
    class CommentViewHolder extends RecyclerView.ViewHolder{
        //Circle Icon
        private RoundImageView roundIvIcon;
        //User Name
        private TextView tvName;
        //time
        private TextView tvTime;
        private TextView tvContent;
        /**
         * The ids must exist in item_rv_comment_list; a missing one leaves its field null, and the
         * NullPointerException this causes during binding is swallowed by the catch.
         */
        public CommentViewHolder(View itemView) {
            super(itemView);
            roundIvIcon = itemView.findViewById(R.id.roundiv_icon_comment_list);
            tvName = itemView.findViewById(R.id.tv_comment_list_name);
            tvTime = itemView.findViewById(R.id.tv_comment_list_time);
            tvContent = itemView.findViewById(R.id.tv_comment_list_content);
        }
    }
}
