// Stand-in for ExoPlayer (not served by any registry): plain stand-in, no decoding.
package com.google.android.exoplayer2;

public interface RenderersFactory {
}
