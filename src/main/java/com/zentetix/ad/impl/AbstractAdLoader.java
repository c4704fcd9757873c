/*
 * Loads one ad for a slot by walking a server-supplied list of candidate sources in order, trying
 * each through an AdInterface built by the subclass until one succeeds. loadAd picks either the
 * common switch list (first stage) or the multi-ads list (second stage). Each failed attempt
 * re-enters loadFirstAd or loadSecondAd at the next index, and a second stage that runs out falls
 * back to the first stage from index 0. The shared mAdParam is rewritten with the current entry's
 * ids before every attempt. Successes, shows and clicks go to mAdLoadListener, and shows and
 * clicks are also reported through AdClickPost.
 */
package com.zentetix.ad.impl;

import android.text.TextUtils;
import android.view.View;

import com.zentetix.ad.annotation.AdType;
import com.zentetix.ad.listener.AdLoadListener;
import com.zentetix.ad.model.ADBean;
import com.zentetix.ad.model.AdParam;
import com.zentetix.ad.post.AdClickPost;

import java.util.List;

public abstract class AbstractAdLoader {
    public static final String TAG = AbstractAdLoader.class.getSimpleName();

    /**
     * Matched against getResource() of the detail bean (first stage) or of each multi-ads entry
     * (second stage) to choose the factory, and passed as the provider in the statistics report.
     */
    public static final int AD_TT = 10;
    public static final int AD_GDT = 15;

    /**
     * Mutable request shared by every attempt: each step overwrites its ad code id and app id, so
     * after a success it holds the ids of the entry that loaded.
     */
    public final AdParam mAdParam;
    public final ADBean.DetailBean mDetailBean;

    /**
     * Assigned only when a load succeeds, so it stays null until then.
     */
    public AdInterface<?> mAdInterface;
    /**
     * Read when each callback fires, so set it before loadAd: an empty common list reports its
     * error synchronously inside loadAd.
     */
    public AdLoadListener mAdLoadListener;

    /**
     * Called once per attempt by loadTTAd; the returned object receives the request and, if it
     * succeeds, becomes mAdInterface.
     */
    public abstract AdInterface<?> createTTAdImpl();

    public abstract AdInterface<?> createGdtAdImpl();

    public AbstractAdLoader(AdParam adParam, ADBean.DetailBean detailBean) {
        this.mAdParam = adParam;
        this.mDetailBean = detailBean;
    }

    public void loadAd() {
        // Missing inputs end the load silently, with no listener callback.
        if (null == mDetailBean || null == mAdParam) {
            return;
        }
        List<ADBean.DetailBean.CommonSwitchBean> commonSwitch = mDetailBean.getCommonSwitch();
        List<ADBean.DetailBean.MultiAdsBean> multiAdsList = mDetailBean.getMultiAdsList();
        // The second stage runs only when the multi list is non-empty and getIsMultiAds() is
        // exactly 1; for example, two multi entries with the flag at 0 still go to the first
        // stage.
        boolean noMultiData = null == multiAdsList || multiAdsList.size() == 0;
        boolean isSupportMulti = mDetailBean.getIsMultiAds() == 1;
        if (noMultiData || !isSupportMulti) {
            //一阶段广告策略
            if (null != commonSwitch && commonSwitch.size() > 0) {
                loadFirstAd(mDetailBean, commonSwitch, 0);
            } else {
                AdLoadListener listener = mAdLoadListener;
                if (null != listener) {
                    listener.loadAdError("-1", "Ad detail inner content is null.");
                }
            }
        } else {
            //二阶段广告策略
            loadSecondAd(multiAdsList, 0);
        }
    }

    /**
     * 第二阶段广告加载策略
     */
    public void loadSecondAd(final List<ADBean.DetailBean.MultiAdsBean> multiAdsBeans, int current) {
        // Past the last multi entry the chain falls back to the first stage from index 0; for
        // example, with two multi entries that both fail, current reaches 2 and the common list is
        // tried.
        if (current >= multiAdsBeans.size()) {
            //二阶段广告加载完成,由第一阶段广告继续托底.
            loadFirstAd(getDetailBean(), getDetailBean().getCommonSwitch(), 0);
            return;
        }
        //二阶段广告
        ADBean.DetailBean.MultiAdsBean multiAdBean = multiAdsBeans.get(current);
        // Each multi entry carries its own ids and its own resource, unlike the first stage, where
        // the resource comes from the detail bean.
        mAdParam.setAdCodeId(multiAdBean.getAdsId());
        mAdParam.setAppId(multiAdBean.getAppId());
        int nextPosition = current + 1;
        // false marks the attempt as second stage, so a failure resumes in loadSecondAd; an
        // unknown resource code is skipped by recursing straight to the next index without a
        // request.
        switch (multiAdBean.getResource()) {
            case AD_TT:
                loadTTAd(mDetailBean.getId(), mAdParam, nextPosition, false);
                break;
            case AD_GDT:
                loadGDTAd(mDetailBean.getId(), mAdParam, nextPosition, false);
                break;
            default:
                loadSecondAd(multiAdsBeans, nextPosition);
                break;
        }
    }

