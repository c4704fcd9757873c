/*
 * Maps full-screen ads onto network implementations: parameters and config bean go to the base
 * loader, and each factory returns a new GDT interstitial or TT full-screen video object.
 */
package com.zentetix.ad.impl.full;

import com.zentetix.ad.impl.AbstractAdLoader;
import com.zentetix.ad.impl.AdInterface;
import com.zentetix.ad.model.ADBean;
import com.zentetix.ad.model.AdParam;

public class FullScreenAdLoader extends AbstractAdLoader {
    public FullScreenAdLoader(AdParam param, ADBean.DetailBean bean) {
        super(param, bean);
    }

    @Override
    public AdInterface<?> createGdtAdImpl() {
        return new GdtFullScreenImpl();
    }

    @Override
    public AdInterface<?> createTTAdImpl() {
        return new TTFullScreenImpl();
    }
}
