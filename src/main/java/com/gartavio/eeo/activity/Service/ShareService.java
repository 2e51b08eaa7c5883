/*
 * Launches a share of a news item to one of five social targets through the Umeng share SDK.
 * gotoShare maps the requested Type to a SHARE_MEDIA platform, turns the ShareModel into a web
 * link card with a thumbnail, and starts the share asynchronously. Outcomes arrive on a local
 * listener that shows toasts. Only a successful share also reports the news uuid to
 * CountDataCenter through shareTotal.
 */
package com.gartavio.eeo.activity.Service;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.garrovia.sdk.Business.MKBaseObject;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.DataCenter.count.CountDataCenter;
import com.garrovia.sdk.Utils.UIUtil;
import com.gartavio.eeo.activity.Share.ShareModel;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享服务
 */

public class ShareService {

    public enum Type {
        QQ, QQZONE, WEIXIN, SINA, WXMOMENT
    }

    public interface ShareResult {
        void onComplete();

        void onError();

        void onCancel();
    }

    public static void gotoShare(final Activity context, Type type, final ShareModel shareDataModel, final ShareResult result) {
        UMShareListener umShareListener = new UMShareListener() {

            @Override
            public void onStart(SHARE_MEDIA platform) {
                System.out.println("------------------------------:" + platform);
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                // The share is counted on the server before the toast appears; shareTotal does
                // nothing with the server's reply.
                shareTotal(context, shareDataModel.getNewsUuid());
                UIUtil.toast(context, "分享成功 积分+10");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                UIUtil.toast(context, "分享失败 " + t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                UIUtil.toast(context, "取消分享");

            }
        };
        // Every Type constant is handled below, so shareMedia is non-null for any non-null type; a
        // null type throws NullPointerException at the switch.
        SHARE_MEDIA shareMedia = null;
        switch (type) {
            case QQ:
                // Only the two QQ targets set this Tencent SDK flag before sharing; the WeChat and
                // Sina targets skip it.
                Tencent.setIsPermissionGranted(true);
                shareMedia = SHARE_MEDIA.QQ;
                break;
            case QQZONE:
                Tencent.setIsPermissionGranted(true);
                shareMedia = SHARE_MEDIA.QZONE;
                break;
            case WEIXIN:
                shareMedia = SHARE_MEDIA.WEIXIN;
                break;
            case SINA:
                shareMedia = SHARE_MEDIA.SINA;
                break;
            case WXMOMENT:
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;

        }

        Log.w("ftx", "type = " + type);

        UMImage image = new UMImage(context, shareDataModel.getImageUrl());


        // The suffix is always appended, so a url of /news/7 becomes /news/7?share=1.
        UMWeb web = new UMWeb(shareDataModel.getUrl() + "?share=1");
        web.setTitle(shareDataModel.getTitle());
        // TextUtils.isEmpty covers both null and "", and a single space replaces either, so the
        // card never gets an empty description.
        web.setDescription(TextUtils.isEmpty(shareDataModel.getDesc()) ? " " : shareDataModel.getDesc());
        web.setThumb(image);

        // share() returns at once; the result comes later through umShareListener.
        new ShareAction(context).setPlatform(shareMedia).withMedia(web).setCallback(umShareListener).share();
    }

    /**
     * Fire-and-forget count report: all three callbacks are empty, so failure or success leaves no
     * visible trace.
     */
    private static void shareTotal(Context context, String newsUuid) {
        MKBusinessListener businessListener = new MKBusinessListener() {

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
            }

            @Override
            public void onError() {

            }

            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
            }
        };
        CountDataCenter.shareTotal(newsUuid, businessListener);
    }
}
