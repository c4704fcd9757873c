/*
 * Holds two flags, type and issign, and the int rilishu.
 */
package com.obbedor.fun.bean;

public class SignDayBean {
    public boolean type;
    public int rilishu;
    public boolean issign;


    /**
     * The only constructor, so every instance is created with all three values given; there is no
     * no-argument constructor.
     */
    public SignDayBean(boolean type, int rilishu, boolean issign) {
        this.type = type;
        this.rilishu = rilishu;
        this.issign = issign;
    }

    public int getRilishu() {
        return rilishu;
    }

    public boolean isIssign() {
        return issign;
    }

    public boolean isType() {
        return type;
    }

    public void setIssign(boolean issign) {
        this.issign = issign;
    }

    public void setRilishu(int rilishu) {
        this.rilishu = rilishu;
    }

    public void setType(boolean type) {
        this.type = type;
    }
}
