/*
 * Three methods stay abstract, so it cannot be a lambda. The four default methods, progress
 * updates included, do nothing unless overridden.
 */
package com.zentetix.ad.listener;

/**
 * 自渲染信息流视频播放监听：加载、出错、播完必须处理，其余按需覆写
 */
public interface FeedAdVideoListener {

    void onVideoLoad();

    void onVideoError(int errorCode, String message);

    void onVideoAdComplete();

    default void onVideoAdStartPlay() {
    }

    default void onVideoPaused() {
    }

    default void onVideoAdContinuePlay() {
    }

    default void onProgressUpdate(long current, long duration) {
    }
}
