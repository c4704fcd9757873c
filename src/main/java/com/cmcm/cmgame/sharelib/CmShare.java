/*
 * Fluent builder that fills one CmShareBean and then shares it or opens a share dialog; every
 * setter stores a field and returns this so calls can chain. to() lets CmShareCloud replace the
 * title, description, image and link with cloud values keyed by the action. It then sends QQ and
 * QZONE shares to QQShareEmptyActivity and all other media through ShareHelper, and reports the
 * share last. The showShareDialog overloads pass the same bean and this builder to ShareDialog.
 */
package com.cmcm.cmgame.sharelib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.cmcm.cmgame.sharelib.dialog.IDialogCallBack;
import com.cmcm.cmgame.sharelib.dialog.ShareDialog;

public class CmShare {
    /**
     * to() handles QQ and QZONE alike; every other value, including GIF_MAKER, DOUYIN and QRCODE,
     * goes through shareToWx, where only WEIXIN selects the single-chat helpers.
     */
    public enum SHARE_MEDIA {
        QZONE, // qq空间
        QQ,
        WEIXIN, // 微信好友
        WEIXIN_CIRCLE,  // 微信朋友圈
        GIF_MAKER, // gif表情
        DOUYIN, // 抖音
        QRCODE
    }

    /**
     * Selects which ShareHelper method shareToWx calls.
     */
    public enum SHARE_TYPE {
        SEND_TEXT,
        SEND_IMAGE ,//_表情分享
        SEND_WEB, //_图文分享
        SEND_VIDEO
    }

    /**
     * Set through with before calling to() or a dialog; the dialog methods cast it to Activity.
     */
    public Context mContext;
    /**
     * One bean per builder, and to() rewrites its fields in place.
     */
    public CmShareBean mCmShareBean = new CmShareBean();
    public ShareHelper mShareHelper = new ShareHelper();

    public CmShare with(Context context) {
        mContext = context;
        return this;
    }

    public CmShare media(SHARE_MEDIA media) {
        mCmShareBean.setMedia(media);
        return this;
    }

    public CmShare type(SHARE_TYPE type) {
        mCmShareBean.setType(type);
        return this;
    }

    public CmShare imageUrl(String imageUrl) {
        mCmShareBean.setImageUrl(imageUrl);
        return this;
    }

    public CmShare title(String title) {
        mCmShareBean.setTitle(title);
        return this;
    }

    public CmShare des(String des) {
        mCmShareBean.setDes(des);
        return this;
    }

    public CmShare position(byte b) {
        mCmShareBean.setPosition(b);
        return this;
    }

    public CmShare toUrl(String toUrl) {
        mCmShareBean.setToUrl(toUrl);
        return this;
    }

    /**
     * Must be positive before to() is called; it also names the cloud section, so action 5 reads
     * section_common_share_action_5.
     */
    public CmShare action(int action) {
        mCmShareBean.setAction(action);
        return this;
    }

    public CmShare caseId(int caseId) {
        mCmShareBean.setCaseId(caseId);
        return this;
    }

    public CmShare gameId(String gameId) {
        mCmShareBean.setGameId(gameId);
        return this;
    }

    public CmShare extParam(String extParam) {
        mCmShareBean.setUrlExtParam(extParam);
        return this;
    }

    public void to() {
        int action = mCmShareBean.getAction();

        // Throws before anything is shared or reported when the action is missing; the int default
        // of 0 and any negative value count as missing.
        if(action <= 0) {
            throw new RuntimeException("no share action");
        }

        // The cloud lookups run before dispatch so that the chosen helper and the report see the
        // final values; extParam only affects the link.
        mCmShareBean.setTitle(CmShareCloud.getShareCloudTitle(action, mCmShareBean.getTitle()));
        mCmShareBean.setDes(CmShareCloud.getShareCloudDes(action, mCmShareBean.getDes()));
        mCmShareBean.setImageUrl(CmShareCloud.getShareCloudImageUrl(action, mCmShareBean.getImageUrl()));
        mCmShareBean.setToUrl(CmShareCloud.getShareCloudToUrl(action, mCmShareBean.getToUrl(), mCmShareBean.getUrlExtParam()));

        SHARE_MEDIA ssmedia = mCmShareBean.getMedia();
        if (ssmedia == SHARE_MEDIA.QQ || ssmedia == SHARE_MEDIA.QZONE) {
            QQShareEmptyActivity.startQQShareEmptyActivity(mContext, mCmShareBean);
        } else {
            shareToWx(ssmedia, action);
        }

       // Runs after either dispatch branch, with the fixed value "2".
       new gamemoneysdk_share_info().reportShareAction(mCmShareBean, "2");
    }


