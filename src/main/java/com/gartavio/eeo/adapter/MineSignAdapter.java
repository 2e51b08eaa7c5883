/*
 * Lists the user's sign-ups, with each row showing an activity title, a time and an image that
 * depends on whether the entry is marked as signed. setSignUpList calls notifyDataSetChanged
 * itself, so passing in a new list refreshes the rows at once. Rows are bound through
 * getSignUpList, and getItemCount treats a null list as empty.
 */
package com.gartavio.eeo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrovia.sdk.DataCenter.Mine.Model.SignUp;
import com.gartavio.eeo.R;

import java.util.List;

/**
 * 我的报名数据适配器
 */

public class MineSignAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;


    /**
     * Null until setSignUpList runs, which makes getItemCount return 0 and keeps onBindViewHolder
     * from being called.
     */
    private List<SignUp> signUpList;

    public List<SignUp> getSignUpList() {
        return signUpList;
    }

    public void setSignUpList(List<SignUp> signUpList) {
        this.signUpList = signUpList;
        // Refreshes every row right after the swap; passing null clears the display, since
        // getItemCount then returns 0.
        this.notifyDataSetChanged();
    }

    public MineSignAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public SignViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        View view;
        // Inflated without a parent, so the root's layout_ attributes are not resolved against the
        // RecyclerView.
        view = inflater.inflate(R.layout.item_rv_mine_sign_up, null);
        return new SignViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SignViewHolder viewHolder = (SignViewHolder) holder;
        // A NullPointerException during binding is printed, and the row keeps the values it had
        // before.
        try {
            SignUp message = getSignUpList().get(position);
            // Putting the constant first makes a null flag fall through to the not-signed image
            // instead of throwing; only the exact string "1" counts as signed.
            if ("1".equals(message.getIsSigned())) {
                viewHolder.ivSign.setImageResource(R.mipmap.button_is_sign_up);
            } else {
                viewHolder.ivSign.setImageResource(R.mipmap.button_not_sign_up);
            }
            viewHolder.tvTitle.setText(message.getActivityTitle());
            viewHolder.tvTime.setText(message.getSignTime());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        if (signUpList != null) {
            return signUpList.size();
        } else {
            return 0;
        }

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Finds the title, time and sign image once for each inflated row.
     */
    class SignViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout relay;
        private TextView tvTitle, tvTime;
        private ImageView ivSign;

        public SignViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tv_sign_up_title);
            tvTime = (TextView) view.findViewById(R.id.tv_sign_up_time);
            ivSign = (ImageView) view.findViewById(R.id.iv_sign_up);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