    /**
     * 第一阶段广告加载策略
     */
    public void loadFirstAd(final ADBean.DetailBean detailBean, List<ADBean.DetailBean.CommonSwitchBean> commonSwitch, int current) {
        // End of every chain: a null or used-up common list reports failure to the caller. For
        // example, three entries that all fail go from index 0 to 1 to 2, and current 3 ends here.
        if (null == commonSwitch || current >= commonSwitch.size()) {
            AdLoadListener listener = mAdLoadListener;
            if (null != listener) {
                listener.loadAdError("-1", "Common ads none.");
            }
            return;
        }
        ADBean.DetailBean.CommonSwitchBean switchBean = commonSwitch.get(current);
        mAdParam.setAdCodeId(switchBean.getAdsId());
        mAdParam.setAppId(switchBean.getAppId());
        int nextPosition = current + 1;
        // The provider comes from detailBean's resource, so every common entry uses the same one;
        // an unknown code makes the recursion pass through all entries and end with the error
        // above.
        switch (detailBean.getResource()) {
            case AD_TT:
                loadTTAd(detailBean.getId(), mAdParam, nextPosition, true);
                break;
            case AD_GDT:
                loadGDTAd(detailBean.getId(), mAdParam, nextPosition, true);
                break;
            default:
                loadFirstAd(detailBean, commonSwitch, nextPosition);
                break;
        }
    }

    /**
     * Starts one asynchronous attempt; nextPosition and firstStage are captured so the error
     * callback resumes the right list at the next index.
     */
    private void loadTTAd(int postId, AdParam adParam, int nextPosition, boolean firstStage) {
        String implClassName = getClass().getName();
        AdInterface<?> ttAdImpl = createTTAdImpl();
        ttAdImpl.requestAD(adParam, new AdLoadListener() {
            @Override
            public void loadAdSuccess(View view) {
                // The implementation is kept for getAdInterface, and the view may be cached before
                // the caller is told.
                setAdInterface(ttAdImpl);
                putAdPool(ttAdImpl, adParam, view);
                AdLoadListener listener = AbstractAdLoader.this.getAdLoadListener();
                if (null != listener) {
                    listener.loadAdSuccess(view);
                }
            }

            @Override
            public void loadAdError(String code, String msg) {
                // Provider errors are not forwarded; the chain moves on, and only running out of
                // entries reaches the caller.
                if (firstStage) {
                    ADBean.DetailBean detailBean = getDetailBean();
                    loadFirstAd(detailBean, detailBean.getCommonSwitch(), nextPosition);
                } else {
                    loadSecondAd(getDetailBean().getMultiAdsList(), nextPosition);
                }
            }

            @Override
            public void onAdShow() {
                AdLoadListener listener = AbstractAdLoader.this.getAdLoadListener();
                if (null != listener) {
                    listener.onAdShow();
                }
                // Action type 0 marks a show and 1 a click; adParam is the shared mAdParam, so the
                // code id reported is the one last written before the request.
                dataTracker(postId, adParam.getAdCode(), adParam.getAdCodeId(), AD_TT, 0, adParam.getAdType());
            }

            @Override
            public void onAdClick() {
                AdLoadListener listener = AbstractAdLoader.this.getAdLoadListener();
                if (null != listener) {
                    listener.onAdClick();
                }
                dataTracker(postId, adParam.getAdCode(), adParam.getAdCodeId(), AD_TT, 1, adParam.getAdType());
            }

            @Override
            public void onADClose() {
                AdLoadListener listener = AbstractAdLoader.this.getAdLoadListener();
                if (null != listener) {
                    listener.onADClose();
                }
            }

            @Override
            public void onAdDismiss() {
                AdLoadListener listener = AbstractAdLoader.this.getAdLoadListener();
                if (null != listener) {
                    listener.onAdDismiss();
                }
            }

            @Override
            public void onAdSkip() {
                AdLoadListener listener = AbstractAdLoader.this.getAdLoadListener();
                if (null != listener) {
                    listener.onAdSkip();
                }
            }
        });
    }

