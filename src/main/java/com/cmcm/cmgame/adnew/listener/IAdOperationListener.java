/*
 * Callbacks for a shown ad's events: display, click, close, skip, countdown end, reward, and the
 * bindAd outcome.
 */
package com.cmcm.cmgame.adnew.listener;

/**
 * 广告结果展示后的操作监听：展示、点击、关闭、跳过、倒计时结束、奖励完成，以及 bindAd 的结果
 */
public interface IAdOperationListener {

    void onAdShowed();

    void onAdShowFailed();

    void onAdClicked();

    void onAdClosed();

    void onSkip();

    void onCountdownFinish();

    void onRewardFinish();

    void onBindAdCallback(boolean result);
}
