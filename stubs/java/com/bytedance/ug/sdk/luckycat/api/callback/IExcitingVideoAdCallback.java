/*
 * Stand-in for the luckycat (reward tasks) SDK's reward-video callback (com.bytedance.ug.sdk.luckycat,
 * a vendor SDK no registry serves): the exciting-video action answers a reward-video request here.
 */
package com.bytedance.ug.sdk.luckycat.api.callback;

public interface IExcitingVideoAdCallback {
    void onSuccess(boolean rewardVerify);

    void onFailed(int errorCode, int detailCode, String message);
}
