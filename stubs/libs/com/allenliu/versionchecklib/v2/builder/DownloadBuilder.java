// 代替 versionchecklib v2 的 DownloadBuilder：executeMission 显示应用用 UIData 造的对话框；
// 对话框里 id 为 versionchecklib_version_dialog_cancel 的按钮（或取消对话框）-> OnCancelListener.onCancel；
// id 为 versionchecklib_version_dialog_commit 的按钮 -> 用 HttpURLConnection 把下载地址存到应用缓存目录，再用 ACTION_VIEW 交出文件。
// 通知栏、下载中/失败对话框、强制重下这些开关替身只接收不用。
package com.allenliu.versionchecklib.v2.builder;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadBuilder {

    private final UIData uiData;
    private CustomVersionDialogListener customVersionDialogListener;
    private OnCancelListener onCancelListener;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public DownloadBuilder setShowNotification(boolean show) {
        return this;
    }

    public DownloadBuilder setShowDownloadingDialog(boolean show) {
        return this;
    }

    public DownloadBuilder setForceRedownload(boolean force) {
        return this;
    }

    public DownloadBuilder setShowDownloadFailDialog(boolean show) {
        return this;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        this.customVersionDialogListener = listener;
        return this;
    }

    public DownloadBuilder setOnCancelListener(OnCancelListener listener) {
        this.onCancelListener = listener;
        return this;
    }

    public void executeMission(final Context context) {
        // With no custom dialog listener nothing is shown here at all; the library's
        // DownloadBuilder falls back to its own built-in version dialog in that case.
        if (customVersionDialogListener == null) return;
        final Dialog dialog = customVersionDialogListener.getCustomVersionDialog(context, uiData);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (onCancelListener != null) onCancelListener.onCancel();
            }
        });
        View commit = dialog.findViewById(id(context, "versionchecklib_version_dialog_commit"));
        View cancel = dialog.findViewById(id(context, "versionchecklib_version_dialog_cancel"));
        if (commit != null) commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                download(context.getApplicationContext(), uiData.downloadUrl);
            }
        });
        if (cancel != null) cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    // 按钮的 id 在应用自己的布局里声明，按名字找
    private static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private static void download(final Context context, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = new File(context.getCacheDir(), "update.apk");
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    } finally {
                        conn.disconnect();
                    }
                } catch (IOException e) {
                    Log.w("versionchecklib", "download failed: " + url, e);
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
            }
        }).start();
    }
}
