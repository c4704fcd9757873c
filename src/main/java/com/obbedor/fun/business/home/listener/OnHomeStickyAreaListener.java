/*
 * Callback that reports whether the home page's sticky area is pinned.
 */
package com.obbedor.fun.business.home.listener;

/**
 * 首页Sticky吸顶区域监听器
 */
public interface OnHomeStickyAreaListener {

    void onStickyState(boolean isSticky);
}
