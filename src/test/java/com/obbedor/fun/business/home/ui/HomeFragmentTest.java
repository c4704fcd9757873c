/*
 * Hosts HomeFragment alone in a bare FragmentActivity and lays its window out at 1080 by 1920. The
 * tests check the search box's rotating game names and the EventBus events that move between the
 * top tabs and the partitions. setUp starts a guest, blanks two stored keys, opens the database
 * again, grants storage permissions, commits the fragment at once and then lays it out. layout
 * idles the main looper before and after measuring, so work that was posted and the views that
 * work adds are both settled. Child pages are read by index from home.fragmentMap and from
 * partitions.fragmentMap.
 */
package com.obbedor.fun.business.home.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.Utils;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.obbedor.fun.business.main.ui.MainActivityV2;
import com.obbedor.fun.business.search.ui.SearchGameActivityV2;
import com.obbedor.fun.common.db.AppDataBaseManager;
import com.obbedor.fun.common.event.SwitchHomeFragmentEvent;
import com.obbedor.fun.common.event.SwitchPartitionFragmentEvent;
import com.obbedor.fun.testing.OpenedScreens;
import com.obbedor.fun.testing.TestServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The home tab with its two top tabs, hosted alone: the search box, the partitions tab and the switch events. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Rule
    public final OpenedScreens screens = new OpenedScreens();

    Application app;
    FragmentActivity activity;
    HomeFragment home;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        TestServer.newGuest();
        // Both stored strings are set to empty so values saved in an earlier test do not shape
        // this one.
        StoreImpl.getInstance().putString("IMMEDIATE_PAGE_KEY", "");
        StoreImpl.getInstance().putString("home_partition", "");
        AppDataBaseManager.getInstance().mAppDataBase = null;
        AppDataBaseManager.getInstance().initAppDataBase(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = screens.add(Robolectric.buildActivity(FragmentActivity.class).setup()).get();
        home = new HomeFragment();
        // commitNow creates the fragment's views before layout measures them.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        layout();
    }

    private void layout() {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchBoxRotatesGameNamesAndOpensSearchWithTheShownOne() {
        ImmediatelyHomeFragment page = (ImmediatelyHomeFragment) home.fragmentMap.get(0);
        // Page 0 is the instant-play page. Its adapter must be created and hold all 16 items.
        TestServer.waitFor(() -> page.homeAdapterV3 != null && page.homeAdapterV3.getData().size() == 16);

        // the names come from the home's dynamic game column
        assertEquals("Snake Grow", home.gameTextBanner.getShowContent());
        // The click passes the name now shown in the banner as SEARCH_KEY.
        home.searchEditLayout.performClick();
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchGameActivityV2.class.getName(), search.getComponent().getClassName());
        assertEquals("Snake Grow", search.getStringExtra(SearchGameActivityV2.SEARCH_KEY));

        // After three seconds of virtual time, the banner has moved on to the next name.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Block Stack", home.gameTextBanner.getShowContent());
        home.searchEditLayout.performClick();
        assertEquals("Block Stack", shadowOf(app).getNextStartedActivity().getStringExtra(SearchGameActivityV2.SEARCH_KEY));
    }

    @Test
    public void switchEventsMoveThroughTopTabsAndPartitionsFromTheServer() {
        // the instant-play page's "go on" event moves to the partitions tab, which lists the server's partitions
        EventBus.getDefault().post(new SwitchHomeFragmentEvent());
        // Lays out again so the pager settles on its new page.
        layout();
        assertEquals(1, home.customViewPager.getCurrentItem());
        // The search box is hidden while the partitions tab is showing.
        assertEquals(View.GONE, home.searchEditLayout.getVisibility());
        PartitionHomeFragment partitions = (PartitionHomeFragment) home.fragmentMap.get(1);
        TestServer.waitFor(() -> partitions.tabHolders.size() == 3);
        List<String> titles = new ArrayList<>();
        for (PartitionHomeFragment.TabHolder holder : partitions.tabHolders) {
            titles.add(holder.tabTitle.getText().toString());
        }
        assertEquals(List.of("Hot", "Puzzle", "Action"), titles);
        // Another layout attaches the first partition page before its adapter is read.
        layout();
        PartitionDetailsFragment hot = partitions.fragmentMap.get(0);
        TestServer.waitFor(() -> hot.mPartitionDetailsAdapter.getData().size() == 8);

        // each partition's "go on" event moves to the next partition; after the last one the main
        // screen opens on its next bottom tab
        EventBus.getDefault().post(new SwitchPartitionFragmentEvent());
        EventBus.getDefault().post(new SwitchPartitionFragmentEvent());
        layout();
        assertEquals(2, partitions.viewPager.getCurrentItem());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        // A third event at the last partition starts MainActivityV2 with MAIN_PAGE_SWITCH_TAG 1.
        EventBus.getDefault().post(new SwitchPartitionFragmentEvent());
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivityV2.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra(MainActivityV2.MAIN_PAGE_SWITCH_TAG, -1));
    }
}
