/*
 * Process-wide pool of ad views keyed by ad code. preloadViews holds the latest view stored for a
 * code, usedViews holds the view already handed out, and adInterfaceCache maps each view to the
 * AdInterface that must be destroyed with it. putViewCache fills the pool, and getViewCache hands
 * out views, swapping in a newer preload or reusing the current one. All three are plain HashMaps
 * with no locking, shared by every caller.
 */
package com.zentetix.ad.impl;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.HashMap;
import java.util.Objects;

/**
 * 广告池帮助类
 */
public final class AdPoolHelper {
    public final HashMap<String, View> preloadViews = new HashMap<>();
    public final HashMap<String, View> usedViews = new HashMap<>();
    public final HashMap<View, AdInterface<?>> adInterfaceCache = new HashMap<>();

    /**
     * Only Holder constructs the instance, lazily on first access to it.
     */
    private AdPoolHelper() {
    }

    public static AdPoolHelper get() {
        return Holder.AD_POOL_HELPER;
    }

    private AdInterface<?> getAdInterface(View view) {
        if (view == null) {
            return null;
        }
        return adInterfaceCache.get(view);
    }

    /**
     * An interface already registered for this view is destroyed before it is replaced, so at most
     * one interface is kept per view.
     */
    private void putAdInterface(View view, AdInterface<?> adInterface) {
        if (view != null && adInterface != null) {
            AdInterface<?> oldInterface = adInterfaceCache.get(view);
            if (oldInterface != null) {
                oldInterface.destroy();
            }
            adInterfaceCache.put(view, adInterface);
        }
    }

    /**
     * Example: after putViewCache("a", A), get returns A and marks it used. After
     * putViewCache("a", B), get detaches and destroys A and returns B. A further get with no new
     * preload detaches B from its parent and returns it again.
     */
    public View getViewCache(@NonNull String adCode) {
        View usedView = usedViews.get(adCode);
        View cacheView = preloadViews.get(adCode);
        // cacheView 不等于 usedView 时，删除广告
        if (usedView != null && cacheView != null && !Objects.equals(usedView, cacheView)) {
            ViewGroup parent = (ViewGroup) usedView.getParent(); // 获取viewGroup
            if (parent != null) { // 移除视图
                parent.removeView(usedView);
            }
            AdInterface<?> adInterface = getAdInterface(usedView);
            if (adInterface != null) {
                adInterface.destroy();
            }
            adInterfaceCache.remove(usedView);
            usedViews.remove(adCode);
            usedView = null;
        }

        if (usedView != null) { //已使用过，脱离父容器后复用
            ViewGroup parent = (ViewGroup) usedView.getParent(); // 获取viewGroup
            if (parent != null) { // 移除视图
                parent.removeView(usedView);
            }
            return usedView;
        }

        if (cacheView != null) {
            usedViews.put(adCode, cacheView);
        }
        return cacheView;
    }

    public void putViewCache(String adCode, View view, AdInterface<?> adInterface) {
        if (!TextUtils.isEmpty(adCode) && view != null) {
            View oldView = preloadViews.put(adCode, view);
            // The old preloaded view is destroyed only when it is a different view and is not the
            // one in use. This keeps a view currently on screen alive when a newer one is
            // preloaded.
            if (oldView != null && oldView != view && oldView != usedViews.get(adCode)) {
                AdInterface<?> oldInterface = adInterfaceCache.remove(oldView);
                if (oldInterface != null) {
                    oldInterface.destroy();
                }
            }
            putAdInterface(view, adInterface);
        }
    }

    /**
     * 销毁指定广告位的广告
     */
    public void releaseSpecifyPageAd(@NonNull String adCode) {
        // Nothing happens for a code that has only been preloaded and never handed out. The used
        // view is destroyed but not detached from its parent here.
        View usedView = usedViews.get(adCode);
        if (usedView == null) {
            return;
        }

        AdInterface<?> adInterface = getAdInterface(usedView);
        if (adInterface != null) {
            adInterface.destroy();
            adInterfaceCache.remove(usedView);
        }
        usedViews.remove(adCode);
        preloadViews.remove(adCode);
    }

    /**
     * 销毁所有缓存的广告
     */
    public void removeAllAdViews() {
        // Interfaces are destroyed before the maps are cleared, because clearing first would lose
        // the view-to-interface links.
        Collection<View> usedValues = usedViews.values();
        for (View value : usedValues) {
            AdInterface<?> adInterface = getAdInterface(value);
            if (adInterface != null) {
                adInterface.destroy();
            }
        }
        Collection<View> preloadValues = preloadViews.values();
        for (View preloadValue : preloadValues) {
            AdInterface<?> adInterface = getAdInterface(preloadValue);
            if (adInterface != null) {
                adInterface.destroy();
            }
        }
        usedViews.clear();
        preloadViews.clear();
        adInterfaceCache.clear();
    }

    /**
     * 让广告脱离父容器，但是并不删除使用缓存
     */
    public void removeParentContainerFromUsed(@NonNull String adCode) {
        // The maps are left unchanged, so the next getViewCache for this code can return the same
        // view and attach it again.
        View usedView = usedViews.get(adCode);
        if (usedView == null) {
            return;
        }

        ViewGroup parent = (ViewGroup) usedView.getParent(); // 获取viewGroup
        if (parent != null) { // 移除视图
            parent.removeView(usedView);
        }
    }

    public static class Holder {
        public static final AdPoolHelper AD_POOL_HELPER = new AdPoolHelper();
    }
}
