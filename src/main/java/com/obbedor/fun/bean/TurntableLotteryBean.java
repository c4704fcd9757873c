/*
 * Holds the description of a turntable lottery activity together with its list of prizes as plain
 * mutable fields. There is no behavior beyond getters and setters, each returning or replacing the
 * field of the same name, and nothing is validated or derived. The field names and types follow
 * the key and sample-value pairs listed in the class comments.
 */
package com.obbedor.fun.bean;

import java.util.List;

/**
 * Int fields stay 0 and String and list fields stay null until assigned.
 */
public class TurntableLotteryBean {

    /**
     * activityButton : 0
     * activityRule : string
     * activityStyle : 0
     * activityTitle : string
     * activityType : 0
     * availableNumber : 0
     * backgroundColor : string
     * coinConsume : 0
     * freeButton : 0
     * id : 0
     * materialUrl : string
     * prizeInfoList : [{"id":0,"prizeIcon":"string","prizeIndex":0,"prizeMessage":"string","prizeName":"string","prizeType":0}]
     * prizeUrl : string
     * videoButton : 0
     */

    public int activityButton;
    /**
     * Strings are kept exactly as given; nothing here parses or checks their content.
     */
    public String activityRule;
    public int activityStyle;
    public String activityTitle;
    public int activityType;
    public int availableNumber;
    public String backgroundColor;
    public int coinConsume;
    public int freeButton;
    public int id;
    public String materialUrl;
    public String prizeUrl;
    /**
     * The button fields are ints, not booleans, so any value, including ones other than 0 and 1,
     * is kept as received.
     */
    public int videoButton;
    /**
     * Null until assigned; code that iterates it must handle null as well as an empty list.
     */
    public List<PrizeInfoListBean> prizeInfoList;

    public int getActivityButton() {
        return activityButton;
    }

    public void setActivityButton(int activityButton) {
        this.activityButton = activityButton;
    }

    public String getActivityRule() {
        return activityRule;
    }

    public void setActivityRule(String activityRule) {
        this.activityRule = activityRule;
    }

    public int getActivityStyle() {
        return activityStyle;
    }

    public void setActivityStyle(int activityStyle) {
        this.activityStyle = activityStyle;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public int getAvailableNumber() {
        return availableNumber;
    }

    public void setAvailableNumber(int availableNumber) {
        this.availableNumber = availableNumber;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getCoinConsume() {
        return coinConsume;
    }

    public void setCoinConsume(int coinConsume) {
        this.coinConsume = coinConsume;
    }

    public int getFreeButton() {
        return freeButton;
    }

    public void setFreeButton(int freeButton) {
        this.freeButton = freeButton;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    public String getPrizeUrl() {
        return prizeUrl;
    }

    public void setPrizeUrl(String prizeUrl) {
        this.prizeUrl = prizeUrl;
    }

    public int getVideoButton() {
        return videoButton;
    }

    public void setVideoButton(int videoButton) {
        this.videoButton = videoButton;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean.
     */
    public List<PrizeInfoListBean> getPrizeInfoList() {
        return prizeInfoList;
    }

    public void setPrizeInfoList(List<PrizeInfoListBean> prizeInfoList) {
        this.prizeInfoList = prizeInfoList;
    }

    /**
     * One prize entry; its id and prizeIndex are long while the outer id is int, so only here are
     * values beyond the int range kept intact.
     */
    public static class PrizeInfoListBean {
        /**
         * id : 0
         * prizeIcon : string
         * prizeIndex : 0
         * prizeMessage : string
         * prizeName : string
         * prizeType : 0
         */

        public long id;
        public String prizeIcon;
        /**
         * Stored as given; nothing here ties it to the entry's position in prizeInfoList.
         */
        public long prizeIndex;
        public String prizeMessage;
        public String prizeName;
        /**
         * An int whose values are not interpreted anywhere in this class.
         */
        public int prizeType;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getPrizeIcon() {
            return prizeIcon;
        }

        public void setPrizeIcon(String prizeIcon) {
            this.prizeIcon = prizeIcon;
        }

        public long getPrizeIndex() {
            return prizeIndex;
        }

        public void setPrizeIndex(long prizeIndex) {
            this.prizeIndex = prizeIndex;
        }

        public String getPrizeMessage() {
            return prizeMessage;
        }

        public void setPrizeMessage(String prizeMessage) {
            this.prizeMessage = prizeMessage;
        }

        public String getPrizeName() {
            return prizeName;
        }

        public void setPrizeName(String prizeName) {
            this.prizeName = prizeName;
        }

        public int getPrizeType() {
            return prizeType;
        }

        public void setPrizeType(int prizeType) {
            this.prizeType = prizeType;
        }
    }
}
