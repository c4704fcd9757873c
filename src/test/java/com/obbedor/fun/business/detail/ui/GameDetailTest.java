/*
 * Robolectric tests build GameDetailActivityV2 through open, which passes a game id and a detail
 * type. As these tests use them, type 1 gives DetailImmerFragment, type 2 gives
 * DetailSimpleFragment, and type 3 gives an H5 game in DetailImmerFragment. Each test waits for
 * the fragment's mGameInfoDetail to load from TestServer before reading labels. The download tests
 * click the button and use Downloads.await until the label reaches the expected step. setUp resets
 * Downloads, starts a guest, accepts the privacy agreement and grants storage permissions.
 * tearDown reopens Downloads and cancels all download tasks so no task carries into the next test.
 */
package com.obbedor.fun.business.detail.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eldatix.yblib.download.impl.DownloadImpl;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.utils.ConfigUtils;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.JsonObject;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.common.db.AppDataBaseManager;
import com.obbedor.fun.testing.Downloads;
import com.obbedor.fun.testing.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Game detail (GameDetailActivityV2): immersive or simple page by game type, its screenshots in the
 * photo viewer, the download button through the download states, and an H5 game's play button.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDetailTest {

    /**
     * The Application comes from Downloads.reset in setUp.
     */
    Application app;

    @Before
    public void setUp() {
        app = Downloads.reset();
        TestServer.newGuest();
        ConfigUtils.agreementPrivacy();
        // Grants both storage permissions on the shadow application before any screen is built.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        Downloads.open();
        DownloadImpl.getInstance().cancelAllTasks();
    }

    /**
     * setup() takes the activity through create, start and resume. The controller is returned so
     * tests can pause and resume it.
     */
    private ActivityController<GameDetailActivityV2> open(int gameId, int detailType) {
        Intent intent = new Intent(app, GameDetailActivityV2.class).putExtra("game_id", gameId)
                .putExtra(GameDetailActivityV2.GAME_TYPE, detailType);
        return Robolectric.buildActivity(GameDetailActivityV2.class, intent).setup();
    }

    /**
     * Depends on the activity adding its fragment with the class name as its tag. When no fragment
     * has that tag, type.cast(null) returns null.
     */
    private static <T> T fragment(GameDetailActivityV2 activity, Class<T> type) {
        return type.cast(activity.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    /**
     * Returns the drawable resource the dot's background was created from, so it can be compared
     * with point_current or point_normal.
     */
    private static int dot(PhotoViewActivity viewer, int index) {
        return shadowOf(viewer.points.getChildAt(index).getBackground()).getCreatedFromResId();
    }

    @Test
    public void immersiveDetailShowsTheGameAndItsScreenshotsOpenThePhotoViewer() {
        GameDetailActivityV2 activity = open(201, 1).get();
        DetailImmerFragment page = fragment(activity, DetailImmerFragment.class);
        TestServer.waitFor(() -> page.mGameInfoDetail != null);

        assertEquals("Puzzle Castle", page.gameTitleText.getText().toString());
        assertEquals("2701次安装", page.gameInstallNumberText.getText().toString());
        assertEquals("下载", page.downloadView.optionText.getText().toString());
        // the page view is counted (action 3)
        TestServer.waitFor(() -> TestServer.log("game/statistics/DownInstallStatistics").toString().contains("\"201\""));
        JsonObject report = TestServer.log("game/statistics/DownInstallStatistics").get(0).getAsJsonObject().getAsJsonObject("body");
        // The first logged report must be the page view, actionType 3.
        assertEquals(3, report.get("actionType").getAsInt());

        RecyclerView shots = activity.findViewById(R.id.game_list);
        // measure(0, 0) passes UNSPECIFIED specs, and the fixed layout box then lets the list
        // create its rows. The game has two screenshots.
        shots.measure(0, 0);
        shots.layout(0, 0, 1080, 800);
        assertEquals(2, shots.getChildCount());
        // Clicking the second shot must open PhotoViewActivity with every URL and position 1.
        shots.getChildAt(1).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(page.mGameInfoDetail.getGameUrls(), started.getStringArrayListExtra(PhotoViewActivity.IMAGE_URLS));
        assertEquals(1, started.getIntExtra(PhotoViewActivity.POSITION_TAG, -1));
    }

    @Test
    public void immersiveDetailWithoutABackgroundColourStillShows() {
        GameDetailActivityV2 activity = open(201, 1).get();
        DetailImmerFragment page = fragment(activity, DetailImmerFragment.class);
        TestServer.waitFor(() -> page.mGameInfoDetail != null);
        // an empty background colour made Color.parseColor throw and the page crash
        AppInfo game = page.mGameInfoDetail;
        // An empty string is set as the background colour.
        game.setBackgroundColor("");
        // LiveData.setValue delivers to active observers at once on the main thread, so the
        // fragment rebinds before the next line.
        page.gameDetailVM.getAppInfoData().setValue(ResultConvert.success(game));
        assertEquals("Puzzle Castle", page.gameTitleText.getText().toString());
        assertEquals(View.VISIBLE, page.rootLayout.getVisibility());
    }

    @Test
    public void immersiveDetailKeepsAFinishedDownloadWhenTheUserComesBack() {
        ActivityController<GameDetailActivityV2> controller = open(201, 1);
        DetailImmerFragment page = fragment(controller.get(), DetailImmerFragment.class);
        TestServer.waitFor(() -> page.mGameInfoDetail != null);
        page.downloadView.performClick();
        // Waits until the label changes to 安装 after the download finishes.
        Downloads.await(() -> "安装".contentEquals(page.downloadView.optionText.getText()));
        // back on the page with the APK not yet installed, the button still installs
        controller.pause().resume();
        assertEquals("安装", page.downloadView.optionText.getText().toString());
        // 4 is the status the bean holds once the download has finished, as the simple-detail test
        // also checks in the database.
        assertEquals(4, page.mGameInfoDetail.getDownloadStatus());
    }

    @Test
    public void photoViewerSwipesWithItsDotsAndClosesOnTap() {
        // Two screenshots, opened at position 1 so the viewer starts on the second.
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(TestServer.url() + "/files/img/shot-1.png",
                TestServer.url() + "/files/img/shot-2.png"));
        Intent intent = new Intent(app, PhotoViewActivity.class)
                .putStringArrayListExtra(PhotoViewActivity.IMAGE_URLS, urls)
                .putExtra(PhotoViewActivity.POSITION_TAG, 1);
        // visible() attaches the window so the PhotoView gets a size for the tap below.
        PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().visible().get();

        assertEquals(2, viewer.points.getChildCount());
        assertEquals(1, viewer.viewPager.getCurrentItem());
        // a swipe to the first picture moves the current dot with it
        viewer.viewPager.setCurrentItem(0, false);
        assertEquals(R.drawable.point_current, dot(viewer, 0));
        assertEquals(R.drawable.point_normal, dot(viewer, 1));
        viewer.viewPager.setCurrentItem(1, false);
        assertEquals(R.drawable.point_normal, dot(viewer, 0));
        assertEquals(R.drawable.point_current, dot(viewer, 1));

        // a tap on the picture closes the viewer
        PhotoView photo = (PhotoView) viewer.viewPager.getChildAt(1);
        // Waits for the image to load before tapping.
        TestServer.waitFor(() -> photo.getDrawable() != null);
        long now = SystemClock.uptimeMillis();
        float x = photo.getWidth() / 2f, y = photo.getHeight() / 2f;
        // A down and an up at the same centre point 50 ms apart form a single tap, which must
        // finish the viewer.
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void simpleDetailButtonDownloadsThenInstallsThenOpens() {
        ActivityController<GameDetailActivityV2> controller = open(204, 2);
        DetailSimpleFragment page = fragment(controller.get(), DetailSimpleFragment.class);
        TestServer.waitFor(() -> page.mGameInfoDetail != null);
        assertEquals("Space Miner", page.gameTitle.getText().toString());
        assertEquals(View.VISIBLE, page.rootLayout.getVisibility());
        assertEquals("下载", page.downloadView.optionText.getText().toString());

        page.downloadView.performClick();
        // The download URL is the key used below to find the stored record.
        String url = page.mGameInfoDetail.getGameDownloadUrl();
        Downloads.await(() -> "安装".contentEquals(page.downloadView.optionText.getText()));
        assertEquals(4, AppDataBaseManager.getInstance().queryAppInfoByUrl(url).getDownloadStatus());

        page.downloadView.performClick(); // the finished APK goes to the system installer
        // The second click on a finished download starts an intent with the APK MIME type.
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());

        // Registers an installed package with the game's package name in the shadow
        // PackageManager.
        PackageInfo info = new PackageInfo();
        info.packageName = page.mGameInfoDetail.getGamePackageName();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        // On resume the button finds the package and shows 打开.
        controller.pause().resume(); // back from the installer
        assertEquals("打开", page.downloadView.optionText.getText().toString());
    }

    @Test
    public void h5GameDetailPlaysTheGameAndSavesARecord() {
        GameDetailActivityV2 activity = open(101, 3).get();
        DetailImmerFragment page = fragment(activity, DetailImmerFragment.class);
        TestServer.waitFor(() -> page.mGameInfoDetail != null);
        assertEquals("Star Jumper", page.gameTitleText.getText().toString());
        assertEquals("开始玩", page.downloadView.optionText.getText().toString());
        // An H5 game shows no size text.
        assertEquals(View.GONE, page.gameSizeText.getVisibility());

        page.downloadView.performClick();
        // The click saves a little-game record, with the id stored as the string "101", at the
        // head of the newest-first list.
        assertEquals("101", AppDataBaseManager.getInstance().queryAllLittleGamesByDesc().get(0).getSmallGameId());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(H5GameDetailActivity.class.getName(), started.getComponent().getClassName());
        // Runs any main-thread work still queued after the launch.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
