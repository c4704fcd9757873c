/*
 * Carries a button type, an id and a free flag. buttonType and isFree have the same types as in
 * LotteryBean, but this class is not Serializable.
 */
package com.obbedor.fun.bean;

public class LotteryPostBean {

    public int buttonType;
    public String id;
    public String isFree;

    public int getButtonType() {
        return buttonType;
    }

    public String getId() {
        return id;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setButtonType(int buttonType) {
        this.buttonType = buttonType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

}
