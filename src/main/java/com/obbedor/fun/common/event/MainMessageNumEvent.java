/*
 * Event holding one boolean flag, readable via field or isShow().
 */
package com.obbedor.fun.common.event;

public class MainMessageNumEvent {
    public boolean isShow;

    public MainMessageNumEvent(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isShow() {
        return isShow;
    }
}
