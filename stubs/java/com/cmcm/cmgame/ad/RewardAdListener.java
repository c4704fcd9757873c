/*
 * Stand-in for the mini-game SDK (com.cmcm.cmgame) core class of the same name, written for the ad
 * modules with only the members they call; the mini-game SDK stand-in extends it.
 */
package com.cmcm.cmgame.ad;

/** The game's listener for one reward video; the ad side names its platform with setAdChannel. */
public abstract class RewardAdListener {
    private String adChannel;

    public void setAdChannel(String adChannel) {
        this.adChannel = adChannel;
    }

    public String getAdChannel() {
        return adChannel;
    }

    public abstract void onAdShow();

    public abstract void onAdClick();

    public abstract void onAdPlayComplete();

    public abstract void onReward();

    public abstract void onAdClose();

    public abstract void onAdError();
}
