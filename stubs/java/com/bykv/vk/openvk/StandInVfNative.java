/*
 * Stand-in for the renamed Pangle SDK (com.bykv.vk.openvk) type of the same name: only the members
 * the app calls. The reward video is a plain placeholder (see standin.ad.AdPlaceholder); callbacks
 * come on the main thread.
 */
package com.bykv.vk.openvk;

import android.app.Activity;

import standin.ad.AdPlaceholder;

final class StandInVfNative implements TTVfNative {
    static final int NO_AD = 20001;

    @Override
    public void loadRdVideoVr(VfSlot slot, RdVideoVfListener listener) {
        AdPlaceholder.post(() -> {
            if (AdPlaceholder.noFill(slot.getCodeId())) {
                listener.onError(NO_AD, "no ad for code id '" + slot.getCodeId() + "'");
                return;
            }
            Video ad = new Video(slot);
            listener.onRdVideoVrLoad(ad);
            listener.onRdVideoCached();
            listener.onRdVideoCached(ad);
        });
    }

    static final class Video implements TTRdVideoObject {
        private final VfSlot slot;
        private RdVrInteractionListener listener;
        private boolean shown;

        Video(VfSlot slot) {
            this.slot = slot;
        }

        @Override
        public void setRdVrInteractionListener(RdVrInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        @Override
        public void showRdVideoVr(Activity activity) {
            if (shown) {
                return;
            }
            AdPlaceholder.Video video = new AdPlaceholder.Video(activity, AdPlaceholder.COLOR_VF, new AdPlaceholder.Video.Events() {
                @Override
                public void onShow() {
                    if (listener != null) {
                        listener.onShow();
                    }
                }

                @Override
                public void onClick() {
                    if (listener != null) {
                        listener.onVideoBarClick();
                    }
                }

                @Override
                public void onSkip() {
                    if (listener != null) {
                        listener.onSkippedVideo();
                    }
                }

                @Override
                public void onComplete() {
                    if (listener != null) {
                        listener.onVideoComplete();
                        listener.onRdVerify(true, slot.getRewardAmount(), slot.getRewardName(), 0, "");
                    }
                }

                @Override
                public void onClose() {
                    if (listener != null) {
                        listener.onClose();
                    }
                }
            });
            shown = video.show(activity);
            if (!shown && listener != null) {
                listener.onVideoError();
            }
        }
    }
}
