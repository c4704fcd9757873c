/*
 * Loads ads by kind through one shared singleton. Each public loader builds an AdParam and passes
 * it to requestAd, which uses the DetailBean cached for the ad code or fetches one through AdvApi.
 * adEventDispatcher then picks a loader class from the ad type, caches the detail under the ad
 * code, and wraps the caller's listener. Only after that does it call loadAd. Because
 * switchDetailMap lives on the singleton, only the first successful dispatch for a code goes to
 * the network, and later loads for that code reuse the cached detail.
 */
package com.zentetix.ad.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.zentetix.ad.annotation.AdType;
import com.zentetix.ad.api.AdvApi;
import com.zentetix.ad.impl.auto.AutoRenderFeedLoader;
import com.zentetix.ad.impl.banner.BannerAdLoader;
import com.zentetix.ad.impl.feed.FeedAdLoader;
import com.zentetix.ad.impl.full.FullScreenAdLoader;
import com.zentetix.ad.impl.reward.RewardAdLoader;
import com.zentetix.ad.impl.splash.SplashAdLoader;
import com.zentetix.ad.listener.AdLoadListener;
import com.zentetix.ad.model.ADBean;
import com.zentetix.ad.model.AdParam;
import com.eldatix.yblib.network.AdResultCallback;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.eldatix.yblib.utils.ConfigUtils;
import com.eldatix.yblib.utils.store.StoreImpl;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告加载类
 */
public final class AdFactory {
    public static final String TAG = "AdFactory";

    /**
     * Maps ad code to its server detail. It is written only in adEventDispatcher, and only when a
     * loader was created. Nothing in this class removes entries, so a detail stays for the life of
     * the process. Concurrent calls can read it while another call writes it.
     */
    public final ConcurrentHashMap<String, ADBean.DetailBean> switchDetailMap = new ConcurrentHashMap<>();

    public static volatile AdFactory adFactory;

    /**
     * Double-checked locking. The field is volatile so that a thread passing the first null check
     * sees a fully constructed instance.
     */
    public static AdFactory getInstance() {
        if (adFactory == null) {
            synchronized (AdFactory.class) {
                if (adFactory == null) {
                    adFactory = new AdFactory();
                }
            }
        }
        return adFactory;
    }


    /**
     * 加载全屏视频广告
     *
     * @param lifecycleOwner 生命周期
     * @param context        上下文
     * @param activity       activity
     * @param adCode         广告code
     * @param adLoadListener 广告回调
     */
    public void loadFullScreenVideo(@NonNull LifecycleOwner lifecycleOwner, @NonNull Context context, @NonNull Activity activity, @NonNull String adCode, AdLoadListener adLoadListener) {
        // Full-screen video is requested with setVertical(true) and without a width or height.
        AdParam.Builder builder = new AdParam.Builder();
        // The ad type must match a case in adEventDispatcher; an unmatched type loads nothing.
        builder.setAdType(AdType.FULL_SCREEN).setAdCode(adCode).setContext(context).setActivity(activity).setVertical(true);
        requestAd(lifecycleOwner, adCode, builder.build(), adLoadListener);
    }

    /**
     * 加载激励广告
     *
     * @param lifecycleOwner 生命周期
     * @param context        上下文
     * @param activity       activity
     * @param adCode         广告code
     * @param adLoadListener 广告回调
     */
    public void loadRewardAd(@NonNull LifecycleOwner lifecycleOwner, @NonNull Context context, @NonNull Activity activity, @NonNull String adCode, AdLoadListener adLoadListener) {
        AdParam.Builder builder = new AdParam.Builder();
        // Reward ads use the same parameters as full-screen ads, differing only in AdType.REWARD.
        builder.setAdType(AdType.REWARD).setAdCode(adCode).setContext(context).setActivity(activity).setVertical(true);
        requestAd(lifecycleOwner, adCode, builder.build(), adLoadListener);
    }

    /**
     * 加载template feed广告
     *
     * @param context         上下文
     * @param activity        activity
     * @param lifecycleOwner  生命周期
     * @param adCode          广告code
     * @param width           期望广告宽度
     * @param height          期望广告高度
     * @param enablePreRender 是否开启预加载
     * @param adLoadListener  广告回调
     */
    public void loadTemplateFeedAd(@NonNull Context context, @NonNull Activity activity, @NonNull LifecycleOwner lifecycleOwner, @NonNull String adCode, int width, int height, boolean enablePreRender,
                                   AdLoadListener adLoadListener) {
        // enablePreRender is passed to enablePreload, so the caller decides whether the feed
        // loader preloads.
        AdParam adParam = new AdParam.Builder().setAdType(AdType.TEMPLATE_FEED).setAdCode(adCode).setContext(context).setActivity(activity).setWidth(width).setHeight(height).enablePreload(enablePreRender).build();
        requestAd(lifecycleOwner, adCode, adParam, adLoadListener);
    }

