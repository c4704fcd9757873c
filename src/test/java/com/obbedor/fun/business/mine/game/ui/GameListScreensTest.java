/*
 * Covers the game update page and the played-games page, each built against the test server after
 * setUp resets downloads, signs in a guest, accepts the privacy agreement and grants file
 * permission. The update test marks one listed game as installed through the shadow package
 * manager, then checks each row's button and downloads from a row. The played-games test records a
 * play on the server before opening its page.
 */
package com.obbedor.fun.business.mine.game.ui;

import static com.obbedor.fun.testing.Downloads.await;
import static com.obbedor.fun.testing.Downloads.awaitQuiet;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.eldatix.yblib.utils.ConfigUtils;
import com.obbedor.fun.R;
import com.obbedor.fun.adapter.VerticalGameAdapter;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.common.OpenGamePost;
import com.obbedor.fun.common.AppConstants;
import com.obbedor.fun.common.db.AppDataBaseManager;
import com.obbedor.fun.testing.Downloads;
import com.obbedor.fun.testing.TestServer;
import com.obbedor.fun.uicomponent.widget.DownloadView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The game update page and "my games": server lists shown with each game's state, downloads from a row. */
@RunWith(RobolectricTestRunner.class)
public class GameListScreensTest {

    /**
     * The application returned by Downloads.reset; the tests grant permissions and install
     * packages on it.
     */
    Application app;
    /**
     * A wildcard type, since each test builds a different activity; it stays null until one is
     * built.
     */
    ActivityController<?> controller;

    @Before
    public void setUp() {
        app = Downloads.reset();
        TestServer.newGuest();
        ConfigUtils.agreementPrivacy();
        shadowOf(app).grantPermissions(AppConstants.filePermission);
    }

    @After
    public void tearDown() {
        // Reopens the download gate before tearing down, so no held transfer carries over to the
        // next test.
        Downloads.open();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    static String button(VerticalGameAdapter adapter, int row) {
        // Reads the label of a row's DownloadView; the row must already be bound, or the cast of a
        // null view is skipped and the getText call throws.
        return ((DownloadView) adapter.getViewByPosition(row, R.id.download_view)).optionText.getText().toString();
    }

    static String title(View header) {
        return ((TextView) header.findViewById(R.id.header_title_text)).getText().toString();
    }

    @Test
    public void updatePageShowsInstalledGamesOpenAndDownloadsFromARow() {
        ActivityController<UpdateGameActivity> c = Robolectric.buildActivity(UpdateGameActivity.class).setup().visible();
        controller = c;
        UpdateGameActivity screen = c.get();
        // The header holder stays null until the page has its list, and the adapter is read from
        // it.
        await(() -> screen.gameHeaderHolder != null);
        VerticalGameAdapter updates = (VerticalGameAdapter) screen.gameHeaderHolder.getAdapter();
        AppInfo installed = updates.getItem(1);
        // The package name goes on both PackageInfo and its ApplicationInfo before it is installed
        // on the shadow package manager.
        PackageInfo info = new PackageInfo();
        info.packageName = installed.getGamePackageName();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = installed.getGamePackageName();
        shadowOf(app.getPackageManager()).installPackage(info);
        // Rebinds the rows so that row 1 reads the new install state and shows "打开"; row 0's game
        // is not installed and still shows "下载".
        updates.notifyDataSetChanged();
        await(() -> updates.getViewByPosition(1, R.id.download_view) != null && "打开".equals(button(updates, 1)));
        assertEquals(View.VISIBLE, screen.mUpdateContent.getVisibility());
        assertEquals("下载", button(updates, 0));

        // the row's button downloads the game; the row follows it to "install"
        AppInfo game = updates.getItem(0);
        updates.getViewByPosition(0, R.id.download_view).performClick();
        // Waits for the stored record to reach status 4 before the row's label is expected to turn
        // to "安装".
        awaitQuiet(() -> AppDataBaseManager.getInstance().queryAppInfoByUrl(game.getGameDownloadUrl()) != null
                && AppDataBaseManager.getInstance().queryAppInfoByUrl(game.getGameDownloadUrl()).getDownloadStatus() == 4);
        await(() -> "安装".equals(button(updates, 0)));
    }

    @Test
    public void myGamesListsThePlayedGames() {
        // The play is posted first, and the page is built only once the server's log shows game
        // 203, so the list is sure to contain it.
        OpenGamePost.PostPlayGame("203");
        await(() -> TestServer.log("game/gameApp/gamePlayedRecord").toString().contains("203"));
        ActivityController<MyGameActivity> c = Robolectric.buildActivity(MyGameActivity.class).setup().visible();
        controller = c;
        MyGameActivity screen = c.get();
        await(() -> screen.gameHeaderHolder != null);
        // With one played game, the empty-content view is gone.
        assertEquals(View.GONE, screen.mNo_play_content.getVisibility());
        VerticalGameAdapter played = (VerticalGameAdapter) screen.gameHeaderHolder.getAdapter();
        assertEquals(203, played.getItem(0).getId());
        // The column name carries the list's own size, so the check holds for any number of played
        // games.
        assertEquals("玩过的游戏(" + played.getData().size() + ")", screen.gameHeaderHolder.getColumnName());
    }
}
