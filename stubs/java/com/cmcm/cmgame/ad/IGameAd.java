/*
 * Stand-in for the mini-game SDK (com.cmcm.cmgame) core class of the same name, written for the ad
 * modules with only the members they call; the mini-game SDK stand-in extends it.
 */
package com.cmcm.cmgame.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

/** The ads a running mini game asks the host for: banner, reward video, interstitial. */
public interface IGameAd {
    void initAd(Activity activity, GameInfo gameInfo, ViewGroup bannerAdContainer, ViewGroup playContainer);

    void loadBannerAd();

    boolean showBannerAd();

    void hideBannerAd();

    void loadRewardAd();

    boolean showRewardAd(RewardAdListener rewardAdListener);

    void loadInteractionAd();

    boolean showInteractionAd();

    void destroyAd();
}
