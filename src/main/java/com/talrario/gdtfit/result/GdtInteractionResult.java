/*
 * Wraps a loaded UnifiedInterstitialAD as an AbstractAdResult. getView returns null and onBind
 * does nothing, so the work happens only in onHandleShow, which calls the SDK's own show(), and in
 * destroy, which releases both the base result and the SDK object.
 */
package com.talrario.gdtfit.result;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdOperationListener;
import com.cmcm.cmgame.adnew.result.AbstractAdResult;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/**
 * 优量汇插屏广告结果：插屏自己弹出，没有要放进布局的 View
 */
public class GdtInteractionResult extends AbstractAdResult<UnifiedInterstitialAD> {

    public GdtInteractionResult(@NonNull UnifiedInterstitialAD originObj, @NonNull AdConfig adConfig, @NonNull AdSource adSource) {
        super(originObj, adConfig, adSource);
    }

    @Nullable
    @Override
    public View getView() {
        // There is no view to place in a container.
        return null;
    }

    @Override
    public void onBind(@NonNull Activity activity, @Nullable AdParams adParams, @Nullable IAdOperationListener listener) {
    }

    // Exposure, click and close come back through GdtInteractionLoader's listener.
    @Override
    public void onHandleShow(Activity activity) {
        originObj.show();
    }

    @Override
    public void destroy() {
        super.destroy();
        // The wrapped interstitial is destroyed after the base result's own cleanup.
        originObj.destroy();
    }
}
