/*
 * Robolectric test that starts a little game through LittleGameStater and follows it to the end. A
 * play record is written to the app database, and the mini-game SDK opens its landscape H5 page.
 * After the page has stayed open for simulated time, closing it sends two play-time reports that
 * TestServer logs. setUp gives each test a new guest, a newly initialised database and the SDK
 * started as the app does. The test itself sets the play-time callback that sends the app's own
 * report.
 */
package com.obbedor.fun.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.blankj.utilcode.util.Utils;
import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.activity.H5GameLandscapeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.bean.LittleGameRecord;
import com.obbedor.fun.common.db.AppDataBaseManager;
import com.obbedor.fun.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

/** Starting a little game: the play record, the SDK's game page, and the play time reported when it closes. */
@RunWith(RobolectricTestRunner.class)
public class LittleGameStartTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        TestServer.newGuest();
        // Drops the database instance held from an earlier test before initAppDataBase, so each
        // test starts with a newly initialised one.
        AppDataBaseManager.getInstance().mAppDataBase = null;
        AppDataBaseManager.getInstance().initAppDataBase(app);
        LibraryManager.cmGameSdk(); // the mini-game SDK as the app starts it
        TestServer.settle(); // its start-up login (a token refresh) ends before a game asks for auth
    }

    /**
     * Returns the most recent logged call to path. It throws on an empty log, so callers wait for
     * at least one call first.
     */
    private static JsonObject last(String path) {
        JsonArray calls = TestServer.log(path);
        return calls.get(calls.size() - 1).getAsJsonObject();
    }

    @Test
    public void startSavesRecordOpensGameAndReportsPlayTime() {
        // The home screen's play-time listener (ImmediatelyHomeFragment.gamePlayTimeCallback).
        CmGameSdk.setGamePlayTimeCallback((gameId, playTime) -> OpenGamePost.PostPlayLittleGame(playTime));
        AppInfo game = new AppInfo();
        game.setSmallGameId("stub-302");
        game.setGameName("Fruit Slice");
        game.setGameSlogan("Slice fruit, avoid bombs");

        LittleGameStater.startLittleGame(game);

        // Records come newest first, so index 0 is the game just started.
        List<LittleGameRecord> records = AppDataBaseManager.getInstance().queryAllLittleGamesByDesc();
        assertEquals("stub-302", records.get(0).getSmallGameId());
        assertEquals("Fruit Slice", records.get(0).getGameName());

        // The one-element array lets the lambda keep the intent it polled; getNextStartedActivity
        // removes the intent from the queue, so it can only be read inside this wait.
        Intent[] started = new Intent[1];
        TestServer.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(H5GameLandscapeActivity.class.getName(), started[0].getComponent().getClassName());
        // The shadow only records the intent, so the game page is built by hand from it to run its
        // WebView.
        ActivityController<H5GameLandscapeActivity> page =
                Robolectric.buildActivity(H5GameLandscapeActivity.class, started[0]).setup();
        WebView webView = page.get().webView;
        TestServer.waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        String url = shadowOf(webView).getLastLoadedUrl();
        // The URL is built on TestServer's address with the game id as the first parameter and
        // further parameters after '&'.
        assertTrue(url, url.startsWith(TestServer.url() + "/files/h5/game.html?id=stub-302&"));
        assertTrue(url, url.contains("game_token="));

        // The page stays open for 95 simulated seconds; both reports below must carry exactly this
        // 95.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(95));
        // Closing the page is what triggers the play-time callback and the SDK's own report.
        page.pause().stop().destroy();

        // Both reports go over the network asynchronously, so the test waits until each path has
        // been logged at least once.
        TestServer.waitFor(() -> TestServer.log("mypage/gameDuration/report").size() > 0
                && TestServer.log("xyxjili/gamedata/report").size() > 0);
        // The app's report sends the time as a string; the SDK's report sends it as a number
        // inside game_data.
        assertEquals("95", last("mypage/gameDuration/report").getAsJsonObject("body").get("time").getAsString());
        JsonObject sdkReport = last("xyxjili/gamedata/report").getAsJsonObject("body");
        assertEquals("stub-302", sdkReport.get("game_id").getAsString());
        assertEquals(95, sdkReport.getAsJsonObject("game_data").get("play_time").getAsInt());
    }
}
