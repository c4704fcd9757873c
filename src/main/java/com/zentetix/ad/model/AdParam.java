/*
 * Request parameters that can only be made through the nested Builder, since the constructor is
 * private. build() copies the Builder's values into the public fields of a new AdParam, so later
 * Builder calls don't change an AdParam built earlier. adCodeId and appId are not in the Builder
 * and stay null until their setters run. templateDraw has no setter either and stays false unless
 * the public field is assigned.
 */
package com.zentetix.ad.model;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

/**
 * 前端广告请求参数：广告 code、类型、上下文、容器、期望尺寸等由 Builder 设置；
 * 广告位 id 和应用 id 由加载器按开关配置逐个广告位改写
 */
public class AdParam {

    public Context context;
    public Activity activity;
    public String adCode;
    public int adType;
    public FrameLayout adContainer;
    /**
     * Width and height are 0 when the Builder never set them.
     */
    public int width;
    public int height;
    public boolean vertical;
    public boolean preload;
    public boolean templateDraw;

    public String adCodeId;
    public String appId;

    /**
     * Copies the nine Builder values; templateDraw, adCodeId and appId keep their defaults.
     */
    private AdParam(Builder builder) {
        this.context = builder.context;
        this.activity = builder.activity;
        this.adCode = builder.adCode;
        this.adType = builder.adType;
        this.adContainer = builder.adContainer;
        this.width = builder.width;
        this.height = builder.height;
        this.vertical = builder.vertical;
        this.preload = builder.preload;
    }

    public Context getContext() {
        return context;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAdCode() {
        return adCode;
    }

    public int getAdType() {
        return adType;
    }

    public FrameLayout getAdContainer() {
        return adContainer;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isVertical() {
        return vertical;
    }

    public boolean isPreload() {
        return preload;
    }

    public boolean isTemplateDraw() {
        return templateDraw;
    }

    public String getAdCodeId() {
        return adCodeId;
    }

    public void setAdCodeId(String adCodeId) {
        this.adCodeId = adCodeId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Each setter returns the same Builder for chaining. Unset ints stay 0, booleans false and
     * references null. build() checks none of them, so a missing adCode or container reaches the
     * AdParam as null.
     */
    public static class Builder {
        private Context context;
        private Activity activity;
        private String adCode;
        private int adType;
        private FrameLayout adContainer;
        private int width;
        private int height;
        private boolean vertical;
        private boolean preload;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setAdCode(String adCode) {
            this.adCode = adCode;
            return this;
        }

        public Builder setAdType(int adType) {
            this.adType = adType;
            return this;
        }

        public Builder setAdContainer(FrameLayout adContainer) {
            this.adContainer = adContainer;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setVertical(boolean vertical) {
            this.vertical = vertical;
            return this;
        }

        /**
         * enablePreload(false) is also allowed and clears an earlier true.
         */
        public Builder enablePreload(boolean preload) {
            this.preload = preload;
            return this;
        }

        /**
         * Each call makes a new AdParam from the Builder's current values, so one Builder can
         * produce several params.
         */
        public AdParam build() {
            return new AdParam(this);
        }
    }
}
