/*
 * Wraps a NativeExpressADView whose getView returns the view itself. onHandleShow reads the banner
 * container from the adParams field of the base class. It moves the view into that container as
 * its only child and calls render(). With no container, it reports a failed show through the
 * listener proxy instead. destroy releases the base state, then the SDK view.
 */
package com.talrario.gdtfit.result;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdOperationListener;
import com.cmcm.cmgame.adnew.result.AbstractAdResult;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.qq.e.ads.nativ.NativeExpressADView;

/**
 * 优量汇模板广告结果：展示时把模板 View 放进 AdParams 的 Banner 容器并渲染
 */
public class GdtNativeExpressResult extends AbstractAdResult<NativeExpressADView> {

    public GdtNativeExpressResult(@NonNull NativeExpressADView originObj, @NonNull AdConfig adConfig, @NonNull AdSource adSource) {
        super(originObj, adConfig, adSource);
    }

    @Nullable
    @Override
    public View getView() {
        return originObj;
    }

    @Override
    public void onBind(@NonNull Activity activity, @Nullable AdParams adParams, @Nullable IAdOperationListener listener) {
    }

    // Without a container there is nowhere to show the template, which is reported as a failed show.
    @Override
    public void onHandleShow(Activity activity) {
        // A null adParams and a null container both lead to the same failed show.
        ViewGroup container = adParams == null ? null : adParams.getBannerContainer();
        if (container == null) {
            getAdOperationListenerProxy().onAdShowFailed();
            return;
        }
        // addView throws for a view that already has a parent, so a view shown before is detached
        // first.
        if (originObj.getParent() instanceof ViewGroup) {
            ((ViewGroup) originObj.getParent()).removeView(originObj);
        }
        // Clears whatever the container held, so the template ends up its only child.
        container.removeAllViews();
        container.addView(originObj);
        // render() runs only after the view is in the container.
        originObj.render();
    }

    @Override
    public void destroy() {
        super.destroy();
        originObj.destroy();
    }
}
