/*
 * Stand-in for the Pangle (TT, com.bytedance.sdk.openadsdk) ad SDK: the implementations behind its
 * interfaces. Each ad is a plain placeholder (see standin.ad.AdPlaceholder), its callbacks come on
 * the main thread in the SDK's order, and an empty code id (a slot the switch serves nothing for)
 * ends in the listener's onError.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.ad.AdPlaceholder;

public final class StandInAds {
    /** The stand-in's error code for a slot it has no ad for. */
    static final int NO_AD = 20001;
    /** A small solid image in the ad's colour, as a data URL Glide can load without a network. */
    static final String IMAGE_URL = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGN4ammKFTEMLQkASbdUwUI6TT0AAAAASUVORK5CYII=";

    private StandInAds() {
    }

    static String noAdMessage(AdSlot slot) {
        return "no ad for code id '" + slot.getCodeId() + "'";
    }

    /** The reward video of this SDK and of its renamed copy (com.bykv.vk.openvk), in the given colour. */
    public static void loadRewardVideo(AdSlot slot, int color, TTAdNative.RewardVideoAdListener listener) {
        AdPlaceholder.post(() -> {
            if (AdPlaceholder.noFill(slot.getCodeId())) {
                listener.onError(NO_AD, noAdMessage(slot));
                return;
            }
            RewardVideo ad = new RewardVideo(slot, color);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    static final class Manager implements TTAdManager {
        @Override
        public TTAdNative createAdNative(Context context) {
            return new Native(context);
        }
    }

    static final class Native implements TTAdNative {
        private final Context context;

        Native(Context context) {
            this.context = context;
        }

        @Override
        public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
            // The timeout argument is unused and the result is simply posted, so this load never
            // times out, unlike the SDK, which stops waiting after that many milliseconds.
            AdPlaceholder.post(() -> {
                if (AdPlaceholder.noFill(slot.getCodeId())) {
                    listener.onError(NO_AD, noAdMessage(slot));
                } else {
                    listener.onSplashAdLoad(new Splash(context));
                }
            });
        }

        @Override
        public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
            loadRewardVideo(slot, AdPlaceholder.COLOR_TT, listener);
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
            AdPlaceholder.post(() -> {
                if (AdPlaceholder.noFill(slot.getCodeId())) {
                    listener.onError(NO_AD, noAdMessage(slot));
                    return;
                }
                FullScreenVideo ad = new FullScreenVideo();
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached();
                listener.onFullScreenVideoCached(ad);
            });
        }

        @Override
        public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            loadExpress(slot, listener, 56);
        }

        @Override
        public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            loadExpress(slot, listener, 0);
        }

        @Override
        public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
            loadExpress(slot, listener, 0);
        }

        private void loadExpress(AdSlot slot, NativeExpressAdListener listener, int defaultHeightDp) {
            AdPlaceholder.post(() -> {
                if (AdPlaceholder.noFill(slot.getCodeId())) {
                    listener.onError(NO_AD, noAdMessage(slot));
                    return;
                }
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
                    ads.add(new Express(context, slot, defaultHeightDp));
                }
                listener.onNativeExpressAdLoad(ads);
            });
        }

        @Override
        public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
            AdPlaceholder.post(() -> {
                if (AdPlaceholder.noFill(slot.getCodeId())) {
                    listener.onError(NO_AD, noAdMessage(slot));
                    return;
                }
                List<TTFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
                    ads.add(new Feed(context, slot));
                }
                listener.onFeedAdLoad(ads);
            });
        }
    }

    static final class Splash implements TTSplashAd {
        private final FrameLayout view;
        private AdInteractionListener listener;
        private boolean over;
        private final Runnable timeOver = () -> finish(false);

        Splash(Context context) {
            view = AdPlaceholder.create(context, AdPlaceholder.COLOR_TT, "Skip", AdPlaceholder.TAG_SKIP);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(v, TTNativeAd.INTERACTION_TYPE_BROWSER);
                }
            });
            view.findViewWithTag(AdPlaceholder.TAG_SKIP).setOnClickListener(v -> finish(true));
            AdPlaceholder.onceShown(view, () -> {
                if (listener != null) {
                    listener.onAdShow(view, TTNativeAd.INTERACTION_TYPE_BROWSER);
                }
                AdPlaceholder.postDelayed(timeOver, AdPlaceholder.SPLASH_MS);
            });
        }

        private void finish(boolean skipped) {
            if (over) {
                return;
            }
            over = true;
            AdPlaceholder.cancel(timeOver);
            if (listener == null) {
                return;
            }
            if (skipped) {
                listener.onAdSkip();
            } else {
                listener.onAdTimeOver();
            }
        }

        @Override
        public View getSplashView() {
            return view;
        }

        @Override
        public void setSplashInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }
    }

    static final class RewardVideo implements TTRewardVideoAd {
        private final AdSlot slot;
        private final int color;
        private RewardAdInteractionListener listener;
        private boolean shown;

        RewardVideo(AdSlot slot, int color) {
            this.slot = slot;
            this.color = color;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        /**
         * The listener is dropped, so no download events ever arrive, unlike the SDK, which
         * reports app-download progress to it for download ads.
         */
        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            if (shown) {
                return;
            }
            AdPlaceholder.Video video = new AdPlaceholder.Video(activity, color, new AdPlaceholder.Video.Events() {
                @Override
                public void onShow() {
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }

                @Override
                public void onClick() {
                    if (listener != null) {
                        listener.onAdVideoBarClick();
                    }
                }

                @Override
                public void onSkip() {
                    if (listener != null) {
                        listener.onSkippedVideo();
                    }
                }

                @Override
                public void onComplete() {
                    if (listener != null) {
                        listener.onVideoComplete();
                        // The reward is granted on every completion with the slot's own amount and
                        // name and error code 0, where the SDK passes on the outcome of its reward
                        // check.
                        listener.onRewardVerify(true, slot.getRewardAmount(), slot.getRewardName(), 0, "");
                    }
                }

                @Override
                public void onClose() {
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }
            });
            shown = video.show(activity);
            if (!shown && listener != null) {
                listener.onVideoError();
            }
        }
    }

    static final class FullScreenVideo implements TTFullScreenVideoAd {
        private FullScreenVideoAdInteractionListener listener;
        private boolean shown;

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity) {
            if (shown) {
                return;
            }
            AdPlaceholder.Video video = new AdPlaceholder.Video(activity, AdPlaceholder.COLOR_TT, new AdPlaceholder.Video.Events() {
                @Override
                public void onShow() {
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }

                @Override
                public void onClick() {
                    if (listener != null) {
                        listener.onAdVideoBarClick();
                    }
                }

                @Override
                public void onSkip() {
                    if (listener != null) {
                        listener.onSkippedVideo();
                    }
                }

                @Override
                public void onComplete() {
                    if (listener != null) {
                        listener.onVideoComplete();
                    }
                }

                @Override
                public void onClose() {
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }
            });
            shown = video.show(activity);
        }
    }

    static final class Express implements TTNativeExpressAd {
        private final FrameLayout view;
        private final float widthDp;
        private final float heightDp;
        private ExpressAdInteractionListener listener;
        private TTAdDislike.DislikeInteractionCallback dislike;
        private boolean rendered;
        private boolean destroyed;

        Express(Context context, AdSlot slot, int defaultHeightDp) {
            widthDp = slot.getExpressViewAcceptedWidth() > 0 ? slot.getExpressViewAcceptedWidth() : 360;
            float h = slot.getExpressViewAcceptedHeight();
            // A height of 0 asks the SDK to fit the ad to its creative; here it becomes the given
            // default, 56 dp for banners, or else 9/16 of the width, so 360 dp wide gives 202.5
            // dp.
            heightDp = h > 0 ? h : (defaultHeightDp > 0 ? defaultHeightDp : widthDp * 9 / 16);
            view = AdPlaceholder.create(context, AdPlaceholder.COLOR_TT, "\u2715", AdPlaceholder.TAG_CLOSE);
            AdPlaceholder.size(view, 0, AdPlaceholder.px(context, heightDp));
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(v, TTNativeAd.INTERACTION_TYPE_BROWSER);
                }
            });
            view.findViewWithTag(AdPlaceholder.TAG_CLOSE).setOnClickListener(v -> {
                if (dislike != null) {
                    // A close tap stands for the SDK's dislike dialog without showing one: onShow
                    // then onSelected at position 0 with fixed text, after which the ad is hidden.
                    dislike.onShow();
                    dislike.onSelected(0, "Not interested", false);
                }
                view.setVisibility(View.GONE);
            });
        }

        @Override
        public void render() {
            if (rendered || destroyed) {
                return;
            }
            rendered = true;
            // Rendering always succeeds one post later; onRenderFail is never called here, unlike
            // the SDK, where a render can fail.
            AdPlaceholder.post(() -> {
                if (destroyed || listener == null) {
                    return;
                }
                listener.onRenderSuccess(view, widthDp, heightDp);
                AdPlaceholder.onceShown(view, () -> {
                    if (!destroyed && listener != null) {
                        listener.onAdShow(view, TTNativeAd.INTERACTION_TYPE_BROWSER);
                    }
                });
            });
        }

        @Override
        public void destroy() {
            destroyed = true;
            AdPlaceholder.remove(view);
        }

        /**
         * Ignored: each ad is one static placeholder, unlike the SDK, which rotates a multi-ad
         * banner at this interval.
         */
        @Override
        public void setSlideIntervalTime(int intervalMs) {
        }

        @Override
        public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
            // The activity is not used, since no dislike dialog is shown here.
            this.dislike = callback;
        }
    }

    static final class Feed implements TTFeedAd {
        private final Context context;
        private final TTImage image;
        private View adView;
        private boolean destroyed;

        Feed(Context context, AdSlot slot) {
            this.context = context;
            int w = slot.getImgAcceptedWidth() > 0 ? slot.getImgAcceptedWidth() : 690;
            int h = slot.getImgAcceptedHeight() > 0 ? slot.getImgAcceptedHeight() : 388;
            this.image = new TTImage(w, h, IMAGE_URL);
        }

        @Override
        public String getTitle() {
            // Fixed text for every ad, where the SDK gives each creative's own title and
            // description.
            return "Stand-in ad";
        }

        @Override
        public String getDescription() {
            return "A placeholder ad from the TT SDK stand-in";
        }

        @Override
        public TTImage getIcon() {
            // Like the title, a fixed image: a new 64 by 64 TTImage of the same data URL on each
            // call.
            return new TTImage(64, 64, IMAGE_URL);
        }

        @Override
        public List<TTImage> getImageList() {
            return Collections.singletonList(image);
        }

        @Override
        public int getImageMode() {
            return IMAGE_MODE_LARGE_IMG;
        }

        @Override
        public int getInteractionType() {
            return INTERACTION_TYPE_BROWSER;
        }

        @Override
        public Bitmap getAdLogo() {
            // The ad logo is a solid 32 by 16 bitmap in the ad colour, made anew on each call,
            // where the SDK gives its own logo image.
            Bitmap logo = Bitmap.createBitmap(32, 16, Bitmap.Config.ARGB_8888);
            logo.eraseColor(AdPlaceholder.COLOR_TT);
            return logo;
        }

        @Override
        public View getAdView() {
            if (adView == null) {
                adView = AdPlaceholder.create(context, AdPlaceholder.COLOR_TT, null, null);
            }
            return adView;
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener) {
            registerViewForInteraction(container, Collections.singletonList(clickView), Collections.emptyList(), listener);
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
            for (View v : clickViews) {
                v.setOnClickListener(c -> {
                    if (!destroyed && listener != null) {
                        listener.onAdClicked(c, this);
                    }
                });
            }
            for (View v : creativeViews) {
                v.setOnClickListener(c -> {
                    if (!destroyed && listener != null) {
                        listener.onAdCreativeClick(c, this);
                    }
                });
            }
            AdPlaceholder.onceShown(container, () -> {
                if (!destroyed && listener != null) {
                    listener.onAdShow(this);
                }
            });
        }

        @Override
        public void setVideoAdListener(VideoAdListener listener) {
            // An image ad (IMAGE_MODE_LARGE_IMG) plays no video, so this listener is never called.
        }

        @Override
        public void destroy() {
            destroyed = true;
        }
    }
}