    private void shareToWx(SHARE_MEDIA ssmedia, int action) {
        // The image URL after the cloud lookup serves as the media for image and video shares.
        String mediaUrl = mCmShareBean.getImageUrl();
        SHARE_TYPE type = mCmShareBean.getType();

        // If getType returns null, this switch throws NullPointerException. In every case WEIXIN
        // uses the single-chat method, and any other media, including WEIXIN_CIRCLE, uses the
        // _GROUP variant.
        switch (type) {
            case SEND_IMAGE: {
                if (ssmedia == SHARE_MEDIA.WEIXIN) {
                    mShareHelper.shareImageByMMS(mContext, mediaUrl, action);
                } else {
                    mShareHelper.shareImageByMMS_GROUP(mContext, mediaUrl, action);
                }
                break;
            }

            case SEND_TEXT: {
                if (ssmedia == SHARE_MEDIA.WEIXIN) {
                    mShareHelper.shareTextByMMS(mContext, mCmShareBean.getTitle(), action);
                } else {
                    mShareHelper.shareTextByMMS_GROUP(mContext, mCmShareBean.getTitle(), action);
                }
                break;
            }

            case SEND_VIDEO: {
                if (ssmedia == SHARE_MEDIA.WEIXIN) {
                    mShareHelper.shareVideoByMMS(mContext, mediaUrl, action);
                } else {
                    mShareHelper.shareVideoByMMS_GROUP(mContext, mediaUrl, action);
                }
                break;
            }
            // Only web shares pass the link, title and description together with the image URL.
            case SEND_WEB: {
                if (ssmedia == SHARE_MEDIA.WEIXIN) {
                    mShareHelper.downloadPicAndShareMMS(mContext,
                            mCmShareBean.getToUrl(), mCmShareBean.getTitle(), mCmShareBean.getDes(), mediaUrl, action);
                } else {
                    mShareHelper.downloadPicAndMMS_GROUP(mContext,
                            mCmShareBean.getToUrl(), mCmShareBean.getTitle(), mCmShareBean.getDes(), mediaUrl, action);
                }
                break;
            }
        }
    }

    public void showShareDialog() {
        if(!(mContext instanceof Activity)) {
            new Throwable("dialog context not activity");
        }
        // A context that is not an Activity fails at this cast with ClassCastException; the same
        // holds for the other dialog overloads.
        Activity activity = (Activity)mContext;
        new ShareDialog().showShareDialog(activity, mCmShareBean, this, null);
    }

    public void showShareDialog(IDialogCallBack mDialogCallBack) {
        if(!(mContext instanceof Activity)) {
            new Throwable("dialog context not activity");
        }
        Activity activity = (Activity)mContext;
        new ShareDialog().showShareDialog(activity, mCmShareBean, this, mDialogCallBack);
    }

    /**
     * The null argument resolves to the callback overload, because an int parameter cannot take
     * null, so the dialog anchors with Gravity.BOTTOM and no callback.
     */
    public void showShareDialog(View imvShare) {  showShareDialog(imvShare,null);  }

    /**
     * x fills the place that the callback overload fills with Gravity.BOTTOM, and no callback is
     * passed.
     */
    public void showShareDialog(View imvShare, int x) {
        if(!(mContext instanceof Activity)) {
            new Throwable("dialog context not activity");
        }
        Activity activity = (Activity)mContext;
        new ShareDialog().showShareDialog(activity, imvShare, x, mCmShareBean, this, null);
    }

    public void showShareDialog(View imvShare, IDialogCallBack mDialogCallBack) {
        if(!(mContext instanceof Activity)) {
            new Throwable("dialog context not activity");
        }
        Activity activity = (Activity)mContext;
        new ShareDialog().showShareDialog(activity, imvShare, Gravity.BOTTOM, mCmShareBean, this, mDialogCallBack);
    }
}