    /**
     * Same flow as loadTTAd, but uses createGdtAdImpl and reports AD_GDT as the provider.
     */
    private void loadGDTAd(int postId, AdParam adParam, int nextPosition, boolean firstStage) {
        String implClassName = getClass().getName();
        AdInterface<?> gdtAdImpl = createGdtAdImpl();
        gdtAdImpl.requestAD(adParam, new AdLoadListener() {
            @Override
            public void loadAdSuccess(View view) {
                setAdInterface(gdtAdImpl);
                putAdPool(gdtAdImpl, adParam, view);
                AdLoadListener listener = AbstractAdLoader.this.getAdLoadListener();
                if (null != listener) {
                    listener.loadAdSuccess(view);
                }
            }

            @Override
            public void loadAdError(String code, String msg) {
                if (firstStage) {
                    ADBean.DetailBean detailBean = getDetailBean();
                    // Re-reads the list from the detail bean instead of capturing it, so both
                    // stages resume from the same source loadAd used.
                    loadFirstAd(detailBean, detailBean.getCommonSwitch(), nextPosition);
                } else {
                    loadSecondAd(getDetailBean().getMultiAdsList(), nextPosition);
                }
            }

            @Override
            public void onAdShow() {
                AdLoadListener listener = AbstractAdLoader.this.getAdLoadListener();
                if (null != listener) {
                    listener.onAdShow();
                }
                dataTracker(postId, adParam.getAdCode(), adParam.getAdCodeId(), AD_GDT, 0, adParam.getAdType());
            }

            @Override
            public void onAdClick() {
                AdLoadListener listener = AbstractAdLoader.this.getAdLoadListener();
                if (null != listener) {
                    listener.onAdClick();
                }
                dataTracker(postId, adParam.getAdCode(), adParam.getAdCodeId(), AD_GDT, 1, adParam.getAdType());
            }

            @Override
            public void onADClose() {
                AdLoadListener listener = AbstractAdLoader.this.getAdLoadListener();
                if (null != listener) {
                    listener.onADClose();
                }
            }

            @Override
            public void onAdDismiss() {
                AdLoadListener listener = AbstractAdLoader.this.getAdLoadListener();
                if (null != listener) {
                    listener.onAdDismiss();
                }
            }

            @Override
            public void onAdSkip() {
                AdLoadListener listener = AbstractAdLoader.this.getAdLoadListener();
                if (null != listener) {
                    listener.onAdSkip();
                }
            }
        });
    }

    /**
     * Caches only preloaded template-feed or banner views that have a non-empty ad code, keyed by
     * that code together with the implementation that produced them.
     */
    private void putAdPool(AdInterface<?> adInterface, AdParam adParam, View view) {
        if (null != adInterface
                && null != adParam
                && !TextUtils.isEmpty(adParam.getAdCode())
                && (null != view)
                && ((adParam.getAdType() == AdType.TEMPLATE_FEED ||
                        adParam.getAdType() == AdType.BANNER) && adParam.isPreload())) {
            AdPoolHelper.get().putViewCache(adParam.getAdCode(), view, adInterface);
        }
    }

    /**
     * Forwards one show or click event to AdClickPost.adStatisticsNewReport with the detail id, ad
     * code, code id, provider and ad type.
     */
    private void dataTracker(int dId, String codeName, String codeId, int provider, int actionType, int adType) {
        //统计上报数据上报
        AdClickPost.adStatisticsNewReport("", "", dId, codeName, codeId, provider, actionType, adType, "");
    }

    /**
     * Private because only a successful load callback should choose the active implementation.
     */
    private void setAdInterface(AdInterface<?> adInterface) {
        this.mAdInterface = adInterface;
    }

    public AdInterface<?> getAdInterface() {
        return mAdInterface;
    }

    public void setAdLoadListener(AdLoadListener adLoadListener) {
        this.mAdLoadListener = adLoadListener;
    }

    public AdLoadListener getAdLoadListener() {
        return mAdLoadListener;
    }

    /**
     * The load callbacks use this to re-read both candidate lists when they resume the chain.
     */
    public ADBean.DetailBean getDetailBean() {
        return mDetailBean;
    }

}
