/*
 * Forwards ad show and click events from the feed SDK's listener to AdClickPost as statistics
 * reports, keyed by the ad slot id.
 */
package com.obbedor.fun.business.haotu;

import android.text.TextUtils;

import com.zentetix.ad.post.AdClickPost;
import com.yilan.sdk.ylad.YLAdListener;

/**
 * 好兔广告上报
 */
public class YLAdListenerProxy extends YLAdListener {

    public static final String TAG = "YLAdListenerProxy";

    // 第三方上报
    private void dataTracker(String adId, int event) {
        // The event code is 0 for a show and 1 for a click, as passed by the callbacks below. All
        // other arguments are fixed.
        AdClickPost.adStatisticsNewReport("好兔SDK", "好兔SDK广告事件上报", 0, "0", adId, 10, event, 10, "none");
    }

    @Override
    public void onClick(String rewardStr, int sourceId, String from, String sceneId) {
        String log = "onShow: 广告来源source" + sourceId + " 广告位pid" + sceneId;
        // Events with an empty slot id are dropped without a report.
        if (!TextUtils.isEmpty(sceneId)) {
            dataTracker(sceneId, 1);
        }
    }

    @Override
    public void onShow(String rewardStr, int sourceId, String from, String sceneId) {
        String log = "onShow: 广告来源source" + sourceId + " 广告位pid" + sceneId;
        if (!TextUtils.isEmpty(sceneId)) {
            dataTracker(sceneId, 0);
        }
    }
}
