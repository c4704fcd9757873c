// Stand-in for ExoPlayer (not served by any registry): plain stand-in, no decoding.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory implements RenderersFactory {
    public DefaultRenderersFactory(Context context) {
    }
}