    /**
     * 预加载template feed广告
     *
     * @param context        上下文
     * @param lifecycleOwner 生命周期
     * @param adCode         广告code
     * @param width          期望广告宽度
     * @param height         期望广告高度
     */
    public void preloadTemplateFeedAd(@NonNull Context context, @NonNull LifecycleOwner lifecycleOwner, @NonNull String adCode, int width, int height) {
        // No activity and a null listener are passed. Every callback in the wrapper and in
        // onFailed checks for null, so a preload reports neither success nor failure; it only
        // fills the caches as a side effect.
        AdParam adParam = new AdParam.Builder().setAdType(AdType.TEMPLATE_FEED).setAdCode(adCode).setContext(context).setWidth(width).setHeight(height).enablePreload(true).build();
        requestAd(lifecycleOwner, adCode, adParam, null);
    }

    /**
     * 加载开屏广告
     *
     * @param lifecycleOwner 生命周期
     * @param context        上下文
     * @param activity       activity
     * @param ADContainer    容器
     * @param adCode         广告code
     * @param width          期望广告宽度
     * @param height         期望广告高度
     * @param adLoadListener 广告回调
     */
    public void loadSplashAd(@NonNull LifecycleOwner lifecycleOwner, @NonNull Context context, @NonNull Activity activity, @NonNull FrameLayout ADContainer, @NonNull String adCode, int width, int height, AdLoadListener adLoadListener) {
        AdParam.Builder builder = new AdParam.Builder();
        // Only splash passes a container. AdType.SPLASH selects SplashAdLoader.
        builder.setContext(context).setActivity(activity).setAdCode(adCode).setAdContainer(ADContainer).setAdType(AdType.SPLASH).setWidth(width).setHeight(height);
        requestAd(lifecycleOwner, adCode, builder.build(), adLoadListener);
    }

    /**
     * 加载自渲染信息流广告
     *
     * @param lifecycleOwner 生命周期
     * @param context        上下文
     * @param adCode         广告code
     * @param width          期望广告宽度
     * @param height         期望广告高度
     * @param adLoadListener 广告回调
     */
    public void loadAutoRenderFeed(@NonNull LifecycleOwner lifecycleOwner, @NonNull Context context, @NonNull String adCode, int width, int height, AdLoadListener adLoadListener) {
        AdParam.Builder builder = new AdParam.Builder();
        // The self-rendered feed sets no activity, unlike the template feed and banner.
        builder.setAdType(AdType.AUTO_RENDER_FEED).setAdCode(adCode).setContext(context).setWidth(width).setHeight(height);
        requestAd(lifecycleOwner, adCode, builder.build(), adLoadListener);
    }

    /**
     * 预加载横幅广告
     *
     * @param lifecycleOwner  生命周期
     * @param context         上下文
     * @param activity        activity
     * @param adCode          广告code
     * @param width           期望广告宽度
     * @param height          期望广告高度
     * @param enablePreRender 是否开启预加载
     * @param adLoadListener  广告回调
     */
    public void preloadBannerAd(@NonNull LifecycleOwner lifecycleOwner, @NonNull Context context, @NonNull Activity activity, @NonNull String adCode, int width, int height, boolean enablePreRender,
                                AdLoadListener adLoadListener) {
        // Despite the method name, preloading happens only when enablePreRender is true; with
        // false this is a normal banner load.
        AdParam adParam = new AdParam.Builder().setAdType(AdType.BANNER).setAdCode(adCode).setContext(context).setActivity(activity).setWidth(width).setHeight(height).enablePreload(enablePreRender).build();
        requestAd(lifecycleOwner, adCode, adParam, adLoadListener);
    }

