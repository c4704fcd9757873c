/*
 * Two methods stay abstract, so the interface cannot be written as a lambda. Every default method,
 * returnAdLoader included, does nothing unless overridden.
 */
package com.zentetix.ad.listener;

import android.view.View;

import com.zentetix.ad.impl.AbstractAdLoader;

/**
 * 广告加载监听：加载成功或失败必须处理，其余事件按需覆写（默认不处理）
 */
public interface AdLoadListener {

    /**
     * 广告加载失败
     */
    void loadAdError(String code, String message);

    /**
     * 广告加载成功；view 为需要放进容器的广告视图，由 SDK 自己展示时为 null
     */
    void loadAdSuccess(View view);

    /**
     * 加载成功时先交出加载器，便于之后取广告实体
     */
    default void returnAdLoader(AbstractAdLoader adLoader) {
    }

    default void onAdShow() {
    }

    default void onAdClick() {
    }

    /**
     * 广告消失（开屏倒计时结束、视频播放完成等）
     */
    default void onAdDismiss() {
    }

    default void onAdSkip() {
    }

    default void onADClose() {
    }
}
