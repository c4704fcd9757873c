/*
 * Drives the download manager screen end to end under Robolectric, with games fetched from the
 * test server and downloaded or paused through GameInfoManager before the activity is built, so
 * the screen finds them in the database when it starts. Downloads.hold, step and open gate the
 * transfers so a game can be caught part way through. The helpers read stored records by download
 * URL, row labels from the adapters and the two group header titles. The await calls poll those
 * helpers until the screen catches up.
 */
package com.obbedor.fun.business.mine.game.ui;

import static com.obbedor.fun.testing.Downloads.await;
import static com.obbedor.fun.testing.Downloads.awaitQuiet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.obbedor.fun.R;
import com.eldatix.yblib.utils.ConfigUtils;
import com.obbedor.fun.adapter.DownManageAdapter;
import com.obbedor.fun.adapter.HorizontalGameAdapter;
import com.obbedor.fun.adapter.VerticalGameAdapter;
import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.bean.UserReq;
import com.obbedor.fun.business.mine.game.ui.header.DownManageHeaderHolder;
import com.obbedor.fun.common.AppConstants;
import com.obbedor.fun.common.db.AppDataBaseManager;
import com.obbedor.fun.common.download.GameInfoManager;
import com.obbedor.fun.testing.Downloads;
import com.obbedor.fun.testing.TestServer;
import com.obbedor.fun.uicomponent.widget.DownloadView;
import com.eldatix.yblib.network.YBClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The download manager: a paused and a finished download listed in their groups, resumed and cleared there. */
@RunWith(RobolectricTestRunner.class)
public class DownManageActivityTest {

    /**
     * Only set once a test builds the activity, so tearDown checks for null before walking the
     * lifecycle down.
     */
    ActivityController<DownManageActivity> controller;

