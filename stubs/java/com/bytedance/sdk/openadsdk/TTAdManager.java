/*
 * Stand-in for the Pangle (TT, com.bytedance.sdk.openadsdk) ad SDK type of the same name: only the
 * members the app calls. Ads are plain placeholders (see standin.ad.AdPlaceholder); callbacks come
 * on the main thread.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);
}
