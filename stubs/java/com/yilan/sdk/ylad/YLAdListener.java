/*
 * Stand-in for the short-video SDK's ad listener (com.yilan.sdk.ylad): the feed calls onShow when
 * an ad row comes on screen and onClick when it is tapped, with the ad source and placement
 * (sceneId). The app subclasses it.
 */
package com.yilan.sdk.ylad;

public class YLAdListener {

    public void onShow(String rewardStr, int sourceId, String from, String sceneId) {
    }

    public void onClick(String rewardStr, int sourceId, String from, String sceneId) {
    }
}
