/*
 * Pairs a label's display text with an int value, reachable through the fields or accessors.
 */
package com.obbedor.fun.bean;

public class UserLabelBean {

    public String labelText;
    public int labelVal;

    public String getLabelText() {
        return labelText;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public int getLabelVal() {
        return labelVal;
    }

    public void setLabelVal(int labelVal) {
        this.labelVal = labelVal;
    }
}
