/*
 * Shows a full-screen splash ad in a container and closes itself once the ad flow ends. initView
 * hides the action bar and makes the status bar transparent with dark icons, and initData starts
 * the load. The listener finishes the activity on a load error, a click, a dismissal or a skip.
 * The back key is swallowed, so leaving happens only through those callbacks.
 */
package com.obbedor.fun.business.welcome.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.zentetix.ad.impl.AdFactory;
import com.zentetix.ad.listener.AdLoadListener;
import com.blankj.utilcode.util.ScreenUtils;
import com.obbedor.fun.R;
import com.obbedor.fun.uicomponent.base.BaseActivity;

import com.gyf.immersionbar.ImmersionBar;

public class AdvActivity extends BaseActivity {

    /**
     * Ad container; only the success callback fills it and makes it visible.
     */
    public FrameLayout mFragment_ad;

    @Override
    public int getLayoutId() {
        return R.layout.activity_adv;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            // Returning true consumes both the down and up events of the back key, so the activity
            // cannot be closed with it while the ad runs.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void initView() {
        mFragment_ad = findViewById(R.id.fragment_ad);
        getXhActionBar().setVisibility(View.GONE);
        ImmersionBar statusBarView = ImmersionBar.with(this);
        statusBarView.statusBarColor(R.color.transparent);
        statusBarView.statusBarDarkFont(true);
        statusBarView.init();
    }

    @Override
    public void initData() {
        loadSplashAd();
    }

    //加载开屏广告
    private void loadSplashAd() {
        // The ad is requested at the full screen size, for example 1080 by 2340 pixels on a screen
        // of that size.
        int adderWidth = ScreenUtils.getScreenWidth();
        int adderHeight = ScreenUtils.getScreenHeight();
        AdFactory.getInstance().loadSplashAd(this, this, this,
                mFragment_ad, "fun_kp_home_change", adderWidth, adderHeight,
                new AdLoadListener() {
                    @Override
                    public void loadAdError(String code, String message) {
                        // With no ad to show there is nothing to wait for, so the activity closes
                        // at once.
                        AdvActivity.this.finish();

                    }

                    @Override
                    public void loadAdSuccess(View adView) {
                        // The container is shown only after an ad has loaded. A TT splash hands
                        // its view over (GDT shows itself in the container), as in SplashActivity.
                        if (adView != null) {
                            mFragment_ad.removeAllViews();
                            mFragment_ad.addView(adView);
                        }
                        mFragment_ad.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdClick() {
                        AdvActivity.this.finish();
                    }

                    @Override
                    public void onAdDismiss() {
                        AdvActivity.this.finish();

                    }

                    @Override
                    public void onAdSkip() {
                        AdvActivity.this.finish();
                    }

                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because the field is set only in initView.
        if (mFragment_ad != null) {
            mFragment_ad.removeAllViews();
        }
    }
}
