/*
 * Stand-in for the novel SDK's bridge: the page a handler serves (its view and its loading
 * container).
 */
package com.bytedance.novel.proguard;

public final class JsContext {
    private final VisibleWebView webView;
    private final Object container;

    public JsContext(VisibleWebView webView, Object container) {
        this.webView = webView;
        this.container = container;
    }

    public VisibleWebView getWebView() {
        return webView;
    }

    public Object getContainer() {
        return container;
    }
}
