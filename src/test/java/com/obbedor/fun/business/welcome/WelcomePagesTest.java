/*
 * Robolectric tests for the screens the system starts directly. One test asks the package manager
 * whether each listed activity is exported. One pages the guide's ViewPager to its last page and
 * taps its start button. One initialises the ad SDK for a new guest, launches the ad page, and
 * advances the main looper until the ad's timer closes it. Each screen is launched through the
 * OpenedScreens rule.
 */
package com.obbedor.fun.business.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.obbedor.fun.R;
import com.obbedor.fun.business.community.ui.CommunityActivity;
import com.obbedor.fun.business.mine.coin.ui.MyCoinActivity;
import com.obbedor.fun.business.mine.game.ui.MyGameActivity;
import com.obbedor.fun.business.mine.personal.ui.CustomerActivity;
import com.obbedor.fun.business.mine.sign.ui.DailySignActivity;
import com.obbedor.fun.business.mine.task.ui.TaskCenterActivity;
import com.obbedor.fun.business.mine.turntable.ui.TurntableLotteryActivity;
import com.obbedor.fun.business.welcome.ui.AdvActivity;
import com.obbedor.fun.business.welcome.ui.GuideActivity;
import com.obbedor.fun.business.welcome.ui.SplashActivity;
import com.obbedor.fun.testing.OpenedScreens;
import com.obbedor.fun.testing.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.ad.AdPlaceholder;

/** The two welcome pages the system starts (nothing in the app opens them): the onboarding guide and the full-page ad. */
@RunWith(RobolectricTestRunner.class)
public class WelcomePagesTest {

    /**
     * The rule launches each screen the tests open; launch(...).get() returns the created
     * activity.
     */
    @Rule
    public final OpenedScreens screens = new OpenedScreens();

    /** The screens README lists as started by the system: `am start -n` is refused unless the manifest exports them. */
    @Test
    public void theScreensTheSystemStartsAreExported() throws Exception {
        // The screens are listed by hand, so a newly added system-started screen is not checked
        // until it is put in this array.
        for (Class<?> screen : new Class<?>[]{GuideActivity.class, AdvActivity.class, DailySignActivity.class, MyCoinActivity.class,
                TaskCenterActivity.class, TurntableLotteryActivity.class, CustomerActivity.class, MyGameActivity.class, CommunityActivity.class}) {
            ComponentName name = new ComponentName(RuntimeEnvironment.getApplication(), screen);
            // getActivityInfo reads the merged manifest; the simple name is the failure message,
            // so a failure names the screen that is not exported.
            assertTrue(screen.getSimpleName(), RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(name, 0).exported);
        }
    }

    @Test
    public void guidePagesThroughToItsStartButtonWhichOpensTheSplash() {
        GuideActivity guide = screens.launch(GuideActivity.class).get();
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        // Three guide pages, so index 2 below is the last one.
        assertEquals(3, pager.getAdapter().getCount());
        // On the first page the skip text shows, and the start button is invisible but still keeps
        // its space in the layout.
        assertEquals(View.VISIBLE, guide.guideSkipTv.getVisibility());
        assertEquals(View.INVISIBLE, guide.jumpBt.getVisibility());

        // Passing false skips the scroll animation, so the page is selected at once and the
        // visibility checks below see the last page.
        pager.setCurrentItem(2, false);
        assertEquals(View.GONE, guide.guideSkipTv.getVisibility());
        assertEquals(View.VISIBLE, guide.jumpBt.getVisibility());
        // In the indicator row, the dot at index 2 (the current page) is enabled and the first
        // page's dot is not.
        assertTrue(guide.mLinear.getChildAt(2).isEnabled());
        assertFalse(guide.mLinear.getChildAt(0).isEnabled());

        guide.jumpBt.performClick();
        assertTrue(guide.isFinishing());
        // The default is true, so this read is false only if the click stored false under "guide".
        assertFalse(StoreImpl.getInstance().getBoolean("guide", true));
        // The click both finishes the guide and starts the splash screen.
        assertEquals(SplashActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adPageShowsTheAdIgnoresBackAndClosesWhenTheAdEnds() {
        // A fresh guest session before the ad page asks for its ad.
        TestServer.newGuest();
        // what LibraryManager.adLibrary does once the privacy agreement is accepted
        TTAdSdk.init(RuntimeEnvironment.getApplication(), new TTAdConfig.Builder().appId("stub-app-tt").build());
        AdvActivity activity = screens.launch(AdvActivity.class).get();

        // Polls until the ad container becomes visible, meaning the ad has been put on the page.
        TestServer.waitFor(() -> activity.mFragment_ad.getVisibility() == View.VISIBLE);
        assertNotNull(activity.mFragment_ad.findViewWithTag(AdPlaceholder.TAG_SKIP));
        // A true return means the back press was consumed, so the page must still be open
        // afterwards.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());

        // Advancing the simulated clock by AdPlaceholder.SPLASH_MS runs the ad to its end, and the
        // page then finishes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdPlaceholder.SPLASH_MS));
        assertTrue(activity.isFinishing());
    }
}
