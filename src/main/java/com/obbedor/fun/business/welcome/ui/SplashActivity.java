/*
 * Runs the launch screen: it gets privacy consent, starts libraries and user requests, then shows
 * a splash ad before opening MainActivityV2. When consent is already stored, initData calls
 * initConfig directly. Otherwise the privacy dialog leads to agree, a permission request, and
 * executePermission, which calls initConfig once whatever the permission result. initConfig
 * reports analytics and the desktop icon, then requestMain starts the view model's user requests
 * and the ad. The ad's callbacks, a six-second timer and the return from an ad click all end in
 * goToMainActivity, which replaces this activity.
 */
package com.obbedor.fun.business.welcome.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.zentetix.ad.impl.AdFactory;
import com.zentetix.ad.listener.AdLoadListener;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.module.LoadMoreModuleConfig;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.LoginBean;
import com.obbedor.fun.business.main.ui.MainActivityV2;
import com.obbedor.fun.business.welcome.vm.SplashVM;
import com.obbedor.fun.common.AggAnalytics;
import com.obbedor.fun.common.AppConstants;
import com.obbedor.fun.common.InitUnionIdTask;
import com.obbedor.fun.common.LibraryManager;
import com.obbedor.fun.common.UserInfoManger;
import com.obbedor.fun.uicomponent.base.BaseActivity;
import com.obbedor.fun.uicomponent.widget.PrivacyWarningDialog;
import com.obbedor.fun.uicomponent.widget.RvGlobalLoadMoreView;
import com.eldatix.unionid.InitUnionId;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.utils.ConfigUtils;
import com.eldatix.yblib.utils.store.StoreImpl;

