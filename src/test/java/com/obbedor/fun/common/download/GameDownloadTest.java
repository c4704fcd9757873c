/*
 * Robolectric tests that press a game's download button through GameInfoManager.downloadStarter on
 * rows of a VerticalGameAdapter, filled from the server's latest-game list. Each test checks both
 * the stored AppInfo record and the texts the row shows. Downloads controls how served bytes flow
 * (hold, step, open), records requested ranges and the network type, and resets download state.
 * Progress is stored from download threads and the row is redrawn later on the main looper, so
 * checks poll with await or awaitQuiet and re-lay the list with show. As the assertions show,
 * status 2 means downloading, 3 paused and 4 finished.
 */
package com.obbedor.fun.common.download;

import static com.obbedor.fun.testing.Downloads.await;
import static com.obbedor.fun.testing.Downloads.awaitQuiet;
import static com.obbedor.fun.testing.Downloads.served;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatix.yblib.download.impl.Dispatcher;
import com.eldatix.yblib.download.impl.DownloadFileUtils;
import com.eldatix.yblib.download.impl.DownloadImpl;
import com.eldatix.yblib.utils.ActivityTaskPool;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.google.gson.JsonArray;
import com.obbedor.fun.R;
import com.obbedor.fun.adapter.VerticalGameAdapter;
import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.bean.UserReq;
import com.obbedor.fun.common.db.AppDataBaseManager;
import com.obbedor.fun.receiver.InitApkBroadCastReceiver;
import com.obbedor.fun.receiver.NetChangeReceiver;
import com.obbedor.fun.testing.Downloads;
import com.obbedor.fun.testing.TestServer;
import com.obbedor.fun.uicomponent.widget.DownloadView;
import com.eldatix.yblib.network.YBClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * A game's download button as the game lists drive it (GameInfoManager.downloadStarter on a
 * VerticalGameAdapter row, as VerticalGameHeader does on a tap), against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDownloadTest {

    /**
     * Rebuilt in setUp for every test: a plain RecyclerView in a bare activity, measured and laid
     * out by hand.
     */
    Application app;
    ComponentActivity activity;
    RecyclerView list;
    VerticalGameAdapter adapter;

    @Before
    public void setUp() {
        app = Downloads.reset();
        TestServer.newGuest();
        UserReq req = new UserReq();
        req.setNcoid("4");
        req.setCoid("15");
        // The rows come from the server's latest-game list for these request values; the tests use
        // rows 0 to 3.
        List<AppInfo> games = TestServer.call(YBClient.getInstance().create(XhApi.class).getLatestGameList(req)).data;
        activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setItemAnimator(null); // as in the game headers' lists (GameHeaderHolder)
        adapter = new VerticalGameAdapter();
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.setList(games);
        // Without a window nothing lays the list out, so this pass binds the rows that
        // getViewByPosition reads.
        layout();
    }

    @After
    public void tearDown() {
        // Only the mobile-data test adds the activity to the pool; removing it here keeps the pool
        // clean for later tests.
        ActivityTaskPool.getInstance().removeTask(activity);
        // Lets held transfers run on before all tasks are cancelled, so no download is left
        // waiting into the next test.
        Downloads.open();
        DownloadImpl.getInstance().cancelAllTasks();
    }

    void layout() {
        // A fixed, exact 1080x1920 size, so rows are measured and bound the same way on every
        // pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    String text(int row, int id) {
        // The view is null when the row is not bound, and the cast below then throws.
        View view = adapter.getViewByPosition(row, id);
        // The download button keeps its label in optionText; the other ids read here are plain
        // TextViews.
        return view instanceof DownloadView ? ((DownloadView) view).optionText.getText().toString()
                : ((TextView) view).getText().toString();
    }

    AppInfo game(int row) {
        return adapter.getItem(row);
    }

    AppInfo stored(int row) {
        // The record is looked up by download URL, so it is null until the first tap stores one.
        return AppDataBaseManager.getInstance().queryAppInfoByUrl(game(row).getGameDownloadUrl());
    }

    void tap(int row) {
        // The same call a header makes on a tap; depending on the game's state it starts, pauses,
        // resumes, installs or opens.
        GameInfoManager.downloadStarter(adapter, game(row), row, "UPDATE_PAGE");
    }

    /** Runs what is queued for the main thread, then lays the list out again. */
    void show() {
        shadowOf(Looper.getMainLooper()).idle();
        layout();
    }

    void awaitStatus(int row, int status) {
        // Checks only the stored status and then redraws once; awaitShown also waits for the row's
        // label.
        awaitQuiet(() -> stored(row) != null && stored(row).getDownloadStatus() == status);
        show();
    }

    /** Waits for the stored status and for the row to show it (the row is redrawn after the store is written). */
    void awaitShown(int row, int status, String button) {
        await(() -> {
            show();
            return stored(row) != null && stored(row).getDownloadStatus() == status && button.equals(text(row, R.id.download_view));
        });
    }

    @Test
    public void buttonDownloadsWithProgressAndSpeedThenOpensTheInstaller() throws Exception {
        // The idle label (download) before any tap.
        assertEquals("下载", text(0, R.id.download_view));
        // Holding the server lets the data arrive in steps, so the download can be seen partway
        // through.
        Downloads.hold();
        tap(0);
        Downloads.step(2);
        awaitShown(0, 2, "暂停"); // the button while downloading
        assertEquals(View.VISIBLE, adapter.getViewByPosition(0, R.id.container_downloaded).getVisibility());
        // One or two digits, 1 to 99: partway, so never 0% or 100%.
        assertTrue(text(0, R.id.tv_download_progress), text(0, R.id.tv_download_progress).matches("[1-9][0-9]?%"));
        // Downloaded size over total size, e.g. 512.0KB/2048.0KB.
        assertTrue(text(0, R.id.tv_download_game_info), text(0, R.id.tv_download_game_info).matches("[0-9.]+KB/[0-9.]+KB"));
        Thread.sleep(1100); // speed is measured once a second
        // More data after the one-second wait, so a speed sample has been taken.
        Downloads.step(2);
        await(() -> {
            show();
            return text(0, R.id.tv_download_game_speed).matches("[0-9.]+KB/s");
        });

        // The rest of the file flows without holding.
        Downloads.open();
        awaitStatus(0, 4);
        assertEquals("安装", text(0, R.id.download_view));
        AppInfo saved = stored(0);
        assertEquals(100, saved.getPercent());
        // Finished means the downloaded length equals the total size.
        assertEquals(saved.getFileTotalSize(), saved.getDownloadedLen());
        // The file on disk matches, byte for byte, what the server serves for that URL.
        assertArrayEquals(served(game(0).getGameDownloadUrl()), Files.readAllBytes(new File(saved.getFilePath()).toPath()));

        tap(0); // a finished APK goes to the system installer
        Intent install = shadowOf(app).getNextStartedActivity();
        // The installer intent carries the APK MIME type and points at the downloaded file.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(new File(saved.getFilePath()).getName(), install.getData().getLastPathSegment());
    }

    @Test
    public void pauseKeepsTheOffsetAndResumeAsksOnlyForTheRest() throws Exception {
        Downloads.hold();
        tap(1);
        Downloads.step(2);
        // Waits for some bytes before pausing, so the saved offset is above zero.
        await(() -> stored(1) != null && stored(1).getDownloadedLen() > 0);
        tap(1); // status 2: pause
        Downloads.open();
        awaitShown(1, 3, "继续");
        long saved = stored(1).getDownloadedLen();
        // Strictly between 0 and the total: the file is partial.
        assertTrue(saved > 0 && saved < stored(1).getFileTotalSize());

        // From here on, only the requests made after the resume are recorded.
        Downloads.ranges.clear();
        tap(1); // resume
        awaitStatus(1, 4);
        String file = new File(stored(1).getFilePath()).getName();
        // Exactly two range entries after resuming, and neither restarts at byte 0; for a
        // 1000-byte file, "name bytes=0-500" must not appear.
        assertEquals(2, Downloads.ranges.size());
        assertFalse(Downloads.ranges.toString(), Downloads.ranges.contains(file + " bytes=0-" + stored(1).getFileTotalSize() / 2));
        assertArrayEquals(served(game(1).getGameDownloadUrl()), Files.readAllBytes(new File(stored(1).getFilePath()).toPath()));
    }

    @Test
    public void twoDownloadsRunAtOnceAndTheThirdWaits() {
        Downloads.hold();
        tap(0);
        tap(1);
        // Both first downloads are held, so both stay in the dispatcher's running set.
        await(() -> Dispatcher.getInstance().runningTasks.size() == 2);
        tap(2);
        await(() -> {
            show();
            return "等待中".equals(text(2, R.id.download_view)); // queued
        });
        assertEquals(2, Dispatcher.getInstance().runningTasks.size());
        assertEquals("等待中", text(2, R.id.download_view));
        // The queued button is disabled until its download starts.
        assertFalse(adapter.getViewByPosition(2, R.id.download_view).isEnabled());

        Downloads.open();
        awaitStatus(0, 4);
        awaitStatus(1, 4);
        awaitStatus(2, 4); // started once a slot was free
    }

    @Test
    public void mobileDataAsksBeforeDownloadingAndGoOnStarts() {
        ActivityTaskPool.getInstance().addTask(activity);
        StoreImpl.getInstance().putInt("network_data", 0); // the default: ask before every download
        Downloads.network(ConnectivityManager.TYPE_MOBILE);
        // On mobile data with network_data at 0, the tap only opens the prompt, so no task runs
        // and no record is stored yet.
        tap(3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertFalse(DownloadImpl.getInstance().hasTask(game(3).getGameDownloadUrl()));
        assertNull(stored(3));

        // Confirming closes the prompt, stores -1 in network_data and starts the download.
        dialog.findViewById(R.id.home_tv_dialog_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(-1, StoreImpl.getInstance().getInt("network_data")); // not asked again
        awaitStatus(3, 4);

        // back on Wi-Fi (the network change resets what FlowWarn read), nothing is asked
        StoreImpl.getInstance().putInt("network_data", 0);
        Downloads.network(ConnectivityManager.TYPE_WIFI);
        // The receiver is called directly because no real connectivity broadcast is sent in the
        // test.
        new NetChangeReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        tap(0);
        // It is still the same dialog object, so no new prompt appeared on Wi-Fi even with
        // network_data back at 0.
        assertTrue(dialog == ShadowDialog.getLatestDialog());
        awaitStatus(0, 4);
    }

    // With no size known the engine asks the server first; a 404 there showed only the link toast and never reached the row.
    @Test
    public void aMissingFileOfUnknownSizeReportsTheFailedDownload() {
        // Both fields are changed on the adapter's own item, so the tap uses them.
        game(0).setFileTotalSize(0);
        game(0).setGameDownloadUrl(TestServer.url() + "/files/apk/missing.apk");
        tap(0);
        // The failure is read from the message view of the latest toast; the wait ends when the
        // text matches "下载失败，请重试".
        awaitQuiet(() -> ShadowToast.getLatestToast() != null && "下载失败，请重试".equals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString()));
    }

    @Test
    public void removedPackageDeletesItsApkAndIsReported() {
        // The game is downloaded in full first, so there is an APK to remove.
        tap(2);
        awaitStatus(2, 4);
        File apk = new File(stored(2).getFilePath());
        assertTrue(apk.exists());
        String pkg = game(2).getGamePackageName();

        // The removal broadcast is sent by calling the receiver directly with the package URI.
        new InitApkBroadCastReceiver().onReceive(app,
                new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg)));
        // Deleting the file and reporting to the server both happen asynchronously, so each is
        // polled.
        await(() -> !apk.exists());
        await(() -> {
            JsonArray log = TestServer.log("game/gameApp/delete");
            return log.toString().contains(pkg);
        });
        // The download engine no longer finds a file for this URL.
        assertFalse(DownloadFileUtils.checkFileExist(game(2).getGameDownloadUrl()));
        layout();
        adapter.notifyItemChanged(2); // shown again: the stale record is dropped, the game can be downloaded again
        layout();
        assertEquals("下载", text(2, R.id.download_view));
        assertNull(stored(2));
    }

    @Test
    public void installedGameShowsOpenAndLaunchesWithAPlayReport() {
        AppInfo game = game(1);
        String pkg = game.getGamePackageName();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // Installs a package with the game's package name and a launcher activity, so the app
        // finds the game installed and launchable.
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        // Rebinds every row so the install state is read again.
        adapter.notifyDataSetChanged();
        layout();
        assertEquals("打开", text(1, R.id.download_view));
        // Row 0's package is not installed, so that row still shows the download label.
        assertEquals("下载", text(0, R.id.download_view));

        // On an installed game the tap starts its launcher activity.
        tap(1);
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
        // The play record is reported with the game's id as a quoted string in the logged JSON.
        await(() -> TestServer.log("game/gameApp/gamePlayedRecord").toString().contains("\"" + game.getId() + "\""));
    }
}
