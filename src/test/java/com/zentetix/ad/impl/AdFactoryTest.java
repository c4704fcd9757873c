package com.zentetix.ad.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.gson.JsonElement;
import com.obbedor.fun.testing.TestServer;
import com.zentetix.ad.listener.AdLoadListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ad.AdPlaceholder;

/** Ads through AdFactory: the server stand-in's ad switch picks the network, the SDK stand-ins show the ad. */
@RunWith(RobolectricTestRunner.class)
public class AdFactoryTest {

    /**
     * container is the activity's content view; splash placeholders land in it, and Events
     * attaches returned views to the same frame.
     */
    private ComponentActivity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        // Dropping the stored token makes the switch and report requests run as a fresh guest.
        TestServer.newGuest();
        // what the app's start-up (LibraryManager.adLibrary) does for the TT SDK
        TTAdSdk.init(RuntimeEnvironment.getApplication(), new TTAdConfig.Builder().appId("stub-app-tt").build());
        activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @Test
    public void splashShowsAndEndsForEachNetworkAndReportsShowAndClick() {
        // fun_splash_second is served by TT (resource 10), fun_splash_normal by GDT (15)
        for (String[] c : new String[][]{{"fun_splash_second", "stub-splash-tt", "skip"}, {"fun_splash_normal", "stub-splash-gdt", "dismiss"}}) {
            Events events = new Events();
            AdFactory.getInstance().loadSplashAd(activity, activity, activity, container, c[0], 1080, 1600, events);
            // The switch answer and the SDK callbacks arrive through main-looper posts, so this
            // runs the looper until the show callback has fired.
            TestServer.waitFor(() -> events.list.contains("show"));
            View skip = container.findViewWithTag(AdPlaceholder.TAG_SKIP);
            // Clicking the placeholder's parent counts as the ad click; clicking the skip view
            // ends the splash with skip or dismiss, whichever c[2] expects for that network.
            assertNotNull(c[0] + ": the placeholder is in the container", skip);
            ((View) skip.getParent()).performClick();
            skip.performClick();
            idle();
            assertEquals(c[0], Arrays.asList("success", "show", "click", c[2]), events.list);
            // Reports go out asynchronously; this waits for exactly one ActionType "0" and one
            // ActionType "1" entry for this code and slot id.
            TestServer.waitFor(() -> stats(c[0], c[1], "0") == 1 && stats(c[0], c[1], "1") == 1);
            // Clearing the frame keeps the next pass's findViewWithTag from finding this pass's
            // placeholder.
            container.removeAllViews();
        }
    }

    @Test
    public void rewardVideoRunsToItsEndThenClosesForEachNetwork() {
        // fun_reward_video is served by TT, fun_turntable_reward_video by GDT
        for (String code : new String[]{"fun_reward_video", "fun_turntable_reward_video"}) {
            Events events = new Events();
            AdFactory.getInstance().loadRewardAd(activity, activity, activity, code, events);
            TestServer.waitFor(() -> events.list.contains("show"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdPlaceholder.VIDEO_MS));
            // The reward placeholder sits over the window rather than in container, so the search
            // starts at the decor view.
            View close = activity.getWindow().getDecorView().findViewWithTag(AdPlaceholder.TAG_CLOSE);
            assertNotNull(code + ": Close appears when the video has ended", close);
            close.performClick();
            idle();
            // the app reads the end of the video (onAdDismiss) as the reward
            assertEquals(code, Arrays.asList("success", "show", "dismiss", "close"), events.list);
            // After close, the overlay must be gone from the window, not just hidden.
            assertTrue(activity.getWindow().getDecorView().findViewWithTag(AdPlaceholder.TAG_CLOSE) == null);
        }
    }

    @Test
    public void codeWithoutSwitchEntryEndsInLoadAdError() {
        Events events = new Events();
        AdFactory.getInstance().loadRewardAd(activity, activity, activity, "fun_no_such_code", events);
        // Any first event ends the wait; a code missing from the switch gives only loadAdError
        // with code -1.
        TestServer.waitFor(() -> !events.list.isEmpty());
        assertEquals(Arrays.asList("error:-1"), events.list);
    }

    /**
     * Counts logged Stat/AdverLog calls whose AdsCode, AdsId and ActionType all match as strings;
     * a report sent twice counts 2 and fails the "== 1" check.
     */
    private static int stats(String code, String slot, String action) {
        int n = 0;
        for (JsonElement e : TestServer.log("Stat/AdverLog")) {
            com.google.gson.JsonObject p = e.getAsJsonObject().getAsJsonObject("params");
            if (code.equals(p.get("AdsCode").getAsString()) && slot.equals(p.get("AdsId").getAsString())
                    && action.equals(p.get("ActionType").getAsString())) {
                n++;
            }
        }
        return n;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static class Events implements AdLoadListener {
        final List<String> list = new ArrayList<>();

        @Override
        public void loadAdError(String code, String message) {
            list.add("error:" + code);
        }

        @Override
        public void loadAdSuccess(View view) {
            list.add("success");
            // Only a returned view is attached, into child 0 of content, which is the container
            // from setUp.
            if (view != null) {
                // as SplashActivity does with the TT splash view
                FrameLayout container = (FrameLayout) ((ComponentActivity) view.getContext()).findViewById(android.R.id.content);
                ((FrameLayout) container.getChildAt(0)).addView(view);
            }
        }

        @Override
        public void onAdShow() {
            list.add("show");
        }

        @Override
        public void onAdClick() {
            list.add("click");
        }

        @Override
        public void onAdDismiss() {
            list.add("dismiss");
        }

        @Override
        public void onAdSkip() {
            list.add("skip");
        }

        @Override
        public void onADClose() {
            list.add("close");
        }
    }
}
