/*
 * Holds a lottery result: a button type, free flag, status, prize index, message and name, each
 * with a getter and setter. It implements Serializable, and since every field is a primitive or a
 * string it can be serialized as is.
 */
package com.obbedor.fun.bean;

import java.io.Serializable;

public class LotteryBean implements Serializable {

    public int buttonType;
    /**
     * isFree is a String rather than a boolean, so its meaning depends on the text stored.
     * prizeIndex is a plain int whose range is never checked.
     */
    public String isFree;
    public int lotteryStatus;
    public int prizeIndex;
    public String prizeMessage;
    public String prizeName;

    public int getButtonType() {
        return buttonType;
    }

    public String getIsFree() {
        return isFree;
    }

    public int getLotteryStatus() {
        return lotteryStatus;
    }

    public int getPrizeIndex() {
        return prizeIndex;
    }

    public String getPrizeMessage() {
        return prizeMessage;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setButtonType(int buttonType) {
        this.buttonType = buttonType;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public void setLotteryStatus(int lotteryStatus) {
        this.lotteryStatus = lotteryStatus;
    }

    public void setPrizeIndex(int prizeIndex) {
        this.prizeIndex = prizeIndex;
    }

    public void setPrizeMessage(String prizeMessage) {
        this.prizeMessage = prizeMessage;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }
}
