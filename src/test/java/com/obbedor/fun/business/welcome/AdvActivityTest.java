package com.obbedor.fun.business.welcome;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.blankj.utilcode.util.Utils;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.obbedor.fun.business.welcome.ui.AdvActivity;
import com.obbedor.fun.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import standin.ad.AdPlaceholder;

/** The full-page ad screen, started the way the system would: it shows fun_kp_home_change and closes itself. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdvActivityTest {

    @Test
    public void showsTheAdIgnoresBackAndClosesWhenTheAdEnds() {
        Utils.init(RuntimeEnvironment.getApplication());
        TestServer.newGuest();
        TTAdSdk.init(RuntimeEnvironment.getApplication(), new TTAdConfig.Builder().appId("stub-app-tt").build());
        AdvActivity activity = Robolectric.buildActivity(AdvActivity.class).setup().get();

        TestServer.waitFor(() -> activity.mFragment_ad.getVisibility() == View.VISIBLE);
        assertNotNull(activity.mFragment_ad.findViewWithTag(AdPlaceholder.TAG_SKIP));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdPlaceholder.SPLASH_MS));
        assertTrue(activity.isFinishing());
    }
}
