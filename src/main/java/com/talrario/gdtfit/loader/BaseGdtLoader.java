/*
 * Shared base for the loaders in this package: it passes construction straight to BaseAdLoader,
 * names the ad source for reporting, and exposes the app id of the configured source.
 */
package com.talrario.gdtfit.loader;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.loader.BaseAdLoader;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.talrario.gdtfit.source.GdtSource;

/**
 * @describe 基础 loader
 */
public abstract class BaseGdtLoader extends BaseAdLoader {

    /**
     * 构造方法
     */
    public BaseGdtLoader(@NonNull Activity activity,
        @NonNull AdConfig adConfig, AdSource adSource, @Nullable IAdLoadListener listener, @Nullable AdParams adParams) {
        super(activity, adConfig, adSource, listener, adParams);
    }

    /**
     * 广告源
     */
    @Override
    public String getAdSourceName() {
        return "优量汇";
    }

    /**
     * 获取当前广告源的 id
     */
    public String getAppId() {
        // Only a GdtSource carries an app id; any other source, or a null one, yields an empty
        // string.
        if (adSource instanceof GdtSource) {
            return ((GdtSource) adSource).getAppId();
        }
        return "";
    }
}
