/*
 * Reports a loaded TTAutoRenderFeedImpl feed, or that loading it failed.
 */
package com.obbedor.fun.common.callback;

import com.zentetix.ad.impl.auto.TTAutoRenderFeedImpl;

public interface UpdateRenderFeed {
    void updateFeed(TTAutoRenderFeedImpl ttAutoRenderFeed);

    void updateFeedFailed();
}
