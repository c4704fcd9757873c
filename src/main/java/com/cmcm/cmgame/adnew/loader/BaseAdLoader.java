/*
 * Base for a chain of ad loaders, each trying its configured source and, on failure, handing the
 * request to the loader set through setNextLoader. load() runs the subclass's doLoadSelf, or skips
 * to the next loader when the ad id is empty. The subclass reports its outcome through adListener,
 * a proxy that marks success or else advances the chain and files error reports. When the chain
 * runs out, the caller's wrapped listener gets one onAdFailed with source "NO_AD_CACHE". destroy()
 * halts the chain and cascades down it.
 */
package com.cmcm.cmgame.adnew.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.result.AbstractAdResult;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.cmcm.cmgame.common.log.LogUtil;
import com.cmcm.cmgame.report.ErrorDetailReport;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.cmcm.cmgame.utils.GameAdUtils;
import com.cmcm.cmgame.utils.AdLoadFallback;

import java.util.List;

/**
 * 广告加载基类
 * 具体广告商的加载逻辑由子类实现，多个 loader 通过 next 依次串联加载
 */

public abstract class BaseAdLoader {

    public static final String TAG = "gamesdk_AdLoader";

    public AdConfig adConfig;

    // 广告id
    public String adId;

    // 广告类型
    public String adType;

    public Activity activity;
    public Context applicationContext;

    // 广告的整体属性
    public AdParams adParams;

    /**
     * Every loader wraps its own listener, so the success flag and the chain advance belong to the
     * loader whose subclass fires the callback.
     */
    public AdListenerProxy adListener;

    // 广告商
    public AdSource adSource;

    // 下一个广告加载类
    public BaseAdLoader mNextLoader;

    // 是否已销毁，销毁后不再加载下一个 loader
    public boolean mIsDestroy;

    // 当前的 loader 是否已经加载成功
    public boolean mLoadSucceed;

    /**
     * 初始化加载广告类的一些必要信息
     *
     * @param activity   加载广告所在的 Activity
     * @param adConfig   当前加载广告的广告位,广告商，整体配置
     * @param adListener 广告监听的回调
     * @param adParams   整体属性 GameId 等
     */
    public BaseAdLoader(@NonNull Activity activity,
                        @NonNull AdConfig adConfig,
                        AdSource adSource,
                        @Nullable IAdLoadListener adListener,
                        @Nullable AdParams adParams) {
        this.activity = activity;
        // The application context is kept separately because destroy() drops activity but leaves
        // this field set.
        this.applicationContext = activity.getApplication();
        this.adListener = new AdListenerProxy(adListener);
        this.adParams = adParams;
        this.adSource = adSource;
        this.adId = adConfig.getAdId();
        this.adType = adConfig.getAdType();
        this.adConfig = adConfig;
    }

    // 销毁当前 loader 及其后续的 loader
    public void destroy() {
        // Set first so that a failure callback arriving after destruction ends in loadNext without
        // starting another loader or reporting final failure.
        mIsDestroy = true;

        activity = null;

        if (mNextLoader != null) {
            // Recursion destroys every later loader, so destroying the head of the chain tears
            // down the whole chain.
            mNextLoader.destroy();
        }
        mNextLoader = null;

        adParams = null;
    }

    /**
     * 具体实现类的加载广告具体的逻辑
     */
    public abstract void doLoadSelf();

    public abstract String getAdSourceName();

    /**
     * 获取当前要加载广告的数量
     *
     * @return 默认一个
     */
    public int getLoadAdCount() {
        // Once destroy() has cleared adParams this falls back to 1.
        return adParams == null ? 1 : adParams.getLoadAdCount();
    }

    /**
     * 获取加载成功的 loader，需要递归，如 a -> b -> c，b 是 succeed 的，那么返回的是 b
     */
    public BaseAdLoader getSucceedLoader() {
        if (mLoadSucceed) {
            return this;
        }
        // Returns null only after reaching the tail with no loader flagged.
        return mNextLoader == null ? null : mNextLoader.getSucceedLoader();
    }

