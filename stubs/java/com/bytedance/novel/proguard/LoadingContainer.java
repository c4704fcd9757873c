/*
 * Stand-in for the novel SDK's bridge: a page that shows a loading indicator over its content.
 */
package com.bytedance.novel.proguard;

public interface LoadingContainer {
    void showLoading();

    void showLoading(boolean delay);

    void hideLoading();
}
