/*
 * Connects the banner ad type to its two network implementations. Each factory override returns a
 * new GDT or TT banner object that has not requested anything yet.
 */
package com.zentetix.ad.impl.banner;

import com.zentetix.ad.impl.AbstractAdLoader;
import com.zentetix.ad.impl.AdInterface;
import com.zentetix.ad.model.ADBean;
import com.zentetix.ad.model.AdParam;

public class BannerAdLoader extends AbstractAdLoader {

    public BannerAdLoader(AdParam adParam, ADBean.DetailBean detailBean) {
        super(adParam, detailBean);
    }

    @Override
    public AdInterface<?> createGdtAdImpl() {
        return new GdtBannerImpl();
    }

    @Override
    public AdInterface<?> createTTAdImpl() {
        return new TTBannerImpl();
    }

}
