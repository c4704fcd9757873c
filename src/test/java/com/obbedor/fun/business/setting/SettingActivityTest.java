/*
 * Covers the settings screen against the test server: cache size and clearing, the version check
 * with the update screen and its APK download, the account row, and an update prompt deferred
 * earlier and shown again on the main screen. open builds the screen and waits until its view
 * model holds the server's update record, which the version rows depend on. tearDown sets the
 * server's newest version back to 4 and calls Downloads.open, undoing setNewestVersion and
 * Downloads.hold from the tests that use them.
 */
package com.obbedor.fun.business.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.eldatix.yblib.utils.ConfigUtils;
import com.eldatix.yblib.utils.DateUtil;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.obbedor.fun.R;
import com.obbedor.fun.business.main.ui.MainActivityV2;
import com.obbedor.fun.business.mine.personal.ui.UserAccountActivity;
import com.obbedor.fun.business.setting.ui.SettingActivity;
import com.obbedor.fun.business.setting.ui.UpdateActivity;
import com.obbedor.fun.testing.Accounts;
import com.obbedor.fun.testing.Downloads;
import com.obbedor.fun.testing.TestServer;
import com.obbedor.fun.uicomponent.widget.CacheDialog;
import com.obbedor.fun.uicomponent.widget.UpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The settings screen: clear cache, version check with the update screen, account. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestServer.newGuest();
    }

    @After
    public void tearDown() {
        TestServer.setNewestVersion(4);
        Downloads.open();
    }

    /** Opens the screen and waits for its version check. */
    SettingActivity open() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestServer.waitFor(() -> activity.mSettingVM.getUpdateRecData().getValue() != null);
        return activity;
    }

    @Test
    public void clearCacheShowsTheSizeThenClearsItToZero() throws Exception {
        // 300 * 1024 bytes is shown as 300.00K, so sizes are counted in units of 1024 with two
        // decimals.
        Files.write(new File(app.getCacheDir(), "page.bin").toPath(), new byte[300 * 1024]);
        SettingActivity activity = open();
        assertEquals("300.00K", activity.huancun_tv.getText().toString());

        activity.huancun.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The clearing dialog stays up while the work runs and is gone once the label reads 0M.
        assertTrue(dialog instanceof CacheDialog && dialog.isShowing());
        TestServer.waitFor(() -> "0M".equals(activity.huancun_tv.getText().toString()));
        assertFalse(dialog.isShowing());
        assertEquals(0, app.getCacheDir().list().length);
        // The cache directory ends up empty. A newly opened screen measures it as 0K, a different
        // text from the 0M label shown right after clearing.
        assertEquals("0K", open().huancun_tv.getText().toString());
    }

    @Test
    public void sameVersionOnTheServerIsTheLatest() {
        SettingActivity activity = open();
        // The server's newest version 4 matches the installed 1.0.4, so clicking the row only
        // shows a toast and starts no screen.
        assertEquals("1.0.4", activity.setting_version.getText().toString());
        activity.setting_uptade_rl.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已是最新版本", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void accountRowIsForASignedInUserAndOpensTheAccountScreen() throws Exception {
        Accounts.guest();
        // A guest gets no account row.
        assertEquals(View.GONE, open().userAccount.getVisibility());

        Accounts.phoneUser(Accounts.newPhone(), "abc12345");
        SettingActivity activity = open();
        assertEquals(View.VISIBLE, activity.userAccount.getVisibility());
        activity.userAccount.performClick();
        assertEquals(UserAccountActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newerVersionOpensTheUpdateScreenWhoseDownloadEndsAtTheInstaller() throws Exception {
        // Version 5 on the server is newer than the installed 1.0.4, so the row offers an update
        // and starts UpdateActivity.
        TestServer.setNewestVersion(5);
        SettingActivity settings = open();
        assertEquals("发现新版本", settings.setting_uptade_tv.getText().toString());
        settings.setting_uptade_rl.performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), started.getComponent().getClassName());

        // Before the update screen is built, download state is reset, privacy consent is recorded
        // and storage permissions are granted.
        Downloads.reset();
        ConfigUtils.agreementPrivacy();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, started).setup().get();
        assertEquals(settings.rec.getVersionName(), update.update_version.getText().toString());
        assertEquals("Bug fixes and smoother downloads.", update.update_content.getText().toString());

        // With the download held, step(2) lets it advance only partway. The in-progress view can
        // then be checked before open lets the download finish.
        Downloads.hold();
        update.tv_updata_txt.performClick();
        Downloads.step(2);
        Downloads.await(() -> update.progressbar.getProgress() > 0);
        assertEquals(View.VISIBLE, update.progress_bar.getVisibility());
        assertEquals(View.GONE, update.tv_updata_txt.getVisibility());
        // The progress text is the progress bar's value followed by a percent sign.
        assertEquals(update.progressbar.getProgress() + "%", update.progress_tv.getText().toString());

        Downloads.open();
        // The label changes to the install text once the file is complete, and by then the
        // installer intent has been started.
        Downloads.await(() -> "安装".equals(update.progress_tv.getText().toString()));
        assertEquals(100, update.progressbar.getProgress());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The saved file must match, byte for byte, what the server served for the record's
        // download URL.
        assertArrayEquals(Downloads.served(settings.rec.getDownloadUrl()),
                Files.readAllBytes(new File(update.mAppInfo.getFilePath()).toPath()));
    }

    @Test
    public void anUpdatePutOffOnAnotherDayIsOfferedAgainOnTheMainScreen() {
        TestServer.setNewestVersion(5);
        // put off on this date a month ago
        java.util.Calendar monthAgo = java.util.Calendar.getInstance();
        // The not_remind date is one calendar month back, so it is not today and the main screen
        // offers the update again.
        monthAgo.add(java.util.Calendar.MONTH, -1);
        StoreImpl.getInstance().putString("not_remind", DateUtil.format(monthAgo.getTimeInMillis(), DateUtil.DATE));
        Robolectric.buildActivity(MainActivityV2.class).setup();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
