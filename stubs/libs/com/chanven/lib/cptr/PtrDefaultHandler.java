// 代替 com.chanven.lib.cptr 的 PtrDefaultHandler：默认在列表已到顶（不能再往上滚）时允许下拉刷新
package com.chanven.lib.cptr;

import android.view.View;

public abstract class PtrDefaultHandler implements PtrHandler {

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return content != null && !content.canScrollVertically(-1);
    }
}
