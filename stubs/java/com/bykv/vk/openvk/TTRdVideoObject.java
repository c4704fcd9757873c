/*
 * Stand-in for the renamed Pangle SDK (com.bykv.vk.openvk) type of the same name: only the members
 * the app calls. The reward video is a plain placeholder (see standin.ad.AdPlaceholder); callbacks
 * come on the main thread.
 */
package com.bykv.vk.openvk;

import android.app.Activity;

/** Shown over the activity: onShow; at its end onVideoComplete and onRdVerify (the five-argument form); Skip gives onSkippedVideo; Close gives onClose. */
public interface TTRdVideoObject {
    void setRdVrInteractionListener(RdVrInteractionListener listener);

    void setDownloadListener(TTAppDownloadListener listener);

    void showRdVideoVr(Activity activity);

    interface RdVrInteractionListener {
        void onShow();

        void onVideoBarClick();

        void onClose();

        void onVideoComplete();

        void onVideoError();

        void onRdVerify(boolean verify, int amount, String name);

        void onRdVerify(boolean verify, int amount, String name, int errorCode, String errorMsg);

        void onSkippedVideo();
    }
}
