/*
 * Singleton wrapping Glide: init stores the context, image loads go through Glide.with on that
 * context, and the cache count lists Glide's photo cache directory. init must run first so the
 * stored context is set.
 */
package com.garrovia.sdk.Network;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 图片加载（Glide）
 */
public class MKImage {

    private static MKImage instance;
    private Context context;

    public static synchronized MKImage getInstance() {
        if (instance == null) {
            instance = new MKImage();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void getImage(String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Alias that delegates straight to getImage.
     */
    public void displayImage(String url, ImageView imageView) {
        getImage(url, imageView);
    }

    /**
     * 磁盘缓存中的图片文件数
     */
    public int getImageCacheCount() {
        File dir = Glide.getPhotoCacheDir(context);
        // A missing directory and an unreadable listing both count as zero files.
        if (dir == null) return 0;
        String[] files = dir.list();
        return files == null ? 0 : files.length;
    }
}
