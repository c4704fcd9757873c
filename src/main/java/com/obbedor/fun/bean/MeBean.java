package com.obbedor.fun.bean;

/**
 * One row of the "Me" menu: title, icon resource and whether a new app version is flagged.
 */
public class MeBean {
    public String title;
    public int icon;
    public boolean haveNewVersion;

    public MeBean(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isHaveNewVersion() {
        return haveNewVersion;
    }

    public void setHaveNewVersion(boolean haveNewVersion) {
        this.haveNewVersion = haveNewVersion;
    }
}