import app.entrance.EntranceReporter;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {
    public FrameLayout splash_ad;
    /**
     * Handle for the fallback timer; stopTimer disposes it and sets it back to null.
     */
    public Disposable timerDisposable;

    /**
     * Set on the first permission result, so initConfig runs only once.
     */
    public boolean executedPermission;
    public SplashVM splashVM;
    /**
     * This is 81% of the screen height, read when the activity is constructed. On a
     * 2000-pixel-tall screen it is 1620 pixels, used both for the container and as the requested
     * ad height.
     */
    public final int AD_HEIGHT_SIZE = (int) (ScreenUtils.getScreenHeight() * 0.81f);
    /**
     * Set when the ad is clicked; onResume checks it to move on once the user comes back.
     */
    public boolean feedDownloadHasClick = false;

    /**
     * Ad slots for launches after the first; requestSplashAd picks one at random.
     */
    public final String[] SPLASH_NORMAL_AD = {
            "fun_splash_normal",
            "fun_splash_second",
            "fun_splash_three",
    };
    /**
     * Preference key that reads true, its default, until the first splash ad request.
     */
    public static final String FIRST_SPLASH_TAG = "FIRST_SPLASH_TAG";

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        getXhActionBar().setVisibility(View.GONE);
        Window window = getWindow();
        if (window != null) {
            // Layout-stable plus layout-fullscreen lets the content draw under the status bar,
            // which is made transparent below.
            int sysFlag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
            View decorView = getWindow().getDecorView();
            if (decorView == null) {
                return;
            }
            decorView.setSystemUiVisibility(sysFlag);
        }
        //将默认加载更多布局修改为RvGlobalLoadMoreView
        LoadMoreModuleConfig.setDefLoadMoreView(new RvGlobalLoadMoreView());
        splash_ad = findViewById(R.id.splash_ad);
        // The cast assumes the container's parent is a LinearLayout; height is fixed to
        // AD_HEIGHT_SIZE and width fills the parent.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) splash_ad.getLayoutParams();
        params.height = AD_HEIGHT_SIZE;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        splash_ad.setLayoutParams(params);
        // Without stored consent the dialog is shown; its answer comes back through
        // agreePrivacyPolicy or disagreePrivacyPolicy.
        if (!ConfigUtils.hasAgreementPrivacy()) {
            showPrivacyPolicyDialog();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false for the back key-down skips the superclass handling of that press.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initData() {
        // Offline, the screen shows an error and splashVM stays null; refreshData runs initData
        // again to retry.
        if (!NetworkUtils.isConnected()) {
            showErrorView(getString(R.string.net_disable), R.drawable.ic_no_net);
            return;
        }
        hideLoading();
        splashVM = new ViewModelProvider(this).get(SplashVM.class);
        splashVM.getLoginInfoData().observe(this, this::handleUserInfo);

        // Agreement links are fetched only when either stored URL is missing.
        if (TextUtils.isEmpty(StoreImpl.getInstance().getString("privacy_url"))
                || TextUtils.isEmpty(StoreImpl.getInstance().getString("user_url"))
        ) {
            splashVM.requestAgreementsBeanData(this);
        }

        //已同意隐私协议
        if (ConfigUtils.hasAgreementPrivacy()) {
            initConfig();
        }
    }

    private void handleUserInfo(ResultConvert<LoginBean> resultConvert) {
        resultConvert.handleConvertResult(new ResultConvert.ResultCovertCallback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean loginBean) {
                // A null body saves nothing, and failures are ignored, so a failed request changes
                // no user info here.
                if (loginBean != null) {
                    UserInfoManger.get().saveUserInfo(loginBean);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * 初始化三方库
     */
    private void initConfig() {
        AggAnalytics.InitAggAnalytics(getApplicationContext());
        EntranceReporter.reportDesktopIcon(SplashActivity.this);
        requestMain();
    }

    private void requestMain() {
        InitUnionIdTask.init(this);

        // splashVM is null when initData stopped offline; then neither the user requests nor the
        // ad are made until a retry.
        if (splashVM != null) {
            splashVM.requestUserInfo(this);
            splashVM.requestUserLabel(this);
            requestSplashAd();
        }
    }

    private void requestSplashAd() {
        String use;
        // The flag is cleared before the load, so the first-launch slot is requested only once,
        // even if that load fails.
        if (StoreImpl.getInstance().getBoolean(FIRST_SPLASH_TAG, true)) {
            StoreImpl.getInstance().putBoolean(FIRST_SPLASH_TAG, false);
            use = "fun_splash_first";
        } else {
            Random random = new Random();
            int size = SPLASH_NORMAL_AD.length;
            // nextInt(3) returns 0, 1 or 2, so each of the three normal slots is equally likely.
            int randomInt = random.nextInt(size);
            use = SPLASH_NORMAL_AD[randomInt];
        }

        int adderWidth = ScreenUtils.getScreenWidth();
        AdFactory.getInstance().loadSplashAd(this, this, this,
                splash_ad, use, adderWidth, AD_HEIGHT_SIZE,
                new AdLoadListener() {
                    @Override
                    public void loadAdError(String code, String message) {
                        // A failed load goes straight on to the main screen instead of waiting for
                        // the timer.
                        goToMainActivity();

                    }

                    @Override
                    public void loadAdSuccess(View adView) {
                        // Once an ad has loaded, the fallback timer is cancelled and the ad's own
                        // dismiss or skip decides when to leave.
                        stopTimer();
                        // The load may finish after the activity is gone; in that case the
                        // container is not touched.
                        if (isDestroyed() || splash_ad == null) {
                            return;
                        }

                        if (adView != null) {
                            splash_ad.removeAllViews();
                            splash_ad.addView(adView);
                        }
                    }

                    @Override
                    public void onAdClick() {
                        // Navigation waits for onResume, so it happens once the user is back on
                        // this screen.
                        feedDownloadHasClick = true;
                    }

                    @Override
                    public void onAdDismiss() {
                        goToMainActivity();
                    }

                    @Override
                    public void onAdSkip() {
                        goToMainActivity();
                    }
                });
        // Started after the load call, so a load that never reports back still reaches the main
        // screen after six seconds.
        startTimer();
    }

    private void startTimer() {
        // 6 * 1000 ms is 6 s; AutoDispose ties the timer to this activity's lifecycle, and both
        // the tick and an error navigate.
        timerDisposable = Flowable.timer(6 * 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(val -> {
                    goToMainActivity();
                }, throwable -> {
                    goToMainActivity();
                });
    }

    @Override
    public void refreshData() {
        initData();
    }

    @Override
    public boolean openImmersion() {
        // Base-class immersion is turned off; initView sets up the full-screen window itself.
        return false;
    }

    @Override
    public void hasPermission(List<String> granted, boolean isAll) {
        // Whether permissions are granted or denied, start-up continues through executePermission.
        executePermission();
    }

    private void executePermission() {
        if (!executedPermission) {
            executedPermission = true;
            initConfig();
        }
    }

    @Override
    public void noPermission(List<String> deniesd, boolean quick) {
        executePermission();
    }

    @Override
    public void agreePrivacyPolicy() {
        agree();
    }

    @Override
    public void disagreePrivacyPolicy() {
        showPrivacyWarnDialog();
    }

    private void agree() {
        //同意协议
        ConfigUtils.agreementPrivacy();
        // Consent is stored before libraries start; the permission result then resumes start-up
        // through hasPermission or noPermission.
        LibraryManager.initLib(getApplication());
        requestPermission(AppConstants.permissions);
    }

    private void showPrivacyWarnDialog() {
        if (isDestroyed()) {
            return;
        }
        // Cancel in this warning closes the launch screen, while agree takes the same path as the
        // first dialog.
        PrivacyWarningDialog warningDialog = new PrivacyWarningDialog();
        warningDialog.showAllowLoss(getSupportFragmentManager(),
                new PrivacyWarningDialog.OnPrivacyWarnCallback() {
                    @Override
                    public void onAgree() {
                        agree();
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Passing null means saved fragment and view state are not restored when the activity is
        // recreated.
        super.onCreate(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (splash_ad != null) {
            splash_ad.removeAllViews();
        }
        // The static field outlives this activity, so it is cleared on destroy.
        InitUnionId.deviceInfoLinstener = null;
        stopTimer();
    }

    public void stopTimer() {
        // The null and isDisposed checks make repeated calls harmless, for example from
        // loadAdSuccess and then onDestroy.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    private void goToMainActivity() {
        Intent intent = new Intent(this, MainActivityV2.class);
        startActivity(intent);
        // finish removes the splash screen from the back stack, so back from the main screen does
        // not return here.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset first, so a later resume does not navigate a second time.
        if (feedDownloadHasClick) {
            feedDownloadHasClick = false;
            goToMainActivity();
        }
    }
}
