/*
 * Maps feed ads onto network implementations: parameters and config bean go to the base loader,
 * and each factory returns a new GDT or TT feed object.
 */
package com.zentetix.ad.impl.feed;

import com.zentetix.ad.impl.AbstractAdLoader;
import com.zentetix.ad.impl.AdInterface;
import com.zentetix.ad.model.ADBean;
import com.zentetix.ad.model.AdParam;

public class FeedAdLoader extends AbstractAdLoader {
    public FeedAdLoader(AdParam param, ADBean.DetailBean bean) {
        super(param, bean);
    }

    @Override
    public AdInterface<?> createGdtAdImpl() {
        return new GdtFeedImpl();
    }

    @Override
    public AdInterface<?> createTTAdImpl() {
        return new TTFeedImpl();
    }
}
