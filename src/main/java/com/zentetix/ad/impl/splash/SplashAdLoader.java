/*
 * Supplies the splash implementations to AbstractAdLoader. It creates a GdtSplashImpl for GDT and
 * a TTSplashImpl for TT, and passes param and detailBean unchanged to the superclass.
 */
package com.zentetix.ad.impl.splash;

import com.zentetix.ad.impl.AbstractAdLoader;
import com.zentetix.ad.impl.AdInterface;
import com.zentetix.ad.model.ADBean;
import com.zentetix.ad.model.AdParam;

public class SplashAdLoader extends AbstractAdLoader {

    public SplashAdLoader(AdParam param, ADBean.DetailBean detailBean) {
        super(param, detailBean);
    }

    @Override
    public AdInterface<?> createGdtAdImpl() {
        return new GdtSplashImpl();
    }

    @Override
    public AdInterface<?> createTTAdImpl() {
        return new TTSplashImpl();
    }
}
