/*
 * Base adapter for wheel pickers that shows each item as a TextView. The subclass supplies the
 * text for each index through getItemText, and getItem writes that text into the view at the
 * stored text size. getEmptyItem and the observer methods fill in the rest of WheelViewAdapter.
 */
package com.garrovia.sdk.View.wheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字滚轮适配器：每一项是一个显示 getItemText 的 TextView
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    protected Context context;
    /**
     * Stays 0 until setTextSize is called, and getItem passes it on unchanged.
     */
    private int textSize;
    /**
     * Observers are kept in order of registration. A duplicate registration adds a second entry,
     * and unregistering removes one of them.
     */
    private List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // A recycled TextView is reused. Any other convertView, including null, is replaced by a
        // new TextView, so callers always get a TextView back.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        textView.setTextSize(textSize);
        textView.setText(getItemText(index));
        return textView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // The recycled view is returned whatever its type; a new TextView is made only when
        // convertView is null.
        return convertView != null ? convertView : new TextView(context);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }
}
