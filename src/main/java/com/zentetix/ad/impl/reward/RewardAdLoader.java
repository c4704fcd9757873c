/*
 * Supplies the reward-video implementations to AbstractAdLoader. It creates a GdtRewardImpl for
 * GDT and a TTRewardImpl for TT, and passes param and detailBean unchanged to the superclass.
 */
package com.zentetix.ad.impl.reward;

import com.zentetix.ad.impl.AbstractAdLoader;
import com.zentetix.ad.impl.AdInterface;
import com.zentetix.ad.model.ADBean;
import com.zentetix.ad.model.AdParam;

public class RewardAdLoader extends AbstractAdLoader {

    public RewardAdLoader(AdParam param, ADBean.DetailBean detailBean) {
        super(param, detailBean);
    }

    @Override
    public AdInterface<?> createGdtAdImpl() {
        return new GdtRewardImpl();
    }

    @Override
    public AdInterface<?> createTTAdImpl() {
        return new TTRewardImpl();
    }
}
