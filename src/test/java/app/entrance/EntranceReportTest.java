/*
 * Robolectric test of entrance reporting. With no device info, two reports are queued in
 * ReportStore, the scene name is the desktop-icon one and the last entrance time falls on today.
 * Once a DeviceInfo proxy is installed, flush empties the store. The static deviceInfo is set back
 * to null at the end, so later tests don't see the proxy.
 */
package app.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

import app.entrance.store.ReportStore;

@RunWith(RobolectricTestRunner.class)
public class EntranceReportTest {

    @Test
    public void reportsWaitForTheDeviceAndGoOutOnFlush() {
        Application app = RuntimeEnvironment.getApplication();
        // With device info null, the reports can only be stored, not sent.
        AnalyticsSdk.deviceInfo = null;
        EntranceReporter.reportDesktopIcon(app);
        EntranceReporter.reportServiceScene(app, "ActiveService");

        assertEquals("桌面图标", EntranceReporter.getSceneName());
        assertEquals(2, ReportStore.getInstance(app).queryAll().size());
        long last = PrefsHelper.getPrefs(app).getLong(AnalyticsManager.KEY_ENTRANCE_LAST_TIME, 0);
        // Zero days between now and the stored time means it was written during this test, not
        // left at the default 0.
        assertEquals(0, DateUtil.daysBetween(System.currentTimeMillis(), last));

        // A dynamic proxy answers every DeviceInfo call with "x". That fits only while the
        // interface's methods return String or Object; any other return type would throw
        // ClassCastException.
        AnalyticsSdk.deviceInfo = (AnalyticsSdk.DeviceInfo) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{AnalyticsSdk.DeviceInfo.class}, (proxy, method, args) -> "x");
        EntranceReporter.flush(app);
        assertTrue(ReportStore.getInstance(app).queryAll().isEmpty());
        AnalyticsSdk.deviceInfo = null;
    }
}
