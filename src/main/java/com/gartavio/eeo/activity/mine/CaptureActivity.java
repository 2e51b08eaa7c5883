/*
 * Polls the camera preview shown on a TextureView every SCAN_INTERVAL ms, runs each frame through
 * a ZXing QR reader on the UI thread, and sends the first decoded text as an activity id to
 * MineDataCenter.activitySign, then closes with a toast of the outcome. openCamera is called from
 * onResume, the permission result and onSurfaceTextureAvailable, and opens only once all its
 * preconditions hold; releaseCamera undoes it on pause, on texture loss and after a successful
 * decode. The scanned flag, once set, stops decoding, polling and reopening.
 */
package com.gartavio.eeo.activity.mine;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import com.garrovia.sdk.Base.BaseFragmentActivity;
import com.garrovia.sdk.Business.MKBaseObject;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.DataCenter.Mine.MineDataCenter;
import com.garrovia.sdk.Utils.UIUtil;
import com.gartavio.eeo.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * 扫一扫：识别活动二维码（内容是活动Id），为当前用户报名，然后关闭
 */
public class CaptureActivity extends BaseFragmentActivity implements TextureView.SurfaceTextureListener {
    //两次取预览画面识别的间隔
    private static final int SCAN_INTERVAL = 500;
    /**
     * Tag for the camera permission request; onRequestPermissionsResult ignores results carrying
     * any other code.
     */
    private static final int REQUEST_CAMERA = 1;

    private TextureView textureView;
    private ImageView ivBack;
    private Camera camera;
    private Handler handler = new Handler();
    //已识别出二维码，不再继续识别
    private boolean scanned = false;

    /**
     * Each run copies the frame the TextureView currently shows and tries to decode it, then posts
     * itself again SCAN_INTERVAL ms later; with 500 ms that is about two attempts a second.
     */
    private Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            Bitmap bitmap = textureView.getBitmap();
            if (bitmap != null) {
                decode(bitmap);
            }
            // This check is what ends the loop after a hit: decode has already called
            // releaseCamera, which removes pending posts, but this run is still executing and
            // would otherwise post itself again.
            if (!scanned) {
                handler.postDelayed(this, SCAN_INTERVAL);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);

        textureView = (TextureView) findViewById(R.id.texture_capture);
        ivBack = (ImageView) findViewById(R.id.iv_capture_back);
        textureView.setSurfaceTextureListener(this);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The camera is not opened here either way; with permission it waits for onResume or the
        // texture, without it for onRequestPermissionsResult.
        if (!hasCameraPermission()) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            // An empty result array, as when the request is interrupted, counts as a denial: the
            // user is told and the screen closes.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                UIUtil.toast(this, "请允许使用相机后再扫码");
                finish();
            }
        }
    }

    private boolean hasCameraPermission() {
        // Runtime permissions exist only from API 23, so older versions rely on the install-time
        // grant; this also keeps checkSelfPermission and requestPermissions from running on older
        // versions.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 有权限、预览画面已准备好时打开相机，开始定时识别
     */
    private void openCamera() {
        // Called from several places in no fixed order, so every precondition is rechecked and the
        // first call that finds them all true opens the camera; the camera != null test stops a
        // second Camera.open while one is held.
        if (camera != null || scanned || !hasCameraPermission() || !textureView.isAvailable()) {
            return;
        }
        try {
            camera = Camera.open();
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            // The mode is set only when listed as supported, because setParameters throws on a
            // value the camera rejects.
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            camera.setPreviewTexture(textureView.getSurfaceTexture());
            camera.startPreview();
            handler.postDelayed(scanRunnable, SCAN_INTERVAL);
        } catch (Exception e) {
            releaseCamera();
            UIUtil.toast(this, "无法打开相机");
        }
    }

    private void releaseCamera() {
        handler.removeCallbacks(scanRunnable);
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * 识别一幅画面中的二维码，识别出来就去报名
     */
    public void decode(Bitmap bitmap) {
        if (scanned) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel: a 1080 x 1920 frame needs 2,073,600 ints, about 8 MB, allocated anew
        // on every attempt.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        String result;
        try {
            result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (ReaderException e) {
            // ReaderException covers both no code found and an unreadable code; the frame is
            // dropped and the next poll tries again.
            return;
        }
        // Set before releaseCamera so the running scanRunnable stops re-posting and later onResume
        // calls leave the camera closed; this also limits activitySign to one call per screen.
        scanned = true;
        releaseCamera();
        activitySign(result.trim());
    }

    //活动报名
    private void activitySign(String activityId) {
        showLoading(false);
        MineDataCenter.activitySign(activityId, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                hideLoading();
                UIUtil.toast(CaptureActivity.this, object.getMessage());
                // Only a successful sign-up reports RESULT_OK; the fail and error paths finish
                // with the default RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(MKBaseObject object) {
                hideLoading();
                UIUtil.toast(CaptureActivity.this, object.getMessage());
                finish();
            }

            @Override
            public void onError() {
                hideLoading();
                UIUtil.toast(CaptureActivity.this, getResources().getString(R.string.http_error));
                finish();
            }
        });
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        openCamera();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        releaseCamera();
        // Returning true lets the TextureView release the SurfaceTexture itself; the camera was
        // detached from it just before.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
