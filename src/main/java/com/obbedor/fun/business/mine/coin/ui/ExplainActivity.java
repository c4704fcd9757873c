/*
 * Shows a web page that describes game coins. initView sets up the back-and-title bar and looks up
 * the web view and the progress bar. initData hands both of them to WebViewUtils, along with the
 * page address resolved through HostSetting.
 */
package com.obbedor.fun.business.mine.coin.ui;

import android.graphics.Color;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.obbedor.fun.R;
import com.obbedor.fun.uicomponent.base.BaseActivity;
import com.obbedor.fun.uicomponent.widget.XhActionBar;
import com.eldatix.yblib.network.HostSetting;
import com.eldatix.yblib.utils.WebViewUtils;

/**
 * Description 游戏币说明界面
 */
public class ExplainActivity extends BaseActivity {
    public WebView explain_webview;
    public ProgressBar explain_prb;

    @Override
    public int getLayoutId() {
        return R.layout.activity_explain_aty;
    }

    @Override
    public void initData() {
        // explain_webview and explain_prb are assigned only in initView, so they must already be
        // set when this runs. The success callback is empty, so nothing more happens once loading
        // ends.
        WebViewUtils.getWebViewData(explain_webview, explain_prb, HostSetting.url("http://docs.example/doc/app/coindescription.html"),
                new WebViewUtils.LoadState() {
                    @Override
                    public void Success() {

                    }
                },260);
    }

    @Override
    public void initView() {
        getXhActionBar().setStyle(XhActionBar.ActionBarStyle.BACK_TEXT)
                .setLeftIcon(R.mipmap.ic_title_back)
                .addClickListener(XhActionBar.LEFT_ICON_MASK, view -> finish())
                .setCenterText(getString(R.string.coin_about))
                .setCenterTextColor(Color.BLACK)
                .refreshBackgroundResource(R.color.back_color)
                .build();
        explain_prb = findViewById(R.id.explain_prb);
        explain_webview = findViewById(R.id.explain_webview);

    }
}
