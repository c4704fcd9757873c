/*
 * Stand-in for the luckycat SDK: the listener the host's exciting-video action forwards each
 * reward-video event to (with the ad's code id), when one is set on LuckyCatManager.
 */
package com.bytedance.pangrowth.luckycat;

public interface RewardVideoListener {
    void onAdShow(String codeId);

    void onAdVideoBarClick(String codeId);

    void onAdClose(String codeId);

    void onVideoComplete(String codeId);

    void onVideoError(String codeId);

    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, String codeId);

    void onSkippedVideo(String codeId);
}
