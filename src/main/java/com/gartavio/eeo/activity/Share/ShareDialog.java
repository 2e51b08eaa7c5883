/*
 * Shows a bottom dialog with share buttons for WeChat Moments, WeChat, Sina and QQ, plus an
 * optional advertising image and a cancel button. The constructor inflates the layout, wires the
 * click handlers, then fetches the ad image, which is shown only when the server returns a
 * non-empty URL. Each platform button checks through UMShareAPI that the client app is installed,
 * hands the stored shareModel and shareResult to ShareService.gotoShare, and dismisses the dialog;
 * otherwise it toasts an install hint. showWithShare stores the model that the buttons later pass
 * on, so it has to run before any share button is tapped.
 */
package com.gartavio.eeo.activity.Share;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garrovia.sdk.Business.MKBaseObject;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.DataCenter.ContentDetails.ContentDetailsDataCenter;
import com.garrovia.sdk.DataCenter.ContentDetails.ShareAdResponse;
import com.garrovia.sdk.Utils.AndroidUtil;
import com.garrovia.sdk.Utils.UIUtil;
import com.bumptech.glide.Glide;
import com.gartavio.eeo.R;
import com.gartavio.eeo.activity.Service.ShareService;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareDialog extends Dialog {

    private Activity activity;
    private ShareModel shareModel;
    private View mShareLayout;
    private ShareService.ShareResult shareResult;
    private ImageView ivPic;
    private RelativeLayout rlAd;

    /**
     * Order matters: initListener needs the mShareLayout that initPop inflates, and the ad
     * callback touches ivPic, which initPop assigns.
     */
    public ShareDialog(Activity activity) {
        super(activity, R.style.DialogShareStyleBottom);
        this.activity = activity;
        initPop();
        initListener();
        getShareAd();
    }

    /**
     * 请求分享广告图片
     */
    private void getShareAd() {
        ContentDetailsDataCenter.getShareAd(new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                ShareAdResponse shareAdResponse = (ShareAdResponse) mkBaseObject;
                // The ad view is shown only for a non-null, non-empty image URL; in every other
                // success case it is set to GONE so no blank strip is left. Glide loads the image
                // asynchronously into ivPic.
                if (shareAdResponse != null && shareAdResponse.getShare_ad_img() != null && shareAdResponse.getShare_ad_img().length() > 0) {
                    ivPic.setVisibility(View.VISIBLE);
                    Glide.with(activity).load(shareAdResponse.getShare_ad_img()).into(ivPic);
                } else {
                    ivPic.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {

            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 初始化分享弹窗
     */
    private void initPop() {
        // Inflated with no parent; views are looked up on this root, because the dialog has no
        // content until setContentView runs.
        mShareLayout = LayoutInflater.from(activity).inflate(R.layout.share_dialog, null);

        ivPic = (ImageView) mShareLayout.findViewById(R.id.iv_pic);

        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(mShareLayout);

        // Dialog.findViewById searches the content view, so this lookup works only after
        // setContentView.
        rlAd = (RelativeLayout) findViewById(R.id.iv_ad);
        // The cast requires ivPic's parent in share_dialog to be a RelativeLayout; otherwise it
        // throws ClassCastException.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) ivPic.getLayoutParams();
        // The width fills the screen; for example, a 1080 px wide screen gives a 1080 x 154 image,
        // because integer division truncates 1080/7 = 154.28.
        linearParams.width = AndroidUtil.getScreenWidth(getContext());
        // 广告图高度为屏幕宽度的1/7
        linearParams.height = AndroidUtil.getScreenWidth(getContext()) / 7;
        ivPic.setLayoutParams(linearParams);

    }

    /**
     * 监听事件
     */
    private void initListener() {
        // All four platform handlers follow the same pattern: check that the client is installed,
        // share, then dismiss.
        mShareLayout.findViewById(R.id.share_friend_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMShareAPI mShareAPI = UMShareAPI.get(activity);
                // Checking first keeps the share from starting for an app that is not installed;
                // the user sees a toast instead.
                boolean install = mShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN_CIRCLE);
                if (install) {
                    ShareService.gotoShare(activity, ShareService.Type.WXMOMENT, shareModel, shareResult);
                    // Dismiss runs after gotoShare, so the share has already been started with
                    // this dialog's shareModel.
                    dismiss();
                } else {
                    UIUtil.toast(activity, "请安装微信客户端");
                }
            }
        });
        mShareLayout.findViewById(R.id.share_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMShareAPI mShareAPI = UMShareAPI.get(activity);
                boolean install = mShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN);
                if (install) {
                    ShareService.gotoShare(activity, ShareService.Type.WEIXIN, shareModel, shareResult);
                    dismiss();
                } else {
                    UIUtil.toast(activity, "请安装微信客户端");
                }
            }
        });
        mShareLayout.findViewById(R.id.share_sina).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMShareAPI mShareAPI = UMShareAPI.get(activity);
                boolean install = mShareAPI.isInstall(activity, SHARE_MEDIA.SINA);
                if (install) {
                    ShareService.gotoShare(activity, ShareService.Type.SINA, shareModel, shareResult);
                    dismiss();
                } else {
                    UIUtil.toast(activity, "请安装新浪微博客户端");
                }
            }
        });

        mShareLayout.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mShareLayout.findViewById(R.id.share_qq_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMShareAPI mShareAPI = UMShareAPI.get(activity);
                boolean install = mShareAPI.isInstall(activity, SHARE_MEDIA.QQ);
                if (install) {
                    ShareService.gotoShare(activity, ShareService.Type.QQ, shareModel, shareResult);
                    dismiss();
                } else {
                    UIUtil.toast(activity, "请安装QQ客户端");
                }
            }
        });
        // Assigned after the click listeners are registered, but the listeners read this field
        // only when clicked, so they see this instance.
        shareResult = new ShareService.ShareResult() {
            @Override
            public void onComplete() {
                UIUtil.toast(activity, "分享成功");

            }

            @Override
            public void onError() {
                UIUtil.toast(activity, "分享失败");
            }

            @Override
            public void onCancel() {
                UIUtil.toast(activity, "分享失败");
            }
        };

    }

    /**
     * Hides the whole share-button area and shows the dialog with only the remaining content.
     */
    public void showWithoutShare() {
        mShareLayout.findViewById(R.id.share_layout).setVisibility(View.GONE);
        // The isShowing guard avoids a second show() on a visible dialog; any exception from
        // show() is ignored, and the dialog simply does not appear.
        if (!isShowing()) {
            try {
                show();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 显示分享弹窗
     */
    public void showWithShare(final ShareModel shareModel) {
        // The model is replaced even when the dialog is already visible, so the next button tap
        // shares this item.
        this.shareModel = shareModel;
        if (!isShowing()) {
            try {
                show();
            } catch (Exception e) {
            }
        }
    }
}
