/*
 * Opens GameCategoryActivity on the test server's category data and walks its tabs, game lists and
 * the sub-category list activity, reading fields of the activity and its fragments directly. setUp
 * resets downloads, starts a new guest, empties the stored game_category value, records privacy
 * consent and grants storage permissions. tearDown reopens downloads and cancels all download
 * tasks. layout gives a RecyclerView a fixed size so its rows exist before texts reads them.
 * lastParams returns the query parameters of the most recent call to a server path.
 */
package com.obbedor.fun.business.category.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldatix.yblib.download.impl.DownloadImpl;
import com.eldatix.yblib.utils.ConfigUtils;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.business.detail.ui.GameDetailActivityV2;
import com.obbedor.fun.testing.Downloads;
import com.obbedor.fun.testing.TestServer;
import com.obbedor.fun.uicomponent.widget.DownloadView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Game categories (GameCategoryActivity): tabs from the server, a category's games with their
 * download buttons, the recommended category's sub-categories and a sub-category's paged list.
 */
@RunWith(RobolectricTestRunner.class)
public class GameCategoryTest {

    Application app;

    @Before
    public void setUp() {
        app = Downloads.reset();
        TestServer.newGuest();
        StoreImpl.getInstance().putString("game_category", "");
        ConfigUtils.agreementPrivacy();
        // Granted at application level, so permission checks made during the test see both as
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        Downloads.open();
        DownloadImpl.getInstance().cancelAllTasks();
    }

    private static void layout(RecyclerView list) {
        // 1080 px wide exactly and at most 6000 px tall: enough room for every row of these short
        // lists, so child i of an unscrolled list is adapter position i.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 6000);
    }

    /**
     * Rows without a TextView of that id, such as footers, are skipped. Asking for
     * header_left_title on the featured grid therefore yields only the two headers' titles.
     */
    private static List<String> texts(RecyclerView list, int id) {
        layout(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /**
     * Reads the latest entry only; an empty log fails, because index -1 is out of range.
     */
    private static JsonObject lastParams(String path) {
        JsonArray log = TestServer.log(path);
        return log.get(log.size() - 1).getAsJsonObject().getAsJsonObject("params");
    }

    @Test
    public void categoryTabsListTheirGamesWithDownloadButtons() {
        GameCategoryActivity activity = Robolectric.buildActivity(GameCategoryActivity.class).setup().visible().get();
        // Both counts are awaited: titles are read from tabHolders, while tabs are later selected
        // through tabLayout.
        TestServer.waitFor(() -> activity.tabLayout.getTabCount() == 4 && activity.tabHolders.size() == 4);
        List<String> tabs = new ArrayList<>();
        for (GameCategoryActivity.TabHolder holder : activity.tabHolders) {
            tabs.add(holder.tabTitle.getText().toString());
        }
        assertEquals(List.of("Casual", "Action", "Strategy", "Featured"), tabs);

        // the first tab: the casual games (names cut to 6 characters), each with its button
        CommonFragment casual = (CommonFragment) activity.fragmentMap.get(0);
        TestServer.waitFor(() -> casual.adGameAdapter.getData().size() == 5);
        assertEquals("1", lastParams("category/game/list").get("categoryId").getAsString());
        RecyclerView rows = casual.recyclerGame;
        // "Star Jumper" cut to its first 6 characters, "Star J", then "...".
        assertEquals("Star J...", texts(rows, R.id.tv_game_name).get(0));
        assertEquals("下载", ((DownloadView) rows.getChildAt(0).findViewById(R.id.view_download)).optionText.getText().toString());

        // a game opens its detail page
        rows.getChildAt(4).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(GameDetailActivityV2.class.getName(), detail.getComponent().getClassName());
        assertEquals(201, detail.getIntExtra("game_id", -1));
        assertEquals(1, detail.getIntExtra(GameDetailActivityV2.GAME_TYPE, -1));

        // another tab lists its own games
        activity.tabLayout.getTabAt(1).select();
        // The second tab's fragment may not exist right after selection, so the map entry is
        // checked before its adapter.
        TestServer.waitFor(() -> activity.fragmentMap.get(1) != null
                && ((CommonFragment) activity.fragmentMap.get(1)).adGameAdapter.getData().size() == 2);
        List<String> action = new ArrayList<>();
        for (AppInfo game : ((CommonFragment) activity.fragmentMap.get(1)).adGameAdapter.getData()) {
            action.add(game.getGameName());
        }
        assertEquals(List.of("Kart Rally", "Space Miner"), action);
    }

    @Test
    public void recommendedCategoryShowsSubCategoriesWhoseListPages() {
        GameCategoryActivity activity = Robolectric.buildActivity(GameCategoryActivity.class).setup().visible().get();
        TestServer.waitFor(() -> activity.tabHolders.size() == 4);
        activity.tabLayout.getTabAt(3).select();
        TestServer.waitFor(() -> activity.fragmentMap.get(3) != null
                && ((RecommendFragment) activity.fragmentMap.get(3)).recommendAdapter.getData().size() > 0);
        RecommendFragment featured = (RecommendFragment) activity.fragmentMap.get(3);
        // a header, 8 of the 10 top picks and a footer; a header, the 3 new arrivals and a footer
        assertEquals(15, featured.recommendAdapter.getData().size());
        RecyclerView grid = featured.recyclerGame;
        assertEquals(List.of("Top picks", "New arrivals"), texts(grid, R.id.header_left_title));
        View more = grid.getChildAt(0).findViewById(R.id.header_right_more_layout);
        assertEquals(View.VISIBLE, more.getVisibility());
        // Child 10 is the second header (0 header, 1 to 8 picks, 9 footer), and its "more" link is
        // hidden.
        assertEquals(View.INVISIBLE, grid.getChildAt(10).findViewById(R.id.header_right_more_layout).getVisibility());

        // "more" opens the sub-category's list, which pages by 10
        grid.getChildAt(0).findViewById(R.id.icon_add).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(GameListCategoryActivity.class.getName(), intent.getComponent().getClassName());
        GameListCategoryActivity list = Robolectric.buildActivity(GameListCategoryActivity.class, intent).setup().get();
        assertEquals("Top picks", list.getXhActionBar().centerTitle.getText().toString());
        // Page 1 fills 10 rows. loadMoreToLoading asks for page 2, and after it the count stays 10
        // while the status reaches End. Page 2 therefore added no games to this 10-game
        // sub-category.
        TestServer.waitFor(() -> list.adGameAdapter.getData().size() == 10);
        assertEquals("41", lastParams("category/game/list").get("categoryId").getAsString());
        list.adGameAdapter.getLoadMoreModule().loadMoreToLoading();
        TestServer.waitFor(() -> "2".equals(lastParams("category/game/list").get("page").getAsString()));
        TestServer.waitFor(() -> list.adGameAdapter.getLoadMoreModule().getLoadMoreStatus()
                == com.chad.library.adapter.base.loadmore.LoadMoreStatus.End);
        assertEquals(10, list.adGameAdapter.getData().size());
    }
}
