/*
 * Stand-in for the renamed Pangle SDK (com.bykv.vk.openvk) type of the same name: only the members
 * the app calls. The reward video is a plain placeholder (see standin.ad.AdPlaceholder); callbacks
 * come on the main thread.
 */
package com.bykv.vk.openvk;

import android.content.Context;

public interface TTVfManager {
    TTVfNative createVfNative(Context context);
}
