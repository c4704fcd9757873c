/*
 * Stand-in for the renamed Pangle SDK (com.bykv.vk.openvk) type of the same name: only the members
 * the app calls. It carries the TT SDK stand-in's AdSlot, which that stand-in's reward video reads.
 */
package com.bykv.vk.openvk;

import com.bytedance.sdk.openadsdk.AdSlot;

public class VfSlot {
    final AdSlot adSlot;

    private VfSlot(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public static class Builder {
        private final AdSlot.Builder b = new AdSlot.Builder();

        public Builder setCodeId(String codeId) {
            b.setCodeId(codeId);
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            b.setSupportDeepLink(support);
            return this;
        }

        public Builder setRewardName(String name) {
            b.setRewardName(name);
            return this;
        }

        public Builder setRewardAmount(int amount) {
            b.setRewardAmount(amount);
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            b.setExpressViewAcceptedSize(widthDp, heightDp);
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            b.setImageAcceptedSize(width, height);
            return this;
        }

        public Builder setUserID(String userId) {
            b.setUserID(userId);
            return this;
        }

        public Builder setOrientation(int orientation) {
            b.setOrientation(orientation);
            return this;
        }

        public VfSlot build() {
            return new VfSlot(b.build());
        }
    }
}
