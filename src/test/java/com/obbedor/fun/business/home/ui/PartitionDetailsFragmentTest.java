package com.obbedor.fun.business.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.cmcm.cmgame.activity.H5GameLandscapeActivity;
import com.eldatix.yblib.network.YBClient;
import com.google.gson.JsonObject;
import com.obbedor.fun.R;
import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.PartitionBean;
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

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** A partition's game list from the server: paged by load-more, and a row's button starts the game. */
@RunWith(RobolectricTestRunner.class)
public class PartitionDetailsFragmentTest {

    @Rule
    public final OpenedScreens screens = new OpenedScreens();

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        TestServer.newGuest();
        AppDataBaseManager.getInstance().mAppDataBase = null;
        AppDataBaseManager.getInstance().initAppDataBase(app);
        LibraryManager.cmGameSdk(); // the mini-game SDK as the app starts it
    }

    @Test
    public void partitionPagesItsGamesAndStartsOne() {
        List<PartitionBean> partitions = TestServer.call(YBClient.getInstance().create(XhApi.class).getPartitionList()).getData();
        PartitionBean hot = partitions.get(0);
        FragmentActivity activity = screens.add(Robolectric.buildActivity(FragmentActivity.class).setup()).get();
        PartitionDetailsFragment fragment = PartitionDetailsFragment.newInstance(hot);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // first page: 8 of the partition's 10 games
        TestServer.waitFor(() -> fragment.mPartitionDetailsAdapter.getData().size() == 8);
        RecyclerView list = fragment.recyclerGame;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        TextView firstTitle = list.getChildAt(0).findViewById(R.id.partition_game_title);
        assertEquals("Bubble Pop", firstTitle.getText().toString());
        // the first three rows are filled in three colours the white button, the title and the description read on
        Set<Integer> fills = new HashSet<>();
        for (int row = 0; row < 3; row++) {
            int fill = ((BitmapDrawable) list.getChildAt(row).getBackground()).getBitmap().getPixel(0, 0);
            assertTrue(ColorUtils.calculateContrast(Color.WHITE, fill) >= 3);
            for (int text : new int[] {R.id.partition_game_title, R.id.partition_game_desc}) {
                TextView view = list.getChildAt(row).findViewById(text);
                assertTrue(ColorUtils.calculateContrast(view.getCurrentTextColor(), fill) >= 3);
            }
            fills.add(fill);
        }
        assertEquals(3, fills.size());
        assertEquals(null, list.getChildAt(3).getBackground()); // the fourth row on stays plain

        // pushing past the end asks for page 2, which is short: the list ends there
        fragment.smartRefreshLayout.autoLoadMore();
        TestServer.waitFor(() -> fragment.mPartitionDetailsAdapter.getData().size() == 10);
        JsonObject page2 = TestServer.log("home/partition/list").get(TestServer.log("home/partition/list").size() - 1)
                .getAsJsonObject().getAsJsonObject("params");
        assertEquals("2", page2.get("page").getAsString());
        assertEquals(String.valueOf(hot.getColumnId()), page2.get("columnId").getAsString());
        assertFalse(fragment.smartRefreshLayout.autoLoadMore());
        // the row's button starts little games, so the partition lists only those
        assertTrue(fragment.mPartitionDetailsAdapter.getData().stream().allMatch(game -> game.getSmallGameId() != null));

        // the row's button starts the game: a play record and the SDK's game page
        list.getChildAt(0).findViewById(R.id.mtvStart).performClick();
        assertEquals("stub-301", AppDataBaseManager.getInstance().queryAllLittleGamesByDesc().get(0).getSmallGameId());
        Intent[] started = new Intent[1];
        TestServer.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(H5GameLandscapeActivity.class.getName(), started[0].getComponent().getClassName());
    }

    @Test
    public void anEmptyLaterPageKeepsTheGamesShown() {
        PartitionBean puzzle = TestServer.call(YBClient.getInstance().create(XhApi.class).getPartitionList()).getData().get(1);
        FragmentActivity activity = screens.add(Robolectric.buildActivity(FragmentActivity.class).setup()).get();
        PartitionDetailsFragment fragment = PartitionDetailsFragment.newInstance(puzzle);
        fragment.limit = 3; // the partition's 3 games fill the first page, so page 2 comes back empty
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TestServer.waitFor(() -> fragment.mPartitionDetailsAdapter.getData().size() == 3);

        // an empty later page emptied the list and showed the empty prompt
        assertTrue(fragment.smartRefreshLayout.autoLoadMore());
        TestServer.waitFor(() -> fragment.homeVM.getPartitionGameList().getValue().getData().isEmpty());
        assertEquals(3, fragment.mPartitionDetailsAdapter.getData().size());
        assertEquals(View.GONE, fragment.errorView.getVisibility());
        assertFalse(fragment.smartRefreshLayout.autoLoadMore());
    }
}
