/*
 * Shows a share-target picker in a Dialog and turns a tap on one of its rows into a share.
 * showShareDialog builds and shows the dialog, then setOnClickListener wires the rows to it. Each
 * share row goes through onClickPositive, which closes the dialog, stores the chosen platform in
 * the CmShareBean, calls cmShare.to() and then tells the optional callback. The same dialog, bean,
 * CmShare and callback are captured by every row listener.
 */
package com.cmcm.cmgame.sharelib.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.cmcm.cmgame.sharelib.CmShare;
import com.cmcm.cmgame.sharelib.CmShareBean;
import com.obbedor.fun.R;

/**
 * Dialog 形式的分享
 */
public class ShareDialog {
    private void onClickPositive(Dialog dialog, CmShareBean shareBean, CmShare cmShare, CmShare.SHARE_MEDIA share_media
            , IDialogCallBack iDialogCallBack ) {
        // The dialog is cancelled before sharing starts, so it is gone however the share call
        // turns out.
        dialog.cancel();
        // The platform is written into the bean before cmShare.to() runs, and the callback gets
        // the value read back from the bean rather than the raw parameter.
        shareBean.setMedia(share_media);
        cmShare.to();

        if (iDialogCallBack != null) {
            iDialogCallBack.onClickPositive(shareBean.getMedia());
        }
    }

    /**
     * Each of the five rows is looked up by id and skipped if absent, so a custom view passed to
     * the six-argument overload may leave any of them out. The four share rows differ only in the
     * media constant; the cancel row closes the dialog without calling the callback.
     */
    private void setOnClickListener(Context context, View view, final Dialog dialog
            , final CmShareBean shareBean, final CmShare cmShare, final IDialogCallBack iDialogCallBack) {
        View shareWechatFriendView = view.findViewById(R.id.share_wechat_friend_ly);
        if (shareWechatFriendView != null) {
            shareWechatFriendView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickPositive(dialog, shareBean, cmShare, CmShare.SHARE_MEDIA.WEIXIN, iDialogCallBack);
                }
            });
        }

        View shareWechatFriendCircleView = view.findViewById(R.id.share_wechat_friend_circle_ly);
        if (shareWechatFriendCircleView != null) {

            shareWechatFriendCircleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickPositive(dialog, shareBean, cmShare, CmShare.SHARE_MEDIA.WEIXIN_CIRCLE, iDialogCallBack);
                }
            });
        }

        View shareQQFriendView = view.findViewById(R.id.share_qq_friend_ly);
        if (shareQQFriendView != null) {
            shareQQFriendView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickPositive(dialog, shareBean, cmShare, CmShare.SHARE_MEDIA.QQ, iDialogCallBack);
                }
            });
        }

        View shareQZoneView = view.findViewById(R.id.share_qzone_ly);
        if (shareQZoneView != null) {
            shareQZoneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickPositive(dialog, shareBean, cmShare, CmShare.SHARE_MEDIA.QZONE, iDialogCallBack);
                }
            });

        }

        View cancelView = view.findViewById(R.id.cancel_ly);
        if (cancelView != null) {
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
        }
    }

    /**
     * Listeners are attached after show(), and gravity is applied to the dialog's window after
     * show(); this is the overload a caller uses to supply its own layout and position.
     */
    public Dialog showShareDialog(Activity activity, View shareView, int gravity, CmShareBean shareBean, CmShare cmShare, IDialogCallBack iDialogCallBack) {
        shareView.findViewById(R.id.cancel_ly);
        Dialog dialog = new Dialog(activity, R.style.Cmgame_Sdk_Dialog_Theme_NoTitle);
        dialog.setContentView(shareView);

        dialog.show();
        dialog.getWindow().setGravity(gravity);

        setOnClickListener(activity, shareView, dialog, shareBean, cmShare, iDialogCallBack);
        return dialog;
    }

    /**
     * Inflates the built-in share layout with no parent and shows it at Gravity.BOTTOM through the
     * overload above.
     */
    public Dialog showShareDialog(Activity activity, CmShareBean shareBean, CmShare cmShare, IDialogCallBack iDialogCallBack) {
        View shareView = View.inflate(activity, R.layout.cmgame_sdk_dialog_share, null);
        // The large minimum width is set on the inflated view before it becomes the dialog's
        // content.
        shareView
                .setMinimumWidth(10000);
        return  showShareDialog(activity, shareView, Gravity.BOTTOM , shareBean, cmShare, iDialogCallBack);
    }


}
