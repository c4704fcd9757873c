/*
 * Stand-in for the novel SDK's bridge: the page view a handler talks to (the stand-in's reader page
 * is a native view, so getWebView is null).
 */
package com.bytedance.novel.proguard;

import android.webkit.WebView;

public interface VisibleWebView {
    boolean isVisible();

    void setState(String state);

    WebView getWebView();

    void onEvent(String event, String data);
}
