/*
 * Shows the sign-in rules as a web page under an action bar with a back icon and a title. initView
 * finds the web view and progress bar, and initData hands both to WebViewUtils with a page address
 * built through HostSetting.
 */
package com.obbedor.fun.business.mine.sign.ui;

import android.graphics.Color;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.obbedor.fun.R;
import com.obbedor.fun.uicomponent.base.BaseActivity;
import com.obbedor.fun.uicomponent.widget.XhActionBar;
import com.eldatix.yblib.network.HostSetting;
import com.eldatix.yblib.utils.WebViewUtils;

/**
 *签到规则
 */


public class SignRuleActivity extends BaseActivity {

    /**
     * Both fields stay null until initView looks them up, and initData passes them straight to
     * WebViewUtils, so initView has to run before initData.
     */
    public WebView rule_webview;
    public ProgressBar rule_prb;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rule;
    }

    @Override
    public void initData() {
        WebViewUtils.getWebViewData(rule_webview, rule_prb,
                HostSetting.url("http://docs.example/doc/ydhw/signrule.html"), new WebViewUtils.LoadState() {
                    @Override
                    public void Success() {

                    }
                }, 100);
    }

    @Override
    public void initView() {
        getXhActionBar()
                .setStyle(XhActionBar.ActionBarStyle.BACK_TEXT)
                .setLeftIcon(R.drawable.navigationbar_back)
                .addClickListener(XhActionBar.LEFT_ICON_MASK, view -> finish())
                .setCenterText(getString(R.string.sign_rule))
                .setCenterTextColor(Color.BLACK)
                .refreshBackgroundResource(R.color.colorPrimary)
                .build();
        rule_prb = findViewById(R.id.rule_prb);
        rule_webview = findViewById(R.id.rule_webview);
    }
}