    private void requestAd(LifecycleOwner lifecycleOwner, String adCode, final AdParam adParam, final AdLoadListener loadListener) {
        // Cache hit: dispatch runs at once on the caller's thread. On a miss the dispatch arrives
        // later through the network callback.
        ADBean.DetailBean detailBean = switchDetailMap.get(adCode);
        if (detailBean != null) { //已经获取到广告信息，直接处理广告加载
            adEventDispatcher(detailBean, adParam, loadListener);
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        // The IMEI is sent only when no union id is configured. For example, an empty union id
        // adds an "imei" entry; a non-empty one leaves it out.
        if (TextUtils.isEmpty(ConfigUtils.getUnionId())) {
            hashMap.put("imei", ConfigUtils.getImei());
        }
        hashMap.put("AdsCode", adCode);
        hashMap.put("manufacture", Build.MANUFACTURER);
        // Send time of the request in epoch milliseconds.
        hashMap.put("SecondLinkTime", String.valueOf(System.currentTimeMillis()));
        // The user tag is read from local storage and left out of the request when it is empty.
        String userTags = StoreImpl.getInstance().getString("userTag", "");
        if (!TextUtils.isEmpty(userTags)) {
            hashMap.put("userTag", userTags);
        }
        // The subscription is bound to lifecycleOwner through autoDispose, so the callback is tied
        // to that owner's lifecycle.
        YBClient.getInstance().create(AdvApi.class).requestAd(hashMap).compose(RxDispatcherTools.ioMain()).as(RxDispatcherTools.autoDispose(lifecycleOwner)).subscribe(new AdResultCallback<ADBean.DetailBean>() {
            @Override
            public void onSuccess(ADBean.DetailBean detailBean) {
                adEventDispatcher(detailBean, adParam, loadListener);
            }

            @Override
            public void onFailed(int code, String msg) {
                // The integer error code becomes a String to match AdLoadListener.loadAdError. A
                // failure is never cached, so the next call for the same code retries the request.
                if (loadListener != null) {
                    loadListener.loadAdError(String.valueOf(code), msg);
                }
            }
        });
    }

    /**
     * 广告事件分发
     */
    private void adEventDispatcher(ADBean.DetailBean detailBean, AdParam adParam, AdLoadListener adLoadListener) {
        // The type comes from the AdParam the caller built, not from the server detail. The detail
        // only configures the loader that gets chosen.
        int localType = adParam.getAdType();
        final AbstractAdLoader adLoader;
        switch (localType) {
            case AdType.SPLASH: //开屏
                adLoader = new SplashAdLoader(adParam, detailBean);
                break;
            case AdType.FULL_SCREEN: // 全屏视频
                adLoader = new FullScreenAdLoader(adParam, detailBean);
                break;
            case AdType.REWARD: // 激励视频
                adLoader = new RewardAdLoader(adParam, detailBean);
                break;
            case AdType.TEMPLATE_FEED: // 信息流
                adLoader = new FeedAdLoader(adParam, detailBean);
                break;
            case AdType.BANNER: // 横幅
                adLoader = new BannerAdLoader(adParam, detailBean);
                break;
            case AdType.AUTO_RENDER_FEED: // 自渲染信息流
                adLoader = new AutoRenderFeedLoader(adParam, detailBean);
                break;
            default:
                // An unknown type creates no loader. Nothing is cached and the listener is never
                // called, so the caller gets no callback at all.
                adLoader = null;
                break;
        }
        if (adLoader != null) {
            // The detail is cached only once a loader exists. The first stored detail for a code
            // stays, and later responses are not written over it.
            if (!switchDetailMap.containsKey(adParam.getAdCode())) {
                switchDetailMap.put(adParam.getAdCode(), detailBean);
            }
            // The wrapper gives the loader a non-null listener even when the caller passed null.
            // Each method forwards only when adLoadListener is set.
            adLoader.setAdLoadListener(new AdLoadListener() {
                @Override
                public void loadAdError(String code, String message) {
                    if (adLoadListener != null) {
                        adLoadListener.loadAdError(code, message);
                    }
                }

                @Override
                public void loadAdSuccess(View view) {
                    if (adLoadListener != null) {
                        // The loader is handed over before loadAdSuccess, so the caller already
                        // holds it (for example, to destroy it) when it receives the view.
                        adLoadListener.returnAdLoader(adLoader);
                        adLoadListener.loadAdSuccess(view);
                    }
                }

                @Override
                public void onADClose() {
                    if (adLoadListener != null) {
                        adLoadListener.onADClose();
                    }
                }

                @Override
                public void onAdClick() {
                    if (adLoadListener != null) {
                        adLoadListener.onAdClick();
                    }
                }

                @Override
                public void onAdShow() {
                    if (adLoadListener != null) {
                        adLoadListener.onAdShow();
                    }
                }

                @Override
                public void onAdDismiss() {
                    if (adLoadListener != null) {
                        adLoadListener.onAdDismiss();
                    }
                }

                @Override
                public void onAdSkip() {
                    if (adLoadListener != null) {
                        adLoadListener.onAdSkip();
                    }
                }
            });
            // Called after setAdLoadListener so that no callback the loader fires during loading
            // is lost.
            adLoader.loadAd();
        }
    }
}
