/*
 * Tests the instant-play home fragment under Robolectric by hosting it alone in a bare
 * FragmentActivity and reading its adapters, header views and the TestServer request log. setUp
 * resets shared state before every test: a new guest, the home page stored under
 * IMMEDIATE_PAGE_KEY, and the app database, so one test's cached page or play records cannot reach
 * the next. The first test loads page 1, loads page 2 with load-more, then starts a second
 * activity that must fill from the stored copy. The second test follows clicks on the H5 banner,
 * the recent row and the grid to the screens they start. Call layout only after data arrives and
 * before reading rows by child index.
 */
package com.obbedor.fun.business.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.cmcm.cmgame.activity.H5GameLandscapeActivity;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.business.detail.ui.H5GameDetailActivity;
import com.obbedor.fun.business.history.ui.LittleGameListActivity;
import com.obbedor.fun.common.LibraryManager;
import com.obbedor.fun.common.db.AppDataBaseManager;
import com.obbedor.fun.testing.OpenedScreens;
import com.obbedor.fun.testing.TestServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The instant-play home page, hosted alone: the server's home columns, paging, cache, and its clicks. */
@RunWith(RobolectricTestRunner.class)
public class ImmediatelyHomeFragmentTest {

    /**
     * Each test passes the controllers it builds through add, which returns the same controller so
     * that get or further lifecycle calls can be chained.
     */
    @Rule
    public final OpenedScreens screens = new OpenedScreens();

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        TestServer.newGuest();
        // Overwrites any home page an earlier test stored, so the cache check in the first test
        // only sees what that test itself saved.
        StoreImpl.getInstance().putString("IMMEDIATE_PAGE_KEY", "");
        // Clearing the singleton's database field first means initAppDataBase always runs against
        // a null field for this test's application.
        AppDataBaseManager.getInstance().mAppDataBase = null;
        AppDataBaseManager.getInstance().initAppDataBase(app);
        LibraryManager.cmGameSdk(); // the mini-game SDK as the app starts it
        // Both storage permissions are granted before any fragment is shown, so no test here meets
        // a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * commitNow adds the fragment synchronously to android.R.id.content, so its views exist when
     * this returns; a plain commit would leave them unattached until the main looper ran.
     */
    private static ImmediatelyHomeFragment show(ActivityController<FragmentActivity> controller) {
        ImmediatelyHomeFragment fragment = ImmediatelyHomeFragment.newInstance();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Measures and lays out the whole decor view at exactly 1080x1920; until a layout pass runs,
     * the RecyclerViews have no child views and getChildAt returns null.
     */
    private static void layout(FragmentActivity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Keeps only adapter items whose show type id is 1, the title rows; for example, page 1's 16
     * items give the three titles the first test expects.
     */
    private static List<String> columnTitles(ImmediatelyHomeFragment fragment) {
        List<String> titles = new ArrayList<>();
        for (AppInfo item : fragment.homeAdapterV3.getData()) {
            if (item.getShowTypeId() == 1) titles.add(item.getColumnName());
        }
        return titles;
    }

    /**
     * Reads the newest call logged for path, at index size - 1, and returns its "params" object;
     * if path was never called, get(-1) throws.
     */
    private static JsonObject lastParams(String path) {
        JsonArray calls = TestServer.log(path);
        return calls.get(calls.size() - 1).getAsJsonObject().getAsJsonObject("params");
    }

    @Test
    public void showsServerColumnsPagesThemAndComesBackFromCache() {
        // setup() drives the activity to resumed before the fragment is added.
        ActivityController<FragmentActivity> first = screens.add(Robolectric.buildActivity(FragmentActivity.class).setup());
        ImmediatelyHomeFragment home = show(first);

        // page 1 (6 columns): the header sections take today's game, the H5 banner and the carousel;
        // the grid gets the new and ranked columns, each under its title
        TestServer.waitFor(() -> home.homeAdapterV3.getData().size() == 16);
        // These three titles among 16 items show that the other columns of page 1 went to the
        // header sections, not the grid.
        assertEquals(List.of("New games", "Top ranked", "Editors' picks"), columnTitles(home));
        assertEquals(View.VISIBLE, home.layoutHomeHeaderBanner.getVisibility());
        assertEquals("Play now in H5", home.bannerGameLeftTitle.getText().toString());
        assertEquals(4, home.homeH5Adapter.getData().size());
        assertEquals(View.VISIBLE, home.layoutTodayRecommend.getVisibility());
        assertEquals(View.VISIBLE, home.homeDynamicGame.getVisibility());
        assertEquals("Hot right now", home.dynamicLeftTitle.getText().toString());
        // The grid must be laid out before child 0 can be read; that it is a header row proves the
        // grid opens with a title rather than a game.
        layout(first.get());
        TextView firstHeader = home.homeRecyclerView.getChildAt(0).findViewById(R.id.header_left_title);
        assertEquals("New games", firstHeader.getText().toString());

        // load-more asks for page 2, whose 2 columns end the list
        home.smartRefreshLayout.autoLoadMore();
        TestServer.waitFor(() -> home.homeAdapterV3.getData().size() == 24);
        // The page number reaches the server as the string "2", so it is compared as text.
        assertEquals("2", lastParams("home/playfast").get("page").getAsString());
        assertEquals(List.of("New games", "Top ranked", "Editors' picks", "Classic", "Weekend"), columnTitles(home));
        // After page 2, autoLoadMore returns false: the layout no longer starts a load because the
        // list has ended.
        assertFalse(home.smartRefreshLayout.autoLoadMore());
        // The first activity is torn down so that the second fragment cannot share anything with
        // it except what was stored.
        first.pause().stop().destroy();

        // the next start shows page 1 from the stored copy without asking the server
        int requests = TestServer.log("home/playfast").size();
        ActivityController<FragmentActivity> second = screens.add(Robolectric.buildActivity(FragmentActivity.class).setup());
        ImmediatelyHomeFragment again = show(second);
        TestServer.waitFor(() -> again.homeAdapterV3.getData().size() == 16);
        assertEquals(List.of("New games", "Top ranked", "Editors' picks"), columnTitles(again));
        assertEquals(requests, TestServer.log("home/playfast").size());
    }

    @Test
    public void bannerOpensH5PageRecentRowListsItAndGamesStart() {
        ActivityController<FragmentActivity> controller = screens.add(Robolectric.buildActivity(FragmentActivity.class).setup());
        ImmediatelyHomeFragment home = show(controller);
        TestServer.waitFor(() -> home.homeAdapterV3.getData().size() == 16);
        // With the rebuilt database the guest has no play records, so the recent row stays hidden
        // until a game is opened.
        assertEquals(View.GONE, home.layoutHistoryGame.getVisibility());
        layout(controller.get());

        // an H5 banner opens its H5 page and joins the play records
        RecyclerView banners = controller.get().findViewById(R.id.horizontal_recycler_h5);
        // Needs the layout pass above; child 0 of the banner list is the first H5 banner.
        banners.getChildAt(0).performClick();
        Intent h5 = shadowOf(app).getNextStartedActivity();
        assertEquals(H5GameDetailActivity.class.getName(), h5.getComponent().getClassName());
        // The opened game travels as a Parcelable extra under H5_GAME_FLAG.
        AppInfo opened = h5.getParcelableExtra(H5GameDetailActivity.H5_GAME_FLAG);
        assertEquals("Star Jumper", opened.getGameName());

        // back on the page the "recently played" row shows it after the entry that opens the history list
        controller.pause().resume();
        // Two entries: the history-list entry at position 0 and the game just opened at position
        // 1.
        TestServer.waitFor(() -> home.homeHistoryAdapter.getData().size() == 2);
        assertEquals(View.VISIBLE, home.layoutHistoryGame.getVisibility());
        assertEquals("Star Jumper", home.homeHistoryAdapter.getItem(1).getGameName());
        layout(controller.get());
        // The recent row was filled after the last layout, so layout runs again before its child
        // 0, the history entry, is clicked.
        home.historyRecyclerView.getChildAt(0).performClick();
        Intent history = shadowOf(app).getNextStartedActivity();
        assertEquals(LittleGameListActivity.class.getName(), history.getComponent().getClassName());
        // The history list is opened with REQUEST_PER_MONTH set to true.
        assertTrue(history.getBooleanExtra(LittleGameListActivity.REQUEST_PER_MONTH, false));

        // a game of the grid starts in the mini-game SDK
        home.homeRecyclerView.getChildAt(1).performClick();
        // The play record is checked straight after the click, before any wait, so it must already
        // be written by then.
        assertTrue(AppDataBaseManager.getInstance().queryAllLittleGamesByDesc().stream()
                .anyMatch(r -> "stub-301".equals(r.getSmallGameId())));
        // getNextStartedActivity removes the intent it returns, so the polling lambda keeps it in
        // this one-slot array instead of asking a second time.
        Intent[] started = new Intent[1];
        TestServer.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(H5GameLandscapeActivity.class.getName(), started[0].getComponent().getClassName());
    }
}
