/*
 * Settings screen with three on/off switches (simple mode, night mode and push), plus rows for
 * clearing the cache, checking for an update and opening the about page. Each switch's state is
 * stored through MKStorage as "1" or "0" under the keys simple, night and push, and a missing key
 * reads as "0". initData paints each switch image from storage, and onClick flips the stored value
 * and repaints the image. Of the three switches, only simple posts a SettingEvent on EventBus.
 * loadData fills the cache size label on start, and a cache clear refreshes it.
 */
package com.gartavio.eeo.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrovia.EventContext.SettingEvent;
import com.garrovia.sdk.Network.MKImage;
import com.garrovia.sdk.Utils.MKStorage;
import com.garrovia.sdk.Utils.UIUtil;
import com.gartavio.eeo.R;
import com.gartavio.eeo.util.DataCleanManager;

import org.greenrobot.eventbus.EventBus;

public class MineSettingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Sent as the source of every SettingEvent this screen posts.
     */
    public static String TAG = MineSettingActivity.class.getName();
    /**
     * Stored values for on and off. Both are compared as strings, so a stored value other than "1"
     * counts as off.
     */
    private static final String YES = "1";
    private static final String NO = "0";

    private ImageView ivSimple;
    private ImageView ivNight;
    private ImageView ivPush;
    private RelativeLayout renlayClear;
    private RelativeLayout renlayUpdate;
    private RelativeLayout renlayAbout;
    private TextView tvCache;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_setting);
        // initView must come first, because loadData and initData write to the views it looks up.
        initView();
        loadData();
        initData();
    }

    private void initData() {
        // A missing key falls back to NO, so each switch starts off.
        if (YES.equals(MKStorage.getStringValue("simple", NO))) {
            ivSimple.setBackgroundResource(R.mipmap.switch_selected);
        } else {
            ivSimple.setBackgroundResource(R.mipmap.switch_default);
        }
        if (YES.equals(MKStorage.getStringValue("night", NO))) {
            ivNight.setBackgroundResource(R.mipmap.switch_selected);
        } else {
            ivNight.setBackgroundResource(R.mipmap.switch_default);
        }
        if (YES.equals(MKStorage.getStringValue("push", NO))) {
            ivPush.setBackgroundResource(R.mipmap.switch_selected);
        } else {
            ivPush.setBackgroundResource(R.mipmap.switch_default);
        }

    }

    private void initView() {
        ivSimple = (ImageView) findViewById(R.id.iv_setting_simple);
        ivNight = (ImageView) findViewById(R.id.iv_setting_night);
        ivPush = (ImageView) findViewById(R.id.iv_setting_push);
        renlayClear = (RelativeLayout) findViewById(R.id.relay_clean_cache);
        renlayUpdate = (RelativeLayout) findViewById(R.id.relay_version_update);
        renlayAbout = (RelativeLayout) findViewById(R.id.relay_about_eeo);
        tvCache = (TextView) findViewById(R.id.tv_cache);

        // All six views share this activity as their click listener. onClick tells them apart by
        // view id.
        ivSimple.setOnClickListener(this);
        ivNight.setOnClickListener(this);
        ivPush.setOnClickListener(this);
        renlayClear.setOnClickListener(this);
        renlayUpdate.setOnClickListener(this);
        renlayAbout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_setting_simple:
                // Reads the stored value and writes the opposite one. For example, a stored "1"
                // becomes "0" and the switch shows the default image.
                if (YES.equals(MKStorage.getStringValue("simple", NO))) {
                    MKStorage.setStringValue("simple", NO);
                    // Both branches post an event with the same two arguments, so the event only
                    // signals a change. A subscriber has to read the stored simple value to learn
                    // the new state.
                    EventBus.getDefault().post(new SettingEvent(TAG,"simple"));//通知订阅方简洁模式已切换
                    ivSimple.setBackgroundResource(R.mipmap.switch_default);
                } else {
                    MKStorage.setStringValue("simple", YES);
                    ivSimple.setBackgroundResource(R.mipmap.switch_selected);
                    EventBus.getDefault().post(new SettingEvent(TAG,"simple"));//通知订阅方简洁模式已切换
                }
                break;
            case R.id.iv_setting_night:
                // Night and push only update storage and their image; neither posts an event.
                if (YES.equals(MKStorage.getStringValue("night", NO))) {
                    MKStorage.setStringValue("night", NO);
                    ivNight.setBackgroundResource(R.mipmap.switch_default);
                } else {
                    MKStorage.setStringValue("night", YES);
                    ivNight.setBackgroundResource(R.mipmap.switch_selected);
                }
                break;
            case R.id.iv_setting_push:
                if (YES.equals(MKStorage.getStringValue("push", NO))) {
                    MKStorage.setStringValue("push", NO);
                    ivPush.setBackgroundResource(R.mipmap.switch_default);
                } else {
                    MKStorage.setStringValue("push", YES);
                    ivPush.setBackgroundResource(R.mipmap.switch_selected);
                }
                break;

            case R.id.relay_about_eeo:
                Intent intent = new Intent(MineSettingActivity.this, AboutEEoActivity.class);
                startActivity(intent);
                break;

            case R.id.relay_clean_cache:
                // Clears the cache, then reads the new total for the label. If reading the size
                // throws, the label is set to an empty string.
                DataCleanManager.clearAllCache(this);
                String cache2 = "";
                try {
                    cache2 = DataCleanManager.getTotalCacheSize(this);
                    MKImage.getInstance().getImageCacheCount();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                tvCache.setText(cache2);
                break;
            case R.id.relay_version_update:
                // The update row only shows a toast.
                UIUtil.toast(MineSettingActivity.this, "版本更新");
                break;
        }
    }

    /**
     * Fills the cache size label. If getTotalCacheSize throws, setText is skipped and the label
     * keeps its layout text.
     */
    private void loadData() {
        String cache = "";
        try {
            cache = DataCleanManager.getTotalCacheSize(this);
            tvCache.setText(cache);
            MKImage.getInstance().getImageCacheCount();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
