package com.obbedor.fun.business.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.eldatix.yblib.utils.ConfigUtils;
import com.obbedor.fun.bean.UpDataRec;
import com.obbedor.fun.business.setting.ui.UpdateActivity;
import com.obbedor.fun.business.setting.vm.SettingVM;
import com.obbedor.fun.testing.Downloads;
import com.obbedor.fun.testing.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** A newer build on the server: the update screen (opened as the settings screen opens it) downloads it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {

    @After
    public void tearDown() {
        TestServer.setNewestVersion(4);
        Downloads.open();
    }

    @Test
    public void newerVersionIsShownAndItsDownloadEndsAtTheInstaller() throws Exception {
        Application app = Downloads.reset();
        TestServer.newGuest();
        TestServer.setNewestVersion(5);
        ComponentActivity caller = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        SettingVM vm = new ViewModelProvider(caller).get(SettingVM.class);
        vm.checkAppVersion(caller);
        TestServer.waitFor(() -> vm.getUpdateRecData().getValue() != null);
        UpDataRec rec = vm.getUpdateRecData().getValue().data;
        assertEquals(5, rec.getVersionCode());
        UpdateActivity.JumpActivity(caller, rec.getVersionCode() + "", rec.getVersionName(), rec.getDescription(), rec.getDownloadUrl(), rec.getFileName());

        ConfigUtils.agreementPrivacy();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        assertEquals(rec.getVersionName(), update.update_version.getText().toString());
        assertEquals("Bug fixes and smoother downloads.", update.update_content.getText().toString());

        Downloads.hold();
        update.tv_updata_txt.performClick();
        Downloads.step(2);
        Downloads.await(() -> update.progressbar.getProgress() > 0);
        assertEquals(View.VISIBLE, update.progress_bar.getVisibility());
        assertEquals(View.GONE, update.tv_updata_txt.getVisibility());
        assertEquals(update.progressbar.getProgress() + "%", update.progress_tv.getText().toString());

        Downloads.open();
        Downloads.await(() -> "安装".equals(update.progress_tv.getText().toString()));
        assertEquals(100, update.progressbar.getProgress());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(Downloads.served(rec.getDownloadUrl()), Files.readAllBytes(new File(update.mAppInfo.getFilePath()).toPath()));
    }
}
