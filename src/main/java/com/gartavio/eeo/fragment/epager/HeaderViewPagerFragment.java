/*
 * Abstract base for pages in a scrollable header pager: subclasses supply the scroll container
 * through HeaderScrollHelper, and this class lays one loading overlay over the host activity's
 * content frame, reusing the same view across calls.
 */
package com.gartavio.eeo.fragment.epager;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lzy.widget.HeaderScrollHelper;
import com.gartavio.eeo.R;

public abstract class HeaderViewPagerFragment extends Fragment implements HeaderScrollHelper.ScrollableContainer {

    protected FrameLayout root;
    protected View loadingView;

    /**
     * Returns without effect when the fragment has no activity or window. The content frame and
     * loading view are looked up once and then cached; isForce true shows the cover child, false
     * hides it.
     */
    public void showLoading(boolean isForce) {
        if (getActivity() == null) return;
        if (getActivity().getWindow() == null) return;
        if (root == null)
            root = (FrameLayout) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        if (loadingView == null)
            loadingView = LayoutInflater.from(getActivity()).inflate(R.layout.loading, null);
        loadingView.findViewById(R.id.cover).setVisibility(isForce ? View.VISIBLE : View.GONE);
        // Removing first lets repeated calls put the overlay back on top without adding a view
        // that already has a parent, which would throw.
        root.removeView(loadingView);
        root.addView(loadingView);
    }

    public void hideLoading() {
        if (root != null) root.removeView(loadingView);
    }

    public boolean isLoading() {
        // False before the first showLoading; after that, true only while the overlay is a child
        // of the content frame.
        if (root == null) return false;
        return root.indexOfChild(loadingView) == -1 ? false : true;
    }
}
