/*
 * Follows the app's start. The consent dialogs appear over the splash, and permissions are
 * requested. The splash ad is chosen through the server's ad switch, with paths for timeout and
 * load failure. The start ends on the main screen and its tabs. The helpers idle the main looper
 * after each click so dialog fragments and posted work settle, grant every permission request, and
 * read the splash ad codes from the server's request log. AdFactory caches ad switches in a map
 * for the whole process, so tests that depend on the switch request clear or seed that map first.
 */
package com.obbedor.fun.business.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.eldatix.yblib.utils.ConfigUtils;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.obbedor.fun.R;
import com.obbedor.fun.business.main.ui.MainActivityV2;
import com.obbedor.fun.business.welcome.ui.SplashActivity;
import com.obbedor.fun.common.LibraryManager;
import com.obbedor.fun.testing.OpenedScreens;
import com.obbedor.fun.testing.TestServer;
import com.obbedor.fun.uicomponent.widget.HomeCustomDialog;
import com.obbedor.fun.uicomponent.widget.PrivacyWarningDialog;
import com.zentetix.ad.impl.AbstractAdLoader;
import com.zentetix.ad.impl.AdFactory;
import com.zentetix.ad.model.ADBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.ad.AdPlaceholder;

/** The program's start as GameApplication boots it: privacy consent over the splash, the splash ad, the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /**
     * Every activity in these tests is launched through this rule.
     */
    @Rule
    public final OpenedScreens screens = new OpenedScreens();

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(FragmentActivity activity, String dialogTag, int id) {
        // Dialogs are fragments found by tag, their simple class name. After the click the looper
        // is idled, so the next dialog or screen gets committed.
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(dialogTag);
        assertNotNull(dialogTag + " is shown", dialog);
        dialog.requireView().findViewById(id).performClick();
        idle();
    }

    /** Answers the system permission dialog the way a user allowing everything would. */
    static void allowPermissions(Activity activity) {
        // Only the latest permission request is answered.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("permissions asked", request);
        // The grant is recorded in the shadow application first, so later permission checks pass.
        // The activity then receives PERMISSION_GRANTED for each requested permission.
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    /** The splash ad codes the server stand-in was asked for since the first `from` ad switch requests. */
    static java.util.List<String> splashCodesAsked(int from) {
        java.util.List<String> codes = new java.util.ArrayList<>();
        com.google.gson.JsonArray log = TestServer.log("AdsSwitch/GetSwitch");
        // Entries before from are skipped, so only requests made after a test's starting count are
        // read. Only splash codes are kept, and other ad slots are ignored.
        for (int i = from; i < log.size(); i++) {
            String code = log.get(i).getAsJsonObject().getAsJsonObject("params").get("AdsCode").getAsString();
            if (code.startsWith("fun_splash_")) {
                codes.add(code);
            }
        }
        return codes;
    }

    @Test
    public void consentRefusedTwiceFinishesTheSplash() {
        SplashActivity splash = screens.launch(SplashActivity.class).get();
        // Idling lets the consent dialog fragment be added.
        idle();
        // Disagreeing in the first dialog brings up the warning dialog instead of ending the
        // start.
        click(splash, HomeCustomDialog.class.getSimpleName(), R.id.disagree);
        // the warning's plain text reads dark, its links stand out in their own colour
        Spanned warning = (Spanned) ((TextView) splash.getSupportFragmentManager()
                .findFragmentByTag(PrivacyWarningDialog.class.getSimpleName()).requireView().findViewById(R.id.privacy_content_text)).getText();
        ForegroundColorSpan[] colours = warning.getSpans(0, warning.length(), ForegroundColorSpan.class);
        // 0xFF333333 is an opaque dark grey.
        assertEquals(0xFF333333, colours[0].getForegroundColor());
        assertEquals(splash.getColor(R.color.download_button_color), colours[1].getForegroundColor());
        // Cancelling the warning is the second refusal. The splash finishes, consent stays
        // unrecorded and no next screen is started.
        click(splash, PrivacyWarningDialog.class.getSimpleName(), R.id.privacy_cancel);

        assertTrue(splash.isFinishing());
        assertFalse(ConfigUtils.hasAgreementPrivacy());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** A start after the consent was given: GameApplication inits the libraries. */
    static void laterStart() {
        // A new server guest, stored consent and library initialisation set up the state a start
        // after consent begins from.
        TestServer.newGuest();
        ConfigUtils.agreementPrivacy();
        LibraryManager.initLib(RuntimeEnvironment.getApplication());
    }

    @Test
    public void noNetworkShowsTheErrorViewWhoseRetryGoesOnToTheSplashAd() {
        laterStart();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected network is kept so it can be restored later in the test.
        NetworkInfo connected = cm.getActiveNetworkInfo();
        // The active network is replaced by a disconnected Wi-Fi network before the splash is
        // launched.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        SplashActivity splash = screens.launch(SplashActivity.class).get();
        idle();
        assertEquals(View.VISIBLE, splash.errorLayout.getVisibility());
        assertEquals(splash.getString(R.string.net_disable), splash.errorPromptText.getText().toString());
        // While offline, the ad container stays empty.
        assertEquals(0, splash.splash_ad.getChildCount());
        // a retry while still offline keeps the error view and says the network is down
        splash.errorText.performClick();
        assertEquals(View.VISIBLE, splash.errorLayout.getVisibility());
        assertEquals(splash.getString(R.string.network_error), splash.errorPromptText.getText().toString());

        shadowOf(cm).setActiveNetworkInfo(connected);
        splash.errorText.performClick();
        // Once connected, the retry shows the content layout, and both the splash ad and the union
        // id arrive from the server.
        assertEquals(View.VISIBLE, splash.rootContentLayout.getVisibility());
        TestServer.waitFor(() -> splash.splash_ad.getChildCount() > 0 && !ConfigUtils.getUnionId().isEmpty());
    }

    @Test
    public void consentAcceptedEndsOnTheMainScreenWithFiveTabsAndALaterStartSkipsIt() {
        TestServer.newGuest();
        AdFactory.getInstance().switchDetailMap.clear(); // ad switches are cached for the process
        // The request count before launch, so splashCodesAsked reads only this test's switch
        // requests.
        int asked = TestServer.log("AdsSwitch/GetSwitch").size();
        SplashActivity splash = screens.launch(SplashActivity.class).get();
        idle();
        click(splash, HomeCustomDialog.class.getSimpleName(), R.id.disagree);
        click(splash, PrivacyWarningDialog.class.getSimpleName(), R.id.privacy_agree);
        assertTrue(ConfigUtils.hasAgreementPrivacy());
        // Accepting consent leads to a permission request, which is answered here as granted.
        allowPermissions(splash);

        // the union id from the server stand-in, the splash ad of the first start in the container
        TestServer.waitFor(() -> !ConfigUtils.getUnionId().isEmpty() && splash.splash_ad.getChildCount() > 0);
        assertNotNull(splash.splash_ad.findViewWithTag(AdPlaceholder.TAG_SKIP));
        // The first start asks only for the first-start splash code.
        assertEquals(java.util.Arrays.asList("fun_splash_first"), splashCodesAsked(asked));
        // After the first splash the first-start flag is stored as false. The true here is only
        // the default for a missing value.
        assertFalse(StoreImpl.getInstance().getBoolean(SplashActivity.FIRST_SPLASH_TAG, true));
        // Umeng's init found its optional library (asms): no developer toast over the start
        assertNull(ShadowToast.getTextOfLatestToast());

        // Advancing virtual time by the ad's length lets the splash finish on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdPlaceholder.SPLASH_MS));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivityV2.class.getName(), next.getComponent().getClassName());
        MainActivityV2 main = screens.launch(MainActivityV2.class, next).get();
        idle();
        // The main screen shows five tabs with the first selected, the fifth titled for the me
        // page, and the home fragment attached.
        assertEquals(5, main.tabLayout.getTabCount());
        assertTrue(main.tabHolders.get(0).tabTitle.isSelected());
        assertEquals(main.getString(R.string.title_me), main.tabHolders.get(4).tabTitle.getText().toString());
        assertTrue(main.homeFragment.isAdded());

        // a later start: no consent, straight to a normal splash ad
        SplashActivity again = screens.launch(SplashActivity.class).get();
        idle();
        // Consent is already stored, so no consent dialog appears.
        assertNull(again.getSupportFragmentManager().findFragmentByTag(HomeCustomDialog.class.getSimpleName()));
        TestServer.waitFor(() -> again.splash_ad.getChildCount() > 0);
        // Index 1 is the second splash request since the count. It belongs to the later start and
        // must use a regular splash code.
        String code = splashCodesAsked(asked).get(1);
        assertTrue(code, code.startsWith("fun_splash_") && !code.equals("fun_splash_first"));
        // Skipping the ad goes straight to the main screen.
        again.splash_ad.findViewWithTag(AdPlaceholder.TAG_SKIP).performClick();
        idle();
        assertEquals(MainActivityV2.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSplashAdThatDoesNotAnswerWithinSixSecondsGivesWayToTheMainScreen() {
        laterStart();
        AdFactory.getInstance().switchDetailMap.clear(); // the splash ad asks the ad switch
        TestServer.hold("AdsSwitch/GetSwitch", true); // which does not answer
        try {
            // Wall-clock time is measured to show that the splash waited at least six seconds
            // before moving on.
            long start = System.nanoTime();
            SplashActivity splash = screens.launch(SplashActivity.class).get();
            TestServer.waitFor(splash::isFinishing);
            assertTrue(System.nanoTime() - start >= 6_000_000_000L);
            assertEquals(0, splash.splash_ad.getChildCount());
            assertEquals(MainActivityV2.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // The held endpoint is released in finally so that later tests get answers.
            TestServer.hold("AdsSwitch/GetSwitch", false);
        }
    }

    @Test
    public void aSplashAdThatFailsToLoadGoesOnToTheMainScreenAtOnce() {
        laterStart();
        // The first-start flag is set so that the splash looks up the first-start code, whose
        // switch is seeded next.
        StoreImpl.getInstance().putBoolean(SplashActivity.FIRST_SPLASH_TAG, true);
        // the first-start code's switch, as fetched earlier in this process, names a slot the network has no ad for
        ADBean.DetailBean.CommonSwitchBean unserved = new ADBean.DetailBean.CommonSwitchBean();
        // The only switch entry has an empty adsId under the AD_GDT resource, so loading the ad
        // fails.
        unserved.adsId = "";
        ADBean.DetailBean noAd = new ADBean.DetailBean();
        noAd.resource = AbstractAdLoader.AD_GDT;
        noAd.commonSwitch = java.util.Collections.singletonList(unserved);
        // Seeding the process-wide map lets the splash use this switch without asking the server.
        AdFactory.getInstance().switchDetailMap.put("fun_splash_first", noAd);
        try {
            SplashActivity splash = screens.launch(SplashActivity.class).get();
            idle();
            // The finish comes within one idle pass, so it was caused by the load failure and not
            // by the six-second timeout.
            assertTrue(splash.isFinishing());
            assertFalse("the 6 s timer has not fired", splash.timerDisposable.isDisposed());
            assertEquals(0, splash.splash_ad.getChildCount());
            assertEquals(MainActivityV2.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // The seeded switch is removed so it does not carry over to later tests in the same
            // process.
            AdFactory.getInstance().switchDetailMap.remove("fun_splash_first");
        }
    }
}
