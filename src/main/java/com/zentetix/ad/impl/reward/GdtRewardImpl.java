/*
 * Loads a GDT rewarded video through RewardVideoAD and relays its callbacks to an AdLoadListener.
 * requestAD builds the ad from the context, app id and code id, keeps it in mRewardVideoAD, then
 * starts loading. When the video is cached, the ad is shown at once and loadAdSuccess is reported
 * with no view. Show, click, close and error go to the matching listener methods, and video
 * completion is reported as onAdDismiss.
 */
package com.zentetix.ad.impl.reward;

import androidx.annotation.NonNull;

import com.zentetix.ad.impl.AdInterface;
import com.zentetix.ad.listener.AdLoadListener;
import com.zentetix.ad.model.AdParam;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class GdtRewardImpl implements AdInterface<RewardVideoAD> {

    /**
     * Holds the ad built by the latest requestAD call and is returned by getAdEntity. It is null
     * until requestAD runs and is never cleared afterwards.
     */
    public RewardVideoAD mRewardVideoAD;

    @Override
    public RewardVideoAD getAdEntity() {
        return mRewardVideoAD;
    }

    @Override
    public void requestAD(@NonNull AdParam param, @NonNull AdLoadListener listener) {
        mRewardVideoAD = new RewardVideoAD(
                param.getContext(),
                param.getAppId(),
                param.getAdCodeId(),
                new RewardVideoADListener() {

                    /**
                     * Shows the video as soon as it is cached.
                     */
                    @Override
                    public void onVideoCached() {
                        if (mRewardVideoAD != null) {
                            mRewardVideoAD.showAD();
                        }

                        // Success is reported after showAD with a null argument, because no view
                        // is handed to the caller for this ad.
                        listener.loadAdSuccess(null);
                    }

                    @Override
                    public void onADLoad() {

                    }

                    @Override
                    public void onADShow() {
                        listener.onAdShow();
                    }

                    @Override
                    public void onADExpose() {

                    }

                    @Override
                    public void onReward(Map map) {

                    }

                    @Override
                    public void onADClick() {
                        listener.onAdClick();
                    }

                    @Override
                    public void onVideoComplete() {
                        listener.onAdDismiss();
                    }

                    @Override
                    public void onADClose() {
                        listener.onADClose();
                    }

                    @Override
                    public void onError(AdError adError) {
                        // The numeric SDK error code is turned into a string to fit the listener's
                        // signature.
                        listener.loadAdError(
                                String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
                    }
                });
        // Loading starts only after the field is assigned, so onVideoCached can show the ad from
        // the field.
        mRewardVideoAD.loadAD();
    }
}
