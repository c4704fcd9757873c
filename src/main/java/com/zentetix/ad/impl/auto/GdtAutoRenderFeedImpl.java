/*
 * Gives the GDT choice for auto-render feed as a raw AdInterface whose request method has an empty
 * body, so the listener it receives gets no callback.
 */
package com.zentetix.ad.impl.auto;

import androidx.annotation.NonNull;

import com.zentetix.ad.impl.AdInterface;
import com.zentetix.ad.listener.AdLoadListener;
import com.zentetix.ad.model.AdParam;

public class GdtAutoRenderFeedImpl implements AdInterface {
    // 广点通自渲染信息流未实现，不发起请求
    @Override
    public void requestAD(@NonNull AdParam adParam, @NonNull AdLoadListener adLoadListener) {

    }


}
