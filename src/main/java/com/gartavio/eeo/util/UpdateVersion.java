/*
 * Checks a version service for a newer app build, shows an optional or forced update dialog, and
 * then downloads the APK on a background task with progress in a notification. update() and
 * forceUpdate() first check the storage permission, then query the service while a loading overlay
 * covers the screen. A positive version comparison sets the static target path NEW_APK_FILE, which
 * must be set before any download starts. The dialog's update button goes through download() into
 * downloadAPK(), which calls showNotify(), updateNotify() and finishNotify() in that order. It
 * then opens the installer only if the package name and signatures match the installed app.
 */
package com.gartavio.eeo.util;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.garrovia.sdk.Business.MKBaseObject;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.Model.Version;
import com.garrovia.sdk.Utils.NumberUtil;
import com.garrovia.sdk.Utils.UIUtil;
import com.gartavio.eeo.R;
import com.gartavio.eeo.activity.core.ForcePopularizeActivity;
import com.gartavio.eeo.service.AppVersionResponse;
import com.gartavio.eeo.service.UpdateService;
import com.gartavio.eeo.service.VersionModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

public class UpdateVersion {

    /**
     * The activity's content FrameLayout, looked up lazily by showLoading; hideLoading does
     * nothing until showLoading has set it.
     */
    protected FrameLayout root;
    /**
     * Inflated once and reused; showLoading removes it before adding it, so it is never attached
     * twice.
     */
    protected View loadingView;

    // 通知栏升级ID标记
    private final static int NOTIFY_UPGRADE_ID = 1234;
    // APK文件名
    private static String NEW_APK_FILE;
    // APK文件大小
    private long length;
    /**
     * Built on the first updateDialog call and reused later, so its text and click handlers keep
     * the VersionModel from that first call.
     */
    private Dialog updateDialog;

    /**
     * Cached the same way as updateDialog: a later call only shows the dialog built for the first
     * version passed in.
     */
    private Dialog forceUpdateDialog;

    public Dialog getForceUpdateDialog() {
        return forceUpdateDialog;
    }

    public void setForceUpdateDialog(Dialog forceUpdateDialog) {
        this.forceUpdateDialog = forceUpdateDialog;
    }

    // 版本升级提示对话框
    private Dialog newestDialog;

    // 通知管理器
    private NotificationManager notificationMgr;
    // 通知栏信息
    private Notification notification;
    // app context
    private Context mContext;
    /**
     * Used for dialogs, the package manager, permission requests and starting the installer.
     */
    private Activity activity;

    /**
     * Holds the most recent download task; each download() call replaces it with a fresh task.
     */
    private DownloadAPK taskApk;
    //屏蔽返回键
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

