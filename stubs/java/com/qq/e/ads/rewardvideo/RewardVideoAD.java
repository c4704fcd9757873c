/*
 * Stand-in for the GDT (Tencent YLH) ad SDK class of the same name: only the members the app calls.
 * Ads are plain placeholders (see standin.ad.AdPlaceholder); callbacks come on the main thread.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import standin.ad.AdPlaceholder;

/**
 * loadAD: onADLoad, onVideoCached (or onError for an unserved placement). showAD lays the video over
 * the activity: onADShow, onADExpose; a click gives onADClick; played to its end it gives
 * onVideoComplete and onReward; Close gives onADClose. Skip ends it without the reward.
 */
public class RewardVideoAD {
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;
    private long expireTimestamp;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this(context, null, posId, listener);
    }

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdPlaceholder.post(() -> {
            if (AdPlaceholder.noFill(posId)) {
                listener.onError(AdError.noAd(posId));
                return;
            }
            loaded = true;
            shown = false;
            expireTimestamp = SystemClock.elapsedRealtime() + 30 * 60 * 1000L;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD() {
        showAD(context instanceof Activity ? (Activity) context : null);
    }

    public void showAD(Activity activity) {
        if (!loaded || shown) {
            listener.onError(new AdError(4014, "ad not loaded or already shown"));
            return;
        }
        AdPlaceholder.Video video = new AdPlaceholder.Video(activity == null ? context : activity,
                AdPlaceholder.COLOR_GDT, new AdPlaceholder.Video.Events() {
            @Override
            public void onShow() {
                listener.onADShow();
                listener.onADExpose();
            }

            @Override
            public void onClick() {
                listener.onADClick();
            }

            @Override
            public void onSkip() {
            }

            @Override
            public void onComplete() {
                listener.onVideoComplete();
                Map<String, Object> reward = new HashMap<>();
                reward.put("transId", UUID.randomUUID().toString());
                listener.onReward(reward);
            }

            @Override
            public void onClose() {
                listener.onADClose();
            }
        });
        if (!video.show(activity)) {
            listener.onError(new AdError(4015, "no activity to show the ad in"));
            return;
        }
        shown = true;
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }
}
