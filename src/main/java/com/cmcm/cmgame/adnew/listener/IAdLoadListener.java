/*
 * Ad load callback: the loaded results on success, or source type, error code and message on
 * failure.
 */
package com.cmcm.cmgame.adnew.listener;

import com.cmcm.cmgame.adnew.result.AbstractAdResult;

import java.util.List;

/**
 * 广告加载结果的监听：加载成功时拿到一个或多个广告结果，失败时拿到广告商类型、错误码和错误信息
 */
public interface IAdLoadListener {

    void onAdLoaded(List<AbstractAdResult<?>> list);

    void onAdFailed(String sourceType, int errorCode, String errorMsg);
}