    @After
    public void tearDown() {
        // Reopens the download gate first, so a test that ended while holding transfers leaves
        // none blocked for the next one.
        Downloads.open();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    static AppInfo stored(AppInfo game) {
        // Looks a game up by its download URL and gives null until the game has a stored record,
        // which is why the await lambdas check for null before reading a status.
        return AppDataBaseManager.getInstance().queryAppInfoByUrl(game.getGameDownloadUrl());
    }

    static String text(DownManageAdapter adapter, int row, int id) {
        // The download button is a DownloadView whose label sits in optionText, and every other id
        // asked for is read as a plain TextView; an id that is neither would fail the cast.
        View view = adapter.getViewByPosition(row, id);
        return view instanceof DownloadView ? ((DownloadView) view).optionText.getText().toString()
                : ((TextView) view).getText().toString();
    }

    /** Names are cut to six characters in the rows. */
    static String shown(AppInfo game) {
        String name = game.getGameName();
        // For example, a seven-character name "ABCDEFG" shows as "ABCDEF...", while a
        // six-character name is shown whole.
        return name.length() > 6 ? name.substring(0, 6) + "..." : name;
    }

    static boolean titled(DownManageActivity screen, String downloading, String complete) {
        // False while either header holder is still null, so await can poll this before the screen
        // has built its headers.
        return screen.headerHolder != null && screen.completedHeaderHolder != null
                && downloading.equals(screen.headerHolder.mTitleText.getText().toString())
                && complete.equals(screen.completedHeaderHolder.mTitleText.getText().toString());
    }

    @Test
    public void listsDownloadingAndCompletedGroupsResumesAndClears() {
        Downloads.reset();
        TestServer.newGuest();
        UserReq req = new UserReq();
        req.setNcoid("4");
        req.setCoid("15");
        // The first two games from the server's list are used, the first to be paused and the
        // second to be finished.
        List<AppInfo> games = TestServer.call(YBClient.getInstance().create(XhApi.class).getLatestGameList(req)).data;
        AppInfo paused = games.get(0);
        AppInfo finished = games.get(1);
        // one game downloaded, one paused half way, from a game list's buttons
        VerticalGameAdapter list = new VerticalGameAdapter();
        list.setList(games);
        // The int passed matches each game's index in the list: 1 for the finished game and 0 for
        // the paused one.
        GameInfoManager.downloadStarter(list, finished, 1, "UPDATE_PAGE");
        awaitQuiet(() -> stored(finished) != null && stored(finished).getDownloadStatus() == 4);
        // Holding the gate before starting the second game keeps it from finishing, and step(2)
        // lets just enough through for some bytes to be stored.
        Downloads.hold();
        GameInfoManager.downloadStarter(list, paused, 0, "UPDATE_PAGE");
        Downloads.step(2);
        await(() -> stored(paused) != null && stored(paused).getDownloadedLen() > 0);
        GameInfoManager.downloadStarter(list, paused, 0, "UPDATE_PAGE"); // pause
        // The gate opens only after the pause, so reaching status 3 shows that the pause stopped
        // the download, not the hold.
        Downloads.open();
        awaitQuiet(() -> stored(paused).getDownloadStatus() == 3);

        // Built only after both records are stored, so the screen's first load already has one
        // game in each group.
        controller = Robolectric.buildActivity(DownManageActivity.class).setup().visible();
        DownManageActivity screen = controller.get();
        await(() -> titled(screen, "正在下载(1)", "下载完成(1)"));
        DownManageAdapter downloading = (DownManageAdapter) screen.headerHolder.getAdapter();
        DownManageAdapter complete = (DownManageAdapter) screen.completedHeaderHolder.getAdapter();
        // getViewByPosition gives null until the RecyclerView has bound the row, so the rows are
        // waited for before any label is read.
        await(() -> downloading.getViewByPosition(0, R.id.download_view) != null
                && complete.getViewByPosition(0, R.id.download_view) != null);
        assertEquals(shown(paused), text(downloading, 0, R.id.horizontal_game_title));
        assertEquals("继续", text(downloading, 0, R.id.download_view));
        assertEquals(View.VISIBLE, downloading.getViewByPosition(0, R.id.horizontal_progress_layout).getVisibility());
        assertEquals(shown(finished), text(complete, 0, R.id.horizontal_game_title));
        assertEquals("安装", text(complete, 0, R.id.download_view));

        // resumed from the manager, the game finishes and moves to the completed group
        downloading.getViewByPosition(0, R.id.download_view).performClick();
        awaitQuiet(() -> stored(paused).getDownloadStatus() == 4);
        await(() -> titled(screen, "正在下载(0)", "下载完成(2)"));
        assertEquals(4, stored(paused).getDownloadStatus());
        // Once the downloading group is empty, its header title is no longer shown as visible.
        assertFalse(screen.headerHolder.mTitleText.getVisibility() == View.VISIBLE);

        // cleared from the completed group: the row and its record go
        DownManageAdapter completed = (DownManageAdapter) screen.completedHeaderHolder.getAdapter();
        await(() -> completed.getViewByPosition(0, R.id.imv_clear_download) != null);
        // The URL is read before the click, because the row and its item are removed by it.
        String first = completed.getItem(0).getGameDownloadUrl();
        completed.getViewByPosition(0, R.id.imv_clear_download).performClick();
        // Two completed games before the clear leave one.
        assertEquals(1, completed.getData().size());
        assertNull(AppDataBaseManager.getInstance().queryAppInfoByUrl(first));
        assertEquals("下载完成(1)", screen.completedHeaderHolder.mTitleText.getText().toString());

        // a game started from the recommended column joins the downloading group and moves on when done
        ConfigUtils.agreementPrivacy();
        shadowOf((Application) screen.getApplicationContext()).grantPermissions(AppConstants.filePermission);
        await(() -> screen.gameHeaderHolders.size() > 0);
        HorizontalGameAdapter recommended = (HorizontalGameAdapter) screen.gameHeaderHolders.get(0).getAdapter();
        // Skips recommended games that already have a stored record, so the click starts a new
        // download; if every game had one, getItem would run past the list.
        int row = 0;
        while (stored(recommended.getItem(row)) != null) {
            row++;
        }
        AppInfo fresh = recommended.getItem(row);
        // A copy of row that the lambdas below can capture, since row itself changes in the loop.
        int pick = row;
        await(() -> recommended.getViewByPosition(pick, R.id.download_layout) != null);
        // Holding the gate keeps the new game in the downloading group long enough to check its
        // header count of one.
        Downloads.hold();
        recommended.getViewByPosition(pick, R.id.download_layout).performClick();
        await(() -> screen.headerHolder.getAdapter().getData().contains(fresh));
        assertTrue(screen.headerHolder.mTitleText.getText().toString().endsWith("(1)"));
        // the percent shows on the transparent button in a colour of its own, not white
        Downloads.step(2);
        await(() -> ((DownloadView) recommended.getViewByPosition(pick, R.id.downloadButton)).percentText.getVisibility() == View.VISIBLE);
        assertNotEquals(Color.WHITE, ((DownloadView) recommended.getViewByPosition(pick, R.id.downloadButton)).percentText.getCurrentTextColor());
        Downloads.open();
        // Once the gate opens, the game reaches status 4, the counts go back to zero downloading
        // and two completed, and the recommended row shows the install label.
        awaitQuiet(() -> stored(fresh) != null && stored(fresh).getDownloadStatus() == 4);
        await(() -> titled(screen, "正在下载(0)", "下载完成(2)"));
        await(() -> "安装".equals(((DownloadView) recommended.getViewByPosition(pick, R.id.downloadButton)).optionText.getText().toString()));
    }

    @Test
    public void aCompletedGroupOfFourOffersMoreGamesThenFoldsUp() {
        Downloads.reset();
        TestServer.newGuest();
        UserReq req = new UserReq();
        req.setNcoid("4");
        req.setCoid("15");
        List<AppInfo> games = TestServer.call(YBClient.getInstance().create(XhApi.class).getLatestGameList(req)).data;
        VerticalGameAdapter list = new VerticalGameAdapter();
        list.setList(games);
        // Each game is awaited before the next one starts, so all four reach status 4 one after
        // another.
        for (int i = 0; i < 4; i++) {
            AppInfo game = games.get(i);
            GameInfoManager.downloadStarter(list, game, i, "UPDATE_PAGE");
            awaitQuiet(() -> stored(game) != null && stored(game).getDownloadStatus() == 4);
        }

        controller = Robolectric.buildActivity(DownManageActivity.class).setup().visible();
        DownManageActivity screen = controller.get();
        // Four completed games and none downloading make the header read "下载完成(4)".
        await(() -> titled(screen, "正在下载(0)", "下载完成(4)"));
        DownManageHeaderHolder<AppInfo, DownManageAdapter> complete = screen.completedHeaderHolder;
        // the bar's labels were swapped: "收起" while collapsed, "更多游戏" once expanded
        assertEquals(3, complete.getAdapter().getData().size());
        assertEquals("更多游戏", complete.moreGameText.getText().toString());
        complete.headerBottomMoreLayout.performClick();
        assertEquals(4, complete.getAdapter().getData().size());
        assertEquals("收起", complete.moreGameText.getText().toString());
    }
}