    /**
     * 加载广告的开始方法
     */
    public void load() {
        if (TextUtils.isEmpty(adId)) {
            // An empty or null ad id makes the chain move on without calling doLoadSelf.
            loadNext();
            // needLoadWhenError only decides whether the skip is logged; the chain has already
            // advanced either way.
            if (needLoadWhenError()) {
                logWithAdParams("load - 广告id 未设置 ");
            }
        } else {
            doLoadSelf();
        }
    }

    public void loadNext() {
        if (mIsDestroy) {
            return;
        }

        if (mNextLoader != null) {
            mNextLoader.load();
        } else {
            // 所有 loader 都加载失败，回调失败
            AdLoadFallback.execute(new Runnable() {
                @Override
                public void run() {
                    if (adListener.mAdListener != null) {
                        adListener.mAdListener.onAdFailed("NO_AD_CACHE", -1, "load all ad fail");
                    }
                }
            });
        }
    }

    // 广告id 未设置时是否输出日志
    public boolean needLoadWhenError() {
        return true;
    }

    public void logWithAdParams(String name) {
        LogUtil.log(TAG, String.format("%s, %s, %s, 广告类型：%s, adId:%s,",
                name, getPageType(), getSourceType(), adType, adId));
    }

    /**
     * 上报广告行为
     */
    public void report(byte action) {
        new gamemoneysdk_sdk_ad_action().doReportEx(getGameName(), adId, "", action,
                getPageType(), getGameName(), adType, getAdSourceName());
    }

    // 记录 加载广告商详细接口错误日志
    public void reportErrorDetail(String sourceType, int errorCode, String errorMsg) {
        ErrorDetailReport.report(sourceType + "-" + getPageType(), errorCode, errorMsg);
    }

    // 上报未获取到广告
    private void reportUnGetAd() {
        report((byte) 21);
    }

    private void reportShow() {
        report((byte) 1);
    }

    private void reportClick() {
        report((byte) 2);
    }

    // 上报广告曝光行为
    public void exposedActon(int exposedActon) {
        // Game id and expose action come from params and config, defaulting to empty or 0 when
        // either is missing.
        GameAdUtils.onAdAction(getCurGameId(), getExposeAction(), exposedActon, getSourceType());
    }

    public String getSourceType() {
        return adSource == null ? null : adSource.getSourceType();
    }

    // 获取当前的游戏Id
    private String getCurGameId() {
        return adParams == null ? "" : adParams.getGameId();
    }

    // 获取页面类型
    private String getPageType() {
        return adConfig == null ? "" : adConfig.getPageType();
    }

    // 获取当前的游戏名字
    private String getGameName() {
        return adParams == null ? "" : adParams.getGameName();
    }

    private int getExposeAction() {
        return adConfig == null ? 0 : adConfig.getExposedActon();
    }

    public void setNextLoader(BaseAdLoader mNextLoader) {
        this.mNextLoader = mNextLoader;
    }

    public class AdListenerProxy implements IAdLoadListener {

        public IAdLoadListener mAdListener;

        public AdListenerProxy(IAdLoadListener adListener) {
            mAdListener = adListener;
        }

        @Override
        public void onAdLoaded(List<AbstractAdResult<?>> list) {
            // The flag is set before the caller is notified, so getSucceedLoader finds this loader
            // even if the caller's listener throws, which is caught and ignored.
            mLoadSucceed = true;
            try {
                if (mAdListener != null) {
                    mAdListener.onAdLoaded(list);
                }
            } catch (Exception e) {
                // ignore
            }
        }

        @Override
        public void onAdFailed(String sourceType, int errorCode, String errorMsg) {
            // 加载失败，继续加载下一家
            loadNext();

            reportUnGetAd();

            // report error detail
            reportErrorDetail(sourceType, errorCode, errorMsg);

        }

    }
}
