/*
 * Stand-in for the renamed Pangle SDK (com.bykv.vk.openvk) type of the same name: only the members
 * the app calls. The reward video is a plain placeholder (see standin.ad.AdPlaceholder); callbacks
 * come on the main thread.
 */
package com.bykv.vk.openvk;

import android.content.Context;

public final class TTVfSdk {
    private static final TTVfManager MANAGER = new TTVfManager() {
        @Override
        public TTVfNative createVfNative(Context context) {
            return new StandInVfNative();
        }
    };

    private TTVfSdk() {
    }

    public static TTVfManager getVfManager() {
        return MANAGER;
    }
}
