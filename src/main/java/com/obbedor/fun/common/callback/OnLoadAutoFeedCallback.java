/*
 * Asks for a feed load at a position, answered through UpdateRenderFeed.
 */
package com.obbedor.fun.common.callback;

import androidx.annotation.NonNull;

public interface OnLoadAutoFeedCallback {
    void onLoadAutoFeed(int position, @NonNull UpdateRenderFeed updateRenderFeedCallback);
}
