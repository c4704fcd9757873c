/*
 * Stand-in for the Pangle (TT, com.bytedance.sdk.openadsdk) ad SDK type of the same name: only the
 * members the app calls. Ads are plain placeholders (see standin.ad.AdPlaceholder); callbacks come
 * on the main thread.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

/** render gives onRenderSuccess with the ad's view; on screen onAdShow; the close control opens the dislike callback. */
public interface TTNativeExpressAd {
    void render();

    void destroy();

    void setSlideIntervalTime(int intervalMs);

    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
