/*
 * Contract for one ad backend: requestAD loads with the given parameters and listener. getAdEntity
 * returns null and destroy does nothing unless overridden, and view registration is inherited from
 * IAutoRenderInteraction.
 */
package com.zentetix.ad.impl;

import androidx.annotation.NonNull;

import com.zentetix.ad.listener.AdLoadListener;
import com.zentetix.ad.model.AdParam;

/**
 * 广告加载接口
 */
public interface AdInterface<T> extends IAutoRenderInteraction{
    String GDT_APP_ID = "YOUR_GDT_APP_ID"; // 优量汇

    /**
     * 请求广告
     * @param adParam      前端广告请求参数
     * @param adLoadListener 广告监听
     */
    void requestAD(@NonNull AdParam adParam, @NonNull AdLoadListener adLoadListener);

    /**
     * 获取广告实体
     */
    default T getAdEntity() {
        return null;
    }

    /**
     * 销毁
     */
    default void destroy() {
    }
}
