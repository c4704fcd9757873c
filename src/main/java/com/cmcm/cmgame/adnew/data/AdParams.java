/*
 * Carries the per-request values a loader reads, namely the banner container, width in dp, game id
 * and name, and how many ads to ask for. It is built through the nested builder, which writes
 * straight into one instance it owns.
 */
package com.cmcm.cmgame.adnew.data;

import android.view.ViewGroup;

import androidx.annotation.IntRange;

/**
 * 加载广告时需要用到的参数，如游戏 Id、Banner 广告容器、宽度和加载数量，
 * 通过 {@link AdParamsBuilder} 构建
 */

public class AdParams {

    // 默认加载广告数
    public static final int DEFAULT_LOAD_AD_COUNT = 1;

    // Banner 广告容器
    public ViewGroup bannerContainer;

    // 请求广告时候需要的宽度
    public int widthDp;

    // 游戏Id
    public String gameId;

    // 游戏名称
    public String gameName;

    // 请求广告时候需要的广告数量
    public int loadAdCount = DEFAULT_LOAD_AD_COUNT;

    public AdParams() {

    }

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public int getLoadAdCount() {
        return loadAdCount;
    }

    public int getWidthDp() {
        return widthDp;
    }

    public static AdParamsBuilder createBuild() {
        return new AdParamsBuilder();
    }

    public static class AdParamsBuilder {

        /**
         * The builder creates its AdParams once, so every setter mutates that object and every
         * build() call returns the same instance.
         */
        public final AdParams params = new AdParams();

        public AdParamsBuilder setLoadAdCount(@IntRange(from = 1) int loadAdCount) {
            // Zero or negative counts throw IllegalArgumentException at runtime, enforcing what
            // the @IntRange annotation only flags to lint.
            if (loadAdCount > 0) {
                params.loadAdCount = loadAdCount;
            } else {
                throw new IllegalArgumentException("loadAdCount must > 0");
            }
            return this;
        }

        public AdParamsBuilder setBannerContainer(ViewGroup bannerContainer) {
            params.bannerContainer = bannerContainer;
            return this;
        }

        public AdParamsBuilder setGameId(String gameId) {
            params.gameId = gameId;
            return this;
        }

        public AdParams build() {
            return params;
        }

        public AdParamsBuilder setWidthDp(int width) {
            // Left unset, widthDp stays at the int default of 0.
            params.widthDp = width;
            return this;
        }
    }

}
