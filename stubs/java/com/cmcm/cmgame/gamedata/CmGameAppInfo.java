/*
 * Stand-in for the mini-game SDK (com.cmcm.cmgame) core class of the same name, started for the ad
 * modules and extended by the mini-game SDK stand-in with the members
 * LibraryManager sets.
 */
package com.cmcm.cmgame.gamedata;

/** The host app's settings for the SDK: app id, SDK host, ad ids and ad probabilities. */
public class CmGameAppInfo {
    private String appId;
    private String appHost;
    private TTInfo ttInfo = new TTInfo();
    private GDTAdInfo gdtAdInfo = new GDTAdInfo();
    private int rewardAdProbability;
    private GameLoadingAdProbability gameLoadingAdProbability = new GameLoadingAdProbability();

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /** Base URL of the SDK's own backend (accounts, config, game list). */
    public String getAppHost() {
        return appHost;
    }

    public void setAppHost(String appHost) {
        this.appHost = appHost;
    }

    public TTInfo getTtInfo() {
        return ttInfo;
    }

    public void setTtInfo(TTInfo ttInfo) {
        this.ttInfo = ttInfo;
    }

    public GDTAdInfo getGdtAdInfo() {
        return gdtAdInfo;
    }

    public void setGdtAdInfo(GDTAdInfo gdtAdInfo) {
        this.gdtAdInfo = gdtAdInfo;
    }

    public int getRewardAdProbability() {
        return rewardAdProbability;
    }

    public void setRewardAdProbability(int rewardAdProbability) {
        this.rewardAdProbability = rewardAdProbability;
    }

    public GameLoadingAdProbability getGameLoadingAdProbability() {
        return gameLoadingAdProbability;
    }

    public void setGameLoadingAdProbability(GameLoadingAdProbability gameLoadingAdProbability) {
        this.gameLoadingAdProbability = gameLoadingAdProbability;
    }

    /** Pangle (TT) ad ids. */
    public static class TTInfo {
        private String rewardVideoId;

        public String getRewardVideoId() {
            return rewardVideoId;
        }

        public void setRewardVideoId(String rewardVideoId) {
            this.rewardVideoId = rewardVideoId;
        }
    }

    public static class GDTAdInfo {
        private String appId;
        private String rewardVideoId;
        private String bannerId;
        private String interId;
        private String playGameInterId;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getRewardVideoId() {
            return rewardVideoId;
        }

        public void setRewardVideoId(String rewardVideoId) {
            this.rewardVideoId = rewardVideoId;
        }

        public String getBannerId() {
            return bannerId;
        }

        public void setBannerId(String bannerId) {
            this.bannerId = bannerId;
        }

        public String getInterId() {
            return interId;
        }

        public void setInterId(String interId) {
            this.interId = interId;
        }

        public String getPlayGameInterId() {
            return playGameInterId;
        }

        public void setPlayGameInterId(String playGameInterId) {
            this.playGameInterId = playGameInterId;
        }
    }
}
