/*
 * Stand-in for the renamed Pangle SDK (com.bykv.vk.openvk) type of the same name: only the members
 * the app calls. The reward video is the TT SDK stand-in's (StandInAds) in this SDK's colour and
 * under this SDK's names; callbacks come on the main thread.
 */
package com.bykv.vk.openvk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.StandInAds;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import standin.ad.AdPlaceholder;

final class StandInVfNative implements TTVfNative {

    @Override
    public void loadRdVideoVr(VfSlot slot, RdVideoVfListener listener) {
        StandInAds.loadRewardVideo(slot.adSlot, AdPlaceholder.COLOR_VF, new TTAdNative.RewardVideoAdListener() {
            private Video video;

            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                video = new Video(ad);
                listener.onRdVideoVrLoad(video);
            }

            @Override
            public void onRewardVideoCached() {
                listener.onRdVideoCached();
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                listener.onRdVideoCached(video);
            }
        });
    }

    static final class Video implements TTRdVideoObject {
        private final TTRewardVideoAd ad;

        Video(TTRewardVideoAd ad) {
            this.ad = ad;
        }

        @Override
        public void setRdVrInteractionListener(RdVrInteractionListener listener) {
            ad.setRewardAdInteractionListener(listener == null ? null : new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    listener.onShow();
                }

                @Override
                public void onAdVideoBarClick() {
                    listener.onVideoBarClick();
                }

                @Override
                public void onAdClose() {
                    listener.onClose();
                }

                @Override
                public void onVideoComplete() {
                    listener.onVideoComplete();
                }

                @Override
                public void onVideoError() {
                    listener.onVideoError();
                }

                @Override
                public void onRewardVerify(boolean verify, int amount, String name, int errorCode, String errorMsg) {
                    listener.onRdVerify(verify, amount, name, errorCode, errorMsg);
                }

                @Override
                public void onSkippedVideo() {
                    listener.onSkippedVideo();
                }
            });
        }

        /**
         * Empty: the listener is dropped and never called. The Pangle SDK reports an app-download
         * ad's progress to this listener.
         */
        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        @Override
        public void showRdVideoVr(Activity activity) {
            ad.showRewardVideoAd(activity);
        }
    }
}
