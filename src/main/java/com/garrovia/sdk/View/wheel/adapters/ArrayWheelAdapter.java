/*
 * Wheel text adapter backed by a fixed array, showing each element's text at size 16.
 */
package com.garrovia.sdk.View.wheel.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    
    // items
    private T items[];
    
    /**
     * Constructor
     * @param context the current context
     * @param items the items
     */
    public ArrayWheelAdapter(Context context, T items[]) {
        super(context);
        
        this.items = items;
        setTextSize(16);
    }
    
    @Override
    public CharSequence getItemText(int index) {
        // Out-of-range indexes yield null; CharSequence items are returned as they are, so styled
        // text keeps its spans, and other items use toString.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
    
}
