package com.eldatix.yblib.utils;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * 网页加载：进度显示在 ProgressBar 上，进度到达 successProgress 时回调一次 Success 并隐藏进度条
 */
public class WebViewUtils {

    public interface LoadState {
        void Success();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void getWebViewData(WebView webView, final ProgressBar progressBar, String url,
                                      final LoadState loadState, final int successProgress) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Links open in the same view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            private boolean done;

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(newProgress >= successProgress ? View.GONE : View.VISIBLE);
                }
                if (!done && newProgress >= successProgress) {
                    done = true;
                    if (loadState != null) {
                        loadState.Success();
                    }
                }
            }
        });
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        webView.loadUrl(url);
    }
}
