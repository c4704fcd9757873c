/*
 * Stand-in for the renamed Pangle SDK (com.bykv.vk.openvk) type of the same name: only the members
 * the app calls. The reward video is a plain placeholder (see standin.ad.AdPlaceholder); callbacks
 * come on the main thread.
 */
package com.bykv.vk.openvk;

public interface TTVfNative {
    /** Answers on the main thread: onRdVideoVrLoad, onRdVideoCached() and onRdVideoCached(obj), or onError for an empty code id. */
    void loadRdVideoVr(VfSlot slot, RdVideoVfListener listener);

    interface RdVideoVfListener {
        void onError(int code, String message);

        void onRdVideoVrLoad(TTRdVideoObject ad);

        void onRdVideoCached();

        void onRdVideoCached(TTRdVideoObject ad);
    }
}
