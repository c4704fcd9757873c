/*
 * Stand-in for the Pangle (TT, com.bytedance.sdk.openadsdk) ad SDK type of the same name: only the
 * members the app calls. Ads are plain placeholders (see standin.ad.AdPlaceholder); callbacks come
 * on the main thread.
 */
package com.bytedance.sdk.openadsdk;

/** What one load asks for; sizes in dp (express) and px (images). */
public class AdSlot {
    /**
     * The slot keeps the builder itself, so setters called on the builder after build() change
     * this slot too, unlike the SDK's AdSlot, which holds its own values.
     */
    private final Builder b;

    private AdSlot(Builder builder) {
        this.b = builder;
    }

    public String getCodeId() {
        return b.codeId;
    }

    public int getAdCount() {
        return b.adCount;
    }

    public float getExpressViewAcceptedWidth() {
        return b.expressWidth;
    }

    public float getExpressViewAcceptedHeight() {
        return b.expressHeight;
    }

    public int getImgAcceptedWidth() {
        return b.imageWidth;
    }

    public int getImgAcceptedHeight() {
        return b.imageHeight;
    }

    public String getRewardName() {
        return b.rewardName;
    }

    public int getRewardAmount() {
        return b.rewardAmount;
    }

    public String getUserID() {
        return b.userId;
    }

    public String getMediaExtra() {
        return b.mediaExtra;
    }

    public int getOrientation() {
        return b.orientation;
    }

    public static class Builder {
        private String codeId;
        private boolean supportDeepLink;
        private int adCount = 1;
        private float expressWidth;
        private float expressHeight;
        private int imageWidth;
        private int imageHeight;
        private String mediaExtra;
        private String rewardName = "";
        private int rewardAmount;
        private String userId;
        private int orientation = TTAdConstant.VERTICAL;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            // Stored but never read: no getter exposes it here, unlike the SDK's AdSlot with
            // isSupportDeepLink.
            this.supportDeepLink = support;
            return this;
        }

        public Builder setAdCount(int count) {
            this.adCount = count;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            this.expressWidth = widthDp;
            this.expressHeight = heightDp;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            this.imageWidth = width;
            this.imageHeight = height;
            return this;
        }

        public Builder setMediaExtra(String extra) {
            this.mediaExtra = extra;
            return this;
        }

        public Builder setRewardName(String name) {
            this.rewardName = name;
            return this;
        }

        public Builder setRewardAmount(int amount) {
            this.rewardAmount = amount;
            return this;
        }

        public Builder setUserID(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
