/*
 * Connects the auto-render feed ad type to its two network implementations. The GDT and TT factory
 * overrides each return a new implementation object that has not requested anything yet.
 */
package com.zentetix.ad.impl.auto;

import com.zentetix.ad.impl.AbstractAdLoader;
import com.zentetix.ad.impl.AdInterface;
import com.zentetix.ad.model.ADBean;
import com.zentetix.ad.model.AdParam;

public class AutoRenderFeedLoader extends AbstractAdLoader {

    public AutoRenderFeedLoader(AdParam adParam, ADBean.DetailBean detailBean) {
        super(adParam, detailBean);
    }

    @Override
    public AdInterface<?> createGdtAdImpl() {
        return new GdtAutoRenderFeedImpl();
    }

    @Override
    public AdInterface<?> createTTAdImpl() {
        return new TTAutoRenderFeedImpl();
    }
}
