/*
 * Base activity that gives subclasses three things: a loading overlay laid over the window's
 * content frame, an EventBus unregister that tolerates unregistered subscribers, and a lookup that
 * prefers fragments restored after recreation. The content frame and the inflated overlay are
 * cached in fields on the first showLoading and reused after that.
 */
package com.garrovia.sdk.Base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.garrovia.sdk.R;

import org.greenrobot.eventbus.EventBus;

public class BaseFragmentActivity extends FragmentActivity {

    public static final int LAYER_TYPE_HARDWARE = View.LAYER_TYPE_HARDWARE;

    private FrameLayout root;
    private View loadingView;

    /**
     * 显示加载框，cover为true时遮住页面、不能点击
     */
    public void showLoading(boolean cover) {
        // Found once and kept, so later calls skip the lookup.
        if (root == null) {
            root = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
        }
        if (loadingView == null) {
            loadingView = LayoutInflater.from(this).inflate(R.layout.loading, null);
        }
        // The same cached view serves both modes, so the cover child's visibility is set again on
        // every call.
        loadingView.findViewById(R.id.cover).setVisibility(cover ? View.VISIBLE : View.GONE);
        // The overlay is removed before it is added, so a second showLoading does not add a view
        // that already has a parent. This also moves the overlay back on top of the frame.
        root.removeView(loadingView);
        root.addView(loadingView);
    }

    public void hideLoading() {
        // If hideLoading comes before any showLoading, root is still null and nothing is removed.
        if (root != null) {
            root.removeView(loadingView);
        }
    }

    public void destroyEventBus(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /** 重建后 FragmentManager 里已恢复的 Fragment 优先，没有才用新建的 */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T restored(String tag, T fresh) {
        Fragment restored = getSupportFragmentManager().findFragmentByTag(tag);
        // The unchecked cast holds only if the tag was used only for fragments of type T.
        return restored != null ? (T) restored : fresh;
    }
}
