/*
 * Stand-in for the Pangle (TT, com.bytedance.sdk.openadsdk) ad SDK type of the same name: only the
 * members the app calls. Ads are plain placeholders (see standin.ad.AdPlaceholder); callbacks come
 * on the main thread.
 */
package com.bytedance.sdk.openadsdk;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** A self-rendered ad: the app draws title, images and logo itself and registers its views for clicks. */
public interface TTNativeAd {
    /** Image modes the app tells apart. */
    int IMAGE_MODE_SMALL_IMG = 2;
    int IMAGE_MODE_LARGE_IMG = 3;
    int IMAGE_MODE_GROUP_IMG = 4;
    int IMAGE_MODE_VIDEO = 5;
    /** Interaction types: open a page, or download an app. */
    int INTERACTION_TYPE_BROWSER = 3;
    int INTERACTION_TYPE_DOWNLOAD = 4;

    String getTitle();

    String getDescription();

    TTImage getIcon();

    List<TTImage> getImageList();

    int getImageMode();

    int getInteractionType();

    Bitmap getAdLogo();

    View getAdView();

    void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener);

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
