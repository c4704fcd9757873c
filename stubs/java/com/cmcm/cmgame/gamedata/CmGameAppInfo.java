/*
 * Stand-in for the mini-game SDK (com.cmcm.cmgame) core class of the same name, written for the ad
 * modules (issue 4) with only the members they call; the mini-game SDK stand-in extends it.
 */
package com.cmcm.cmgame.gamedata;

/** The host app's settings for the SDK; here the GDT ad ids the GDT adapter reads. */
public class CmGameAppInfo {
    private GDTAdInfo gdtAdInfo = new GDTAdInfo();

    public GDTAdInfo getGdtAdInfo() {
        return gdtAdInfo;
    }

    public void setGdtAdInfo(GDTAdInfo gdtAdInfo) {
        this.gdtAdInfo = gdtAdInfo;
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
