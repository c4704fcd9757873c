/*
 * Tests MainActivityV2, launched through OpenedScreens.launch: switching between tabs, the storage
 * permission needed by the last tab, sending the screen to a tab by intent, and the version check
 * that marks tab 4 and offers UpdateDialog. idle drains the main looper so that posted fragment
 * transactions and tab callbacks have run before anything is checked. Tests that raise the
 * server's newest version to 5 set it back to 4 in finally, because that setting outlives the
 * test. The download test also calls Downloads.open there, so a held download cannot hang later
 * tests.
 */
package com.obbedor.fun.business.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.eldatix.yblib.utils.ConfigUtils;
import com.eldatix.yblib.utils.DateUtil;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.obbedor.fun.R;
import com.obbedor.fun.business.main.ui.MainActivityV2;
import com.obbedor.fun.common.AppConstants;
import com.obbedor.fun.testing.Downloads;
import com.obbedor.fun.testing.OpenedScreens;
import com.obbedor.fun.testing.TestServer;
import com.obbedor.fun.uicomponent.widget.UpdateDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The main screen: five bottom tabs switching their fragments, and the idle-time version check. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * launch returns the controller of each main activity it starts.
     */
    @Rule
    public final OpenedScreens screens = new OpenedScreens();

    static void idle() {
        // Runs every task queued on the main looper, including fragment transactions started by
        // tab changes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabSwitchShowsTheMeFragmentOnceStorageMayBeUsed() {
        TestServer.newGuest();
        // The privacy agreement is accepted before launch, so the main screen does not stop at it.
        ConfigUtils.agreementPrivacy();
        ActivityController<MainActivityV2> controller = screens.launch(MainActivityV2.class);
        MainActivityV2 main = controller.get();
        idle();

        // storage not yet allowed: the tab asks for it and the home page stays
        main.tabLayout.selectTab(main.tabLayout.getTabAt(4));
        idle();
        // A permission request was made and no Me fragment was created, so tab 4 did not open
        // without storage.
        assertNotNull(shadowOf(main).getLastRequestedPermission());
        assertNull(main.mMeFragment);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConstants.filePermission);
        // Going through tab 0 first means the selection of tab 4 that follows counts as a change,
        // whatever tab the refused attempt left selected.
        main.tabLayout.selectTab(main.tabLayout.getTabAt(0));
        main.tabLayout.selectTab(main.tabLayout.getTabAt(4));
        idle();
        assertTrue(main.mMeFragment.isAdded());
        assertFalse(main.mMeFragment.isHidden());
        assertTrue(main.homeFragment.isHidden());
        assertTrue(main.tabHolders.get(4).tabTitle.isSelected());
        assertFalse(main.tabHolders.get(0).tabTitle.isSelected());

        // another screen sends the user to a tab (the main screen is single-task: the intent comes back to it)
        MainActivityV2.restartMainActivitySpecifyPage(main, 2);
        // restartMainActivitySpecifyPage only queues an intent on the shadow; newIntent delivers
        // it to this same activity, as happens with a single-task activity.
        controller.newIntent(shadowOf(main).getNextStartedActivity());
        idle();
        assertEquals(2, main.tabLayout.getSelectedTabPosition());
        // Tab 2 adds ylVideoComicFragment and hides the Me fragment, which stays added.
        assertTrue(main.ylVideoComicFragment.isAdded());
        assertTrue(main.mMeFragment.isHidden());
    }

    @Test
    public void aNewerVersionMarksTheMeTabAndOffersTheUpdateUntilPutOffForToday() {
        TestServer.newGuest();
        TestServer.setNewestVersion(5);
        // Whatever fails, the finally block puts the newest version back to 4 for the tests that
        // follow.
        try {
            MainActivityV2 main = screens.launch(MainActivityV2.class).get();
            View dot = main.tabHolders.get(4).tabDot;
            // The version check runs after launch, so the test waits for the dot instead of
            // reading it at once.
            TestServer.waitFor(() -> dot.getVisibility() == View.VISIBLE);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof UpdateDialog && dialog.isShowing());
            assertEquals("Bug fixes and smoother downloads.",
                    ((UpdateDialog) dialog).update_content.getText().toString());

            dialog.findViewById(R.id.update_not_remind).performClick();
            assertFalse(dialog.isShowing());
            // "Not today" saves today's date from DateUtil under "not_remind", and the next launch
            // compares against it.
            assertEquals(DateUtil.getCurrentTime(), StoreImpl.getInstance().getString("not_remind"));

            // later today: the dot again, no dialog
            main.finish();
            MainActivityV2 again = screens.launch(MainActivityV2.class).get();
            TestServer.waitFor(() -> again.tabHolders.get(4).tabDot.getVisibility() == View.VISIBLE);
            // The latest dialog is still the one closed above, so the second launch showed the dot
            // but no new dialog.
            assertTrue(ShadowDialog.getLatestDialog() == dialog);
        } finally {
            TestServer.setNewestVersion(4);
        }
    }

    @Test
    public void theUpdateDialogsDownloadRunsAndEndsAtTheInstaller() throws Exception {
        TestServer.newGuest();
        // Downloads.reset returns the application whose started activities and permissions the
        // rest of the test reads.
        Application app = Downloads.reset();
        ConfigUtils.agreementPrivacy();
        shadowOf(app).grantPermissions(AppConstants.filePermission);
        TestServer.setNewestVersion(5);
        try {
            screens.launch(MainActivityV2.class);
            TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
            UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();

            // hold and step(2) let only part of the download through, so the dialog is caught
            // mid-progress and the percent cannot yet be 100%.
            Downloads.hold();
            dialog.update_btn.performClick();
            Downloads.step(2);
            Downloads.await(() -> dialog.update_pos_tv.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, dialog.update_btn.getVisibility());
            assertEquals(View.VISIBLE, dialog.progressBar.getVisibility());
            String percent = dialog.update_pos_tv.getText().toString();
            assertTrue(percent, percent.matches("\\d+%") && !percent.equals("100%"));

            // Lets the rest of the download through; the button then turns to the install label
            // and the installer is started.
            Downloads.open();
            Downloads.await(() -> app.getString(R.string.install).equals(dialog.update_btn.getText().toString()));
            Intent install = shadowOf(app).getNextStartedActivity();
            assertNotNull("the installer opens", install);
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The file at the app info's path must hold exactly the bytes served for the dialog's
            // download URL.
            assertArrayEquals(Downloads.served(dialog.rec.getDownloadUrl()),
                    Files.readAllBytes(new File(dialog.mAppInfo.getFilePath()).toPath()));
        } finally {
            TestServer.setNewestVersion(4);
            // Releases the download even when the test fails, so a held transfer cannot block the
            // next test.
            Downloads.open();
        }
    }
}
