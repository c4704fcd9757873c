/*
 * Shows a web-based game full screen. The AppInfo comes in as a parcelable extra, and its download
 * URL is loaded into the WebView through WebViewUtils with the progress bar, switching to the
 * content view on success. With no network when the page opens, the error view is shown instead,
 * and refreshData tries the load again. On destroy the history is cleared, session cookies are
 * removed, cookies are synced and flushed, and the WebView is destroyed.
 */
package com.obbedor.fun.business.detail.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.NetworkUtils;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.uicomponent.base.BaseActivity;
import com.eldatix.yblib.utils.WebViewUtils;

import com.gyf.immersionbar.ImmersionBar;

public class H5GameDetailActivity extends BaseActivity {
    public WebView gameH5WebView;
    public ProgressBar progressbar;
    public AppInfo appInfo;
    public static final String H5_GAME_FLAG = "H5_GAME_FLAG";

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_h5_detail;
    }

    @Override
    public void initView() {
        // Both the status bar and the action bar are hidden so the web page fills the screen.
        ImmersionBar.hideStatusBar(getWindow());
        setFullView();
        getXhActionBar().setVisibility(View.GONE);
        gameH5WebView = findViewById(R.id.game_h5_webview);
        progressbar = findViewById(R.id.progressbar);

    }

    @Override
    public void initData() {
        // This is null if the activity was started without the extra, and loadH5 then returns
        // without loading anything.
        this.appInfo = getIntent().getParcelableExtra(H5_GAME_FLAG);
        if (!NetworkUtils.isConnected()) {
            showErrorView(getString(R.string.msg_tip_network_data_error), R.mipmap.empty_ic);
        } else {
            loadH5();
        }
    }


    public static void startActivity(Context context, AppInfo appInfo) {
        Intent intent = new Intent(context, H5GameDetailActivity.class);
        intent.putExtra(H5_GAME_FLAG, appInfo);
        context.startActivity(intent);
    }

    private void loadH5() {
        if (appInfo == null) {
            return;
        }
        // The loading view stays up until WebViewUtils reports Success.
        showLoading();
        WebViewUtils.getWebViewData(gameH5WebView, progressbar, appInfo.getGameDownloadUrl(), new WebViewUtils.LoadState() {
            @Override
            public void Success() {
                showContentView();
            }
        }, 100);
    }

    @Override
    public void refreshData() {
        super.refreshData();
        loadH5();
    }

    @Override
    public void onDestroy() {
        if (gameH5WebView != null) {
            gameH5WebView.clearHistory();
            CookieSyncManager.createInstance(this);

            // CookieSyncManager是单例模式的类，它用于在同步cookies之前用以启动和停止相关的服务
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            //立即存储服务器cookies
            cookieSyncManager.sync();
            CookieManager.getInstance().flush();
            // The WebView is destroyed only after the cookie work, just before the superclass
            // teardown.
            gameH5WebView.destroy();
        }
        super.onDestroy();
    }
}
