// 代替 versionchecklib 的 OnCancelListener：更新对话框被取消时回调
package com.allenliu.versionchecklib.callback;

public interface OnCancelListener {

    void onCancel();
}