        // Consumes only the first Back key event (repeat count 0); repeated Back events and every
        // other key are left for normal handling.
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }

        }
    };

    /**
     * The context is used for permission checks and intents; the notification manager is taken
     * from the activity.
     */
    public UpdateVersion(final Activity activity, Context context) {
        this.mContext = context;
        this.activity = activity;

        notificationMgr = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }



    /**
     * This is update dialog
     */
    protected void forceUpdateDialog(final VersionModel version) {
        // Views and listeners are set up only when the dialog is first built.
        if (forceUpdateDialog == null) {
            forceUpdateDialog = new Dialog(activity, R.style.dialog_loaing);
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_update, null);
            forceUpdateDialog.setContentView(dialogView);

            // Neither Back nor an outside touch closes it, so it stays up until code dismisses it.
            forceUpdateDialog.setCancelable(false);
            forceUpdateDialog.setCanceledOnTouchOutside(false);

            final TextView details = (TextView) dialogView.findViewById(R.id.update_details);
            details.setText("检测到新版本v" + version.getVersion() + "，为获得更好的阅读体验，建议您及时更新。");
            // Only whether the description contains ';' is checked here; it switches the details
            // text to left alignment.
            if (version.getDesc().contains(";")) {
                details.setGravity(Gravity.LEFT);
            }
            //强制升级
            if (version.getIsforce().equals("1")) {
                // With isforce "1" the first button is hidden, so the update-now button is the
                // only way forward.
                dialogView.findViewById(R.id.method_one).setVisibility(View.GONE);
            }
            else {
                dialogView.findViewById(R.id.method_one).setVisibility(View.VISIBLE);
            }
            dialogView.findViewById(R.id.method_two).setVisibility(View.VISIBLE);
            dialogView.findViewById(R.id.method_one).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // The dialog is not dismissed on click; it stays up and shows the downloading message
            // while the background task runs.
            dialogView.findViewById(R.id.method_two).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //立即更新
                    download(version.getAppDownloadUrl());
                    details.setText("正在下载中，请稍等");
                }
            });

        }
        forceUpdateDialog.show();
    }

    /**
     * This is update dialog
     */
    protected void updateDialog(final VersionModel version) {
        if (updateDialog == null) {
            updateDialog = new Dialog(activity, R.style.dialog_loaing);
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_update, null);
            updateDialog.setContentView(dialogView);

            // Unlike the forced dialog, this one closes on Back or an outside touch.
            updateDialog.setCancelable(true);
            updateDialog.setCanceledOnTouchOutside(true);
            final TextView details = (TextView) dialogView.findViewById(R.id.update_details);
            details.setText("检测到新版本v" + version.getVersion() + "，为获得更好的阅读体验，建议您及时更新。");
            if (version.getDesc().contains(";")) {
                details.setGravity(Gravity.LEFT);
            }
            dialogView.findViewById(R.id.method_one).setVisibility(View.VISIBLE);
            dialogView.findViewById(R.id.method_two).setVisibility(View.VISIBLE);
            // The later-update button only closes the dialog; nothing is stored, so the next check
            // asks again.
            dialogView.findViewById(R.id.method_one).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //稍后更新
                    updateDialog.dismiss();
                }
            });
            // The download runs on its own task, so closing the dialog right away does not stop
            // it.
            dialogView.findViewById(R.id.method_two).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //立即更新
                    download(version.getAppDownloadUrl());
                    updateDialog.dismiss();
                }
            });

        }
        updateDialog.show();
    }

    /**
     * When the permission is missing it is requested with request code 0 and nothing else happens;
     * the check runs only if the permission was already granted, so the caller must call update()
     * again after the grant.
     */
    public void update() {
        if (ContextCompat.checkSelfPermission(mContext,
                WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{WRITE_EXTERNAL_STORAGE},
                    0);
        } else {
            doUpdate();
        }
    }

    /**
     * Shows the overlay without its cover and asks the service for the latest version; each of the
     * three callbacks removes the overlay again.
     */
    private void doUpdate() {
        try {
            showLoading(false);
            Log.e("EEO  version==", getVersionName());

            UpdateService.getAppVersion(new MKBusinessListener() {
                @Override
                public void onSuccess(MKBaseObject baseObject) {
                    AppVersionResponse ra = (AppVersionResponse) baseObject;
                    VersionModel model = ra.getVersionDetail();
                    // True only when the server version is strictly newer. The path is built from
                    // the version, e.g. "2.1.0" gives <external storage>/EEO/2.1.0.apk. getName()
                    // keeps only the last path segment, so "a/2.1" still yields 2.1.apk.
                    if (compareVersionName(getVersionName(), model.getVersion())) {
                        NEW_APK_FILE = Environment.getExternalStorageDirectory() + "/EEO/" + new File(model.getVersion() + ".apk").getName();
                        updateDialog(model);
                    } else {
                        UIUtil.toast(activity, "已经是最新版了");
                    }
                    hideLoading();
                }

                @Override
                public void onFail(MKBaseObject baseObject) {
                    hideLoading();
                }

                @Override
                public void onError() {
                    hideLoading();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doDialogForceIntent() {
        Intent intent = new Intent(mContext, ForcePopularizeActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Same permission gating as update(): without the grant it only requests the permission.
     */
    public void forceUpdate() {

        if (ContextCompat.checkSelfPermission(mContext,
                WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{WRITE_EXTERNAL_STORAGE },
                    0);

        } else {
            doForceUpdate();
        }
    }

    /**
     * Differs from doUpdate in choosing the dialog by isforce and in showing no toast when already
     * current.
     */
    private void doForceUpdate() {
        try {
            showLoading(false);
            Log.e("EEO  version==", getVersionName());

            UpdateService.getAppVersion(new MKBusinessListener() {
                @Override
                public void onSuccess(MKBaseObject baseObject) {
                    AppVersionResponse ra = (AppVersionResponse) baseObject;
                    VersionModel model = ra.getVersionDetail();
                    if (compareVersionName(getVersionName(), model.getVersion())) {
                        NEW_APK_FILE = Environment.getExternalStorageDirectory() + "/EEO/" + new File(model.getVersion() + ".apk").getName();
                        // Only "1" and "0" are handled; any other isforce value shows no dialog
                        // even when a newer version exists.
                        if (model.getIsforce().equals("1")) {
                            forceUpdateDialog(model);
                        }
                        else if (model.getIsforce().equals("0")) {
                            updateDialog(model);
                        }
                    }
                    hideLoading();
                }

                @Override
                public void onFail(MKBaseObject baseObject) {
                    hideLoading();
                }

                @Override
                public void onError() {
                    hideLoading();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void newestDialog(Version model) {
    }

    /**
     * A new task is created each time because an AsyncTask instance can be executed only once.
     */
    protected void download(String apkUrl) {
        taskApk = new DownloadAPK();
        taskApk.execute(apkUrl);
    }

    /**
     * Get current app version
     */
    public String getVersionName() {
        // Returns the installed versionName; on any exception it returns null, which
        // compareVersionName treats as no update.
        try {
            PackageInfo pinfo =
                    activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            return pinfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Compare versions
     */
    private boolean compareVersionName(String currentVersionName, String latestVersionName) {

        // An empty or null version on either side means no update.
        if (TextUtils.isEmpty(currentVersionName) || TextUtils.isEmpty(latestVersionName)) return false;

        // Segments are compared numerically from left to right over the server's segments, and
        // missing local segments count as "0". Current "1.2" against latest "1.2.1" compares 1=1,
        // 2=2, then 1>0, giving true. "1.10" against "1.9" gives false at 9<10. Equal versions, or
        // a local version that only adds segments such as "1.2.1" against "1.2", give false.
        String[] lastArr = currentVersionName.split("\\.");
        String[] latestArr = latestVersionName.split("\\.");
        for (int i = 0; i < latestArr.length; i++) {
            // An exception while comparing one segment skips that segment and moves on to the
            // next.
            try {
                String last = i < lastArr.length ? lastArr[i] : "0";
                if (NumberUtil.strToInt(latestArr[i]) > NumberUtil.strToInt(last)) return true;
                if (NumberUtil.strToInt(latestArr[i]) < NumberUtil.strToInt(last)) return false;
            } catch (Exception e) {
            }
        }

        return false;
    }

    //显示更新进度条
    public void showProgressDialog(String msg) {
        // Each call builds a new dialog and overwrites the field, so dismissProgressDialog closes
        // only the latest one.
        progDialog = new ProgressDialog(activity);
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setCanceledOnTouchOutside(false);
        progDialog.setMessage(msg);
        progDialog.show();
    }


    private ProgressDialog progDialog = null;

    //关闭进度条
    public void dismissProgressDialog() {
        // The null check lets this be called before any progress dialog was shown.
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }
    /**
     * 下载APK文件
     */
    protected class DownloadAPK extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            // Runs the whole download on the worker thread with the first URL; there is no
            // onPostExecute, so completion is reported only through the notification.
            downloadAPK(params[0]);

            return null;
        }

    }

    /**
     * 下载APK文件
     */
    protected void downloadAPK(String url) {

        InputStream is = null;
        FileOutputStream fos = null;
        File file = null;

        // Must come first: updateNotify, finishNotify and every failure branch below write into
        // the notification this creates.
        showNotify();

        try {


            // Relies on NEW_APK_FILE set by a prior version check; the EEO directory is created
            // when the file does not exist yet.
            file = new File(NEW_APK_FILE);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            }
            // Opening the stream truncates any earlier file with the same version name.
            fos = new FileOutputStream(file);
            URL connURL = new URL(url);

            HttpURLConnection myURLConnection
                    = (HttpURLConnection) connURL.openConnection();

            // Any status other than 200 marks the notification as failed and deletes the
            // still-empty file; the finally block closes the output stream.
            if (myURLConnection.getResponseCode() != 200) {
                notification.contentView
                        .setTextViewText(R.id.update_logo_label, "连接服务器失败");
                notificationMgr.notify(NOTIFY_UPGRADE_ID, notification);
                file.delete();
                return;
            }

            // Stored in the field because updateNotify also divides by it.
            length = myURLConnection.getContentLength();

            Log.e("length", "" + length);
            is = myURLConnection.getInputStream();
            byte[] buf = new byte[1024];
            long loaded = 0;
            // i is the next whole percentage that triggers a notification refresh and rises by one
            // per refresh. For length 1,000,000, loaded 1024 gives progress 0 ≥ 0, so it refreshes
            // and i becomes 1. Loaded 2048 still gives 0 and is skipped until about 10,000 bytes.
            int i = 0;
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                loaded += len;

                Log.e("loaded", "" + loaded);
                Log.e("length", "" + length);
                // loaded is a long, so loaded * 100 is computed before the int cast and does not
                // overflow for files larger than about 21 MB.
                int progress = (int) ((loaded * 100) / length);
                Log.e("i = progress", (i * 100) + " = " + progress);
                if (progress >= i) {
                    i++;
                    updateNotify(loaded);
                }


                Log.e("len", "" + len);

            }

            fos.flush();
            // The progress dialog must be dismissed on the main thread, because this method runs
            // on the task's worker thread.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    dismissProgressDialog();
                }
            });
            finishNotify();
            // Only a file that passes the package name and signature check is handed to the
            // installer; otherwise the notification reports the failure and the file is deleted.
            if (hasAppSignature(file)) {
                openFile(file);
            } else {
                notification.contentView
                        .setTextViewText(R.id.update_logo_label, "安装包校验失败");
                notificationMgr.notify(NOTIFY_UPGRADE_ID, notification);
                file.delete();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // Read or write errors mark the download as failed and delete the partial file.
            notification.contentView
                    .setTextViewText(R.id.update_logo_label, "下载失败");
            notificationMgr.notify(NOTIFY_UPGRADE_ID, notification);
            if (file != null) {
                file.delete();
            }
        } finally {
            // Both streams are closed on every path, including the early return for a non-200
            // response.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 显示通知栏
     */
    @SuppressWarnings("deprecation")
    protected void showNotify() {

        // Built with the old Notification constructor and a custom RemoteViews layout; every
        // notify call uses the same ID, so each update replaces the previous entry.
        notification = new Notification(R.mipmap.ic_launcher, "升级", System.currentTimeMillis());
        notification.contentView = new RemoteViews(activity.getPackageName(), R.layout.custom_update);
        notification.contentIntent = PendingIntent.getActivity(activity,
                0, new Intent(), 0);
        notificationMgr.notify(NOTIFY_UPGRADE_ID, notification);
    }

    /**
     * 更新通知栏进度条
     *
     * @param loaded 已经下载文件大小
     */
    protected void updateNotify(long loaded) {
        // The cast applies before the division, so both max and progress are in tens of bytes. For
        // example, length 5,000,000 and loaded 2,500,000 give a bar of 250,000 of 500,000 and a
        // label of 50%.
        notification.contentView.setProgressBar(R.id.update_progressBar,
                (int) length / 10, (int) loaded / 10, false);
        notification.contentView.setTextViewText(R.id.update_logo_label,
                "经济观察网当前下载进度为:" + (loaded * 100 / length) + "%");
        notificationMgr.notify(NOTIFY_UPGRADE_ID, notification);
    }

    /**
     * 下载完成，通知安装
     */
    protected void finishNotify() {
        // Hides the bar and changes the label on the same notification ID, so the progress entry
        // turns into the completion message.
        notification.contentView.setViewVisibility(R.id.update_progressBar, View.INVISIBLE);
        notification.contentView.setTextViewText(R.id.update_logo_label, "下载完成");
        notificationMgr.notify(NOTIFY_UPGRADE_ID, notification);
    }

    /**
     * 检查apk是否与当前应用包名及签名一致
     */
    @SuppressWarnings("deprecation")
    private boolean hasAppSignature(File file) {
        // Reads the downloaded archive's signatures and rejects it when there is no info, no
        // signatures, or a different package name. Arrays.equals then requires the same signatures
        // in the same order and count as the installed app. Any exception counts as a mismatch.
        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !activity.getPackageName().equals(archive.packageName)) {
                return false;
            }
            Signature[] installed = pm.getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures;
            return installed != null && Arrays.equals(archive.signatures, installed);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 下载完成，打开文件进行安装
     *
     * @param file 完成下载的apk保存文件
     */
    private void openFile(File file) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    /**
     * disabled controls whether the cover view inside the overlay is shown. Removing and re-adding
     * puts the single overlay instance on top of the content views.
     */
    public void showLoading(boolean disabled) {
        if (root == null) {
            root = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        }
        if (loadingView == null) {
            loadingView = LayoutInflater.from(activity).inflate(R.layout.loading, null);
        }
        loadingView.findViewById(R.id.cover).setVisibility(disabled ? View.VISIBLE : View.GONE);
        root.removeView(loadingView);
        root.addView(loadingView);
    }


    /**
     * Removes the overlay if it was shown; calling it twice does nothing more.
     */
    public void hideLoading() {
        if (root != null) {
            root.removeView(loadingView);
        }
    }
}
