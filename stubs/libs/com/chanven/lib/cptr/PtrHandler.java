// 代替 com.chanven.lib.cptr（CommonPullToRefresh）的 PtrHandler：按本应用的调用写的替身
package com.chanven.lib.cptr;

import android.view.View;

public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
