/*
 * Describes one ad slot as public fields with getters and chainable setters that each return the
 * same instance, and orders configs so that a higher priority sorts first.
 */
package com.cmcm.cmgame.adnew.data;

public class AdConfig implements Comparable<AdConfig> {

    // 广告位 id
    public String adId;

    // 广告商
    public String adSource;

    // 广告类型
    public String adType;

    // 页面类型
    public String pageType;

    // 广告配置优先级
    public int priority;

    // 广告曝光点
    public int exposedActon;

    @Override
    public int compareTo(AdConfig o) {
        // A null argument ranks after this config, since returning -1 places this one first.
        if (null == o) {
            return -1;
        }
        // Negating the difference gives descending order: with this.priority 5 and o.priority 3
        // the result is -2, so this sorts ahead of o, and equal priorities return 0.
        return - (this.priority - o.priority);
    }

    public String getAdId() {
        return adId;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getAdType() {
        return adType;
    }

    public int getExposedActon() {
        return exposedActon;
    }

    public String getPageType() {
        return pageType;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 链式设置变量
    ///////////////////////////////////////////////////////////////////////////

    public AdConfig setAdId(String adId) {
        this.adId = adId;
        return this;
    }


    public AdConfig setAdSource(String adSource) {
        this.adSource = adSource;
        return this;
    }

    public AdConfig setAdType(String adType) {
        this.adType = adType;
        return this;
    }

    public AdConfig setExposedActon(int exposedActon) {
        this.exposedActon = exposedActon;
        return this;
    }

    public AdConfig setPageType(String pageType) {
        this.pageType = pageType;
        return this;
    }

    public AdConfig setPriority(int priority) {
        this.priority = priority;
        return this;
    }

}
