/*
 * Shows selectable icons from PicInfo entries, each with an image and a name, and marks the entry
 * at nowPosition with a selected indicator. A tap on an icon image passes its position to the
 * OnItemClickListener. nowPosition changes only through setNowPosition, and neither setter
 * notifies the adapter, so the mark moves only after the caller refreshes the affected rows.
 */
package com.gartavio.eeo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrovia.sdk.DataCenter.Mine.Model.PicInfo;
import com.garrovia.sdk.Network.MKImage;
import com.gartavio.eeo.R;

import java.util.List;

public class DefaultIconAdapter extends RecyclerView.Adapter {
    private OnItemClickListener onItemClickListener;//Listener
    private List<PicInfo> picInfoList;
    private Context context;
    private LayoutInflater inflater;
    //icon path
    private String picPath = "";
    //now selected position
    private int nowPosition = -1;
    /**
     * Constructor
     * @param context
     */
    public DefaultIconAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Get data
     * @return
     */
    public List<PicInfo> getPicInfoList() {
        return picInfoList;
    }

    /**
     * Set data
     * @param picInfoList
     */
    public void setPicInfoList(List<PicInfo> picInfoList) {
        this.picInfoList = picInfoList;
    }

    /**
     * Get Selected Position
     * @return
     */
    public int getNowPosition() {
        return nowPosition;
    }

    /**
     * Set Selected Position
     * @param nowPosition
     */
    public void setNowPosition(int nowPosition) {
        // This does not redraw anything; for example, moving the selection from 2 to 5 needs rows
        // 2 and 5 rebound, one to hide its mark and one to show it.
        this.nowPosition = nowPosition;
    }

    @Override
    public DefaultIconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_rv_select_icon,parent,false);
        return new DefaultIconViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DefaultIconViewHolder iconViewHolder = (DefaultIconViewHolder) holder;
        try{
            //Get data
            PicInfo picInfo = picInfoList.get(position);
            //get path
            String path = picInfo.getPath();

             // Both branches set the visibility because recycled holders may still show a mark
             // from an earlier row.
             if (nowPosition == position){
                iconViewHolder.ivIconSelected.setVisibility(View.VISIBLE);
             }else {
                 iconViewHolder.ivIconSelected.setVisibility(View.GONE);
             }

            //show icon
            MKImage.getInstance().getImage(""+path,iconViewHolder.ivIcon);
            //show icon name
            iconViewHolder.tvName.setText(picInfo.getName());
            //item click event
            iconViewHolder.ivIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // setOnItemClickListener must be called before any icon can be tapped, since
                    // the listener is used here without a null check and outside the bind's try
                    // block.
                    onItemClickListener.onItemClick(view,position);
                }
            });
        }catch (NullPointerException e){
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        if (picInfoList!=null){
            return picInfoList.size();
        }
        return 0;
    }

    /**
     * viewholder
     */
    class DefaultIconViewHolder extends RecyclerView.ViewHolder{
        //icon
        private ImageView ivIcon;
        //selected icon
        private ImageView ivIconSelected;
        //icon name
        private TextView tvName;
        public DefaultIconViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_select_icon);
            ivIconSelected = itemView.findViewById(R.id.iv_select_icon_selected);
            tvName = itemView.findViewById(R.id.tv_select_icon_name);
        }
    }

    //OnItemClickListener
    public interface OnItemClickListener{
        /**
         * position is the adapter position captured when the row was bound.
         */
        void onItemClick(View view, int position);
    }

    /**
     * listener
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
}
