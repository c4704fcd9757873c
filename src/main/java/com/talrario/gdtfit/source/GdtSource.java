package com.talrario.gdtfit.source;

import com.cmcm.cmgame.adnew.source.AdSource;

/**
 * 优量汇广告商，带广点通应用 ID
 */
public class GdtSource extends AdSource {

    public final String appId;

    public GdtSource(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    // Same platform label the GDT wrappers pass to GameAdUtils.onAdAction.
    @Override
    public String getSourceType() {
        return "优量汇";
    }
}
