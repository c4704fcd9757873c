/*
 * Stand-in for the Pangle (TT, com.bytedance.sdk.openadsdk) ad SDK type of the same name: only the
 * members the app calls. Ads are plain placeholders (see standin.ad.AdPlaceholder); callbacks come
 * on the main thread.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** Shown over the activity: onAdShow; at its end onVideoComplete; Skip gives onSkippedVideo; Close gives onAdClose. */
public interface TTFullScreenVideoAd {
    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity);

    interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
