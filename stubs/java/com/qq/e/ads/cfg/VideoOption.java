/*
 * Stand-in for the GDT (Tencent YLH) ad SDK class of the same name: only the members the app calls.
 * Ads are plain placeholders (see standin.ad.AdPlaceholder); callbacks come on the main thread.
 */
package com.qq.e.ads.cfg;

public class VideoOption {
    private final int autoPlayPolicy;
    private final boolean autoPlayMuted;

    private VideoOption(Builder builder) {
        this.autoPlayPolicy = builder.autoPlayPolicy;
        this.autoPlayMuted = builder.autoPlayMuted;
    }

    public int getAutoPlayPolicy() {
        return autoPlayPolicy;
    }

    public boolean getAutoPlayMuted() {
        return autoPlayMuted;
    }

    public static class Builder {
        private int autoPlayPolicy;
        private boolean autoPlayMuted = true;

        public Builder setAutoPlayPolicy(int policy) {
            this.autoPlayPolicy = policy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            this.autoPlayMuted = muted;
            return this;
        }

        public VideoOption build() {
            return new VideoOption(this);
        }
    }
}
