/*
 * Shows and hides one cached loading view over the activity's content frame, and unregisters from
 * EventBus on destroy. The frame is looked up once and the view is inflated once, and both are
 * reused on later calls.
 */
package com.garrovia.sdk.Base;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.garrovia.sdk.R;

import org.greenrobot.eventbus.EventBus;

public class BaseFragment extends Fragment {

    private FrameLayout root;
    private View loadingView;

    /**
     * 显示加载框，cover为true时遮住页面、不能点击
     */
    public void showLoading(boolean cover) {
        if (getActivity() == null) return;
        if (getActivity().getWindow() == null) return;
        if (root == null)
            root = (FrameLayout) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        if (loadingView == null)
            loadingView = LayoutInflater.from(getActivity()).inflate(R.layout.loading, null);
        loadingView.findViewById(R.id.cover).setVisibility(cover ? View.VISIBLE : View.GONE);
        // Detaching first lets repeated calls re-add the same view on top, since addView fails on
        // a view that already has a parent.
        root.removeView(loadingView);
        root.addView(loadingView);
    }

    public void hideLoading() {
        if (root != null) root.removeView(loadingView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
