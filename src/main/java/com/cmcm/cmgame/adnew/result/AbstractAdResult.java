package com.cmcm.cmgame.adnew.result;

import android.app.Activity;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdOperationListener;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.cmcm.cmgame.utils.GameAdUtils;

/**
 * Wraps one loaded ad object with the config and source it came from, and gives callers a two-step
 * life cycle: bindAd stores params and listener and runs the subclass's onBind, then show runs
 * onHandleShow and throws if bindAd never ran. Ad events passed to mListenerProxy are forwarded to
 * the caller's listener with reporting and exposure tracking added, sending the show report only
 * once and the click report once per result. Subclasses supply the view, the binding and the show
 * action.
 */
public abstract class AbstractAdResult<T> {

    public static final String TAG = "gamesdk_AdResult";

    // 加载成功的原始广告对象
    public T originObj;

    // 广告位、广告商等配置
    public AdConfig adConfig;

    // 加载广告的时候的一些其他信息 如 GameId
    public AdParams adParams;

    // 广告商
    public AdSource adSource;

    // 广告结果类的操作的监听
    public IAdOperationListener adOperationListener;

    // 是否已调用 bindAd
    public boolean mIsBind;

    // 避免重复回调展示
    public boolean mShowCalled;

    public boolean mClosed;
    public boolean mClicked;

    // 对外回调
    public IAdOperationListener mListenerProxy = new AdResultListener(AbstractAdResult.this);

    public AbstractAdResult(@NonNull T originObj, @NonNull AdConfig adConfig, @NonNull AdSource adSource) {
        this.originObj = originObj;
        this.adConfig = adConfig;
        this.adSource = adSource;
    }

    // 返回用于展示的广告 View
    public abstract
    @Nullable
    View getView();

    // 由子类实现的广告绑定
    public abstract void onBind(@NonNull Activity activity,
                                   @Nullable AdParams adParams,
                                   @Nullable IAdOperationListener listener);

    // 具体的广告展示动作，由子类实现
    public abstract void onHandleShow(Activity activity);

    /**
     * 上报广告行为
     */
    public void report(byte action) {
        new gamemoneysdk_sdk_ad_action().doReportEx(getGameName(), getAdId(), "", action,
                getPageType(), getGameName(), getAdType(), getAdSourceName());
    }

    // 上报广告曝光行为
    public void exposedActon(int exposedActon) {
        GameAdUtils.onAdAction(getGameId(), getExposeAction(), exposedActon, getSourceType());
    }

    // 判断是否需要在 bind后马上回调 onBindAdCallback 而不是由具体的 loader 去回调
    public boolean isCallbackBindImmediately() {
        return true;
    }

    // 未调用 bindAd 时抛出异常
    @MainThread
    public final void show(Activity activity) {
        // mIsBind is never reset, so once bound, show may run any number of times.
        if (mIsBind) {
            onHandleShow(activity);
        } else {
            throw new IllegalStateException("call bindAd(……) first");
        }
    }

    // 绑定广告，记录参数和监听
    @CallSuper
    public void bindAd(@NonNull Activity activity, @Nullable AdParams adParams,
                @Nullable IAdOperationListener listener) {
        // Fields are stored before onBind so the subclass, and any proxy event it fires during
        // binding, already see the new params and listener.
        mIsBind = true;
        this.adParams = adParams;
        this.adOperationListener = listener;

        onBind(activity, adParams, listener);

        if (isCallbackBindImmediately()) {
            // With the default true, the caller's onBindAdCallback(true) fires synchronously at
            // the end of bindAd.
            getAdOperationListenerProxy().onBindAdCallback(true);
        }
    }

    // 子类可覆写以释放资源
    @CallSuper
    public void destroy() {
    }

    public IAdOperationListener getAdOperationListenerProxy() {
        return mListenerProxy;
    }

    public String getAdType() {
        return adConfig == null ? "" : adConfig.getAdType();
    }

    public String getAdId() {
        return adConfig == null ? "" : adConfig.getAdId();
    }

    public String getSourceType() {
        return adSource == null ? null : adSource.getSourceType();
    }

    public String getAdSourceName() {
        return adConfig == null ? "" : adConfig.getAdSource();
    }

    public String getPageType() {
        return adConfig == null ? "" : adConfig.getPageType();
    }

    private String getGameId() {
        // Empty until bindAd supplies params, so reports sent before binding carry an empty game
        // id and name.
        return adParams == null ? "" : adParams.getGameId();
    }

    private String getGameName() {
        return adParams == null ? "" : adParams.getGameName();
    }

    private int getExposeAction() {
        return adConfig == null ? 0 : adConfig.getExposedActon();
    }

    public class AdResultListener implements IAdOperationListener {

        public final AbstractAdResult<T> result;

        public AdResultListener(@NonNull AbstractAdResult<T> result) {
            this.result = result;
        }

        @Override
        public void onAdShowFailed() {
            // Each forward checks for null because bindAd accepts a null listener; reporting below
            // still runs without one.
            if (adOperationListener != null) {
                adOperationListener.onAdShowFailed();
            }
        }

        @Override
        public void onRewardFinish() {
            if (adOperationListener != null) {
                adOperationListener.onRewardFinish();
            }
        }

        @Override
        public void onCountdownFinish() {
            if (adOperationListener != null) {
                adOperationListener.onCountdownFinish();
            }
        }

        @Override
        public void onAdClosed() {
            mClosed = true;
            if (adOperationListener != null) {
                adOperationListener.onAdClosed();
            }

            // Close, click, show and skip pass the distinct exposure codes 3, 2, 1 and 4 to
            // exposedActon.
            exposedActon(3);
        }

        @Override
        public void onAdClicked() {
            // The caller hears every click; only the click report and exposure below are limited
            // to the first.
            if (adOperationListener != null) {
                adOperationListener.onAdClicked();
            }

            // 避免重复点击
            if (!mClicked) {
                AbstractAdResult.this.reportClick();

                exposedActon(2);
            }
            mClicked = true;
        }

        @Override
        public void onAdShowed() {
            // 避免 ad 自身或者 用户对 ad 进行重复调用曝光
            if (mShowCalled) {
                return;
            }

            if (adOperationListener != null) {
                adOperationListener.onAdShowed();
            }

            // 广告展示给用户, 重复调用的情况下，只用报一次
            AbstractAdResult.this.reportShow();

            exposedActon(1);

            // The flag is set only at the end, so if the caller's onAdShowed throws, it stays
            // false and a later show event runs again.
            mShowCalled = true;
        }

        @Override
        public void onSkip() {
            if (adOperationListener != null) {
                adOperationListener.onSkip();
            }

            // Skip and close are not deduplicated, so each repeat reports exposure again.
            exposedActon(4);
        }

        @Override
        public void onBindAdCallback(boolean result) {
            if (adOperationListener != null) {
                adOperationListener.onBindAdCallback(result);
            }
        }
    }

    private void reportShow() {
        report((byte) 1);
    }

    private void reportClick() {
        report((byte) 2);
    }

}
