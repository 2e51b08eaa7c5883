/*
 * Custom title bar inflated from title_bar into itself, reading titleText and rightText from its
 * XML attributes. The back view finishes the hosting activity when the context is an Activity. The
 * right text view forwards clicks to an optional listener that can be set at any time.
 */
package com.garrovia.sdk.View;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrovia.sdk.R;

/**
 * 导航条：左边返回，中间标题，右边文字按钮
 * 布局里用 titleText、rightText 设置标题和右边按钮的文字
 */
public class TitleBar extends RelativeLayout {

    private OnRightClickListener onRightClickListener;

    public TitleBar(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.title_bar, this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        ((TextView) findViewById(R.id.tv_title_bar_title)).setText(a.getString(R.styleable.TitleBar_titleText));
        TextView tvRight = (TextView) findViewById(R.id.tv_title_bar_right);
        tvRight.setText(a.getString(R.styleable.TitleBar_rightText));
        // Recycling returns the typed array to its pool, so both attribute reads above must happen
        // first.
        a.recycle();

        findViewById(R.id.tv_title_bar_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A context wrapped in a ContextWrapper, such as a themed context, is not an
                // Activity, so back does nothing in that case.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        tvRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after inflation still takes
                // effect; with no listener, the click is ignored.
                if (onRightClickListener != null) {
                    onRightClickListener.onRightClick();
                }
            }
        });
    }

    public void setOnRightClickListener(OnRightClickListener onRightClickListener) {
        this.onRightClickListener = onRightClickListener;
    }

    public interface OnRightClickListener {
        void onRightClick();
    }
}
