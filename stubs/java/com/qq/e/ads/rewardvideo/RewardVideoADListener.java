/*
 * Stand-in for the GDT (Tencent YLH) ad SDK class of the same name: only the members the app calls.
 * Ads are plain placeholders (see standin.ad.AdPlaceholder); callbacks come on the main thread.
 */
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public interface RewardVideoADListener {
    void onADLoad();

    void onVideoCached();

    void onADShow();

    void onADExpose();

    void onReward(Map<String, Object> map);

    void onADClick();

    void onVideoComplete();

    void onADClose();

    void onError(AdError error);
}
