/*
 * Tests a column header's "more" action from the click to MoreListActivity, checking which
 * fragment the activity shows and what that fragment lists. The more helper builds one of two
 * header types on a bare activity, clicks its more layout and returns the intent that started; the
 * test then builds MoreListActivity from that intent. setUp gives each test a new guest and a
 * rebuilt database. The test pins RatingBarNumber.random to a fixed value so the rating text can
 * be compared exactly, then puts a normal Random back before checking the other text, because the
 * field is static and shared.
 */
package com.obbedor.fun.business.home.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.eldatix.yblib.utils.RatingBarNumber;
import com.obbedor.fun.R;
import com.obbedor.fun.business.home.ui.header.HorizontalGameHeader;
import com.obbedor.fun.business.home.ui.header.HorizontalImageHeader;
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

import java.util.Random;


/** A column header's "more" opens MoreListActivity on that column, listing its games from the server. */
@RunWith(RobolectricTestRunner.class)
public class MoreListTest {

    /**
     * Each activity built here is passed through add, which returns the same controller for
     * chaining.
     */
    @Rule
    public final OpenedScreens screens = new OpenedScreens();

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        TestServer.newGuest();
        // Clearing the database field makes initAppDataBase run against a null field for this
        // test's application.
        AppDataBaseManager.getInstance().mAppDataBase = null;
        AppDataBaseManager.getInstance().initAppDataBase(app);
    }

    /**
     * images picks HorizontalImageHeader, otherwise HorizontalGameHeader with "HOME_PAGE"; the
     * column id and title set before the click come back as the list's request columnId and its
     * action bar title.
     */
    private Intent more(FragmentActivity host, boolean images, int columnId, String name) {
        if (images) {
            HorizontalImageHeader header = new HorizontalImageHeader(host, host);
            header.setColumnId(columnId);
            header.setTitleText(name);
            header.header_right_more_layout.performClick();
        } else {
            HorizontalGameHeader header = new HorizontalGameHeader(host, host, "HOME_PAGE");
            header.setColumnId(columnId);
            header.setTitleText(name);
            header.header_right_more_layout.performClick();
        }
        // Returns null if the click started no activity; the callers then fail on getComponent.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void headerMoreOpensTheColumnsList() {
        // With nextFloat fixed, the rating is always 4.2435, so the row must read 4.2 when shown
        // with one decimal.
        RatingBarNumber.random = new Random() { @Override public float nextFloat() { return 0.8487f; } }; // rates 4.2435
        FragmentActivity host = screens.add(Robolectric.buildActivity(FragmentActivity.class).setup()).get();

        // a game column's "more": the game list of that column
        Intent intent = more(host, false, 61, "You may like");
        assertEquals(MoreListActivity.class.getName(), intent.getComponent().getClassName());
        MoreListActivity list = screens.add(Robolectric.buildActivity(MoreListActivity.class, intent).setup()).get();
        assertEquals("You may like", list.getXhActionBar().centerTitle.getText().toString());
        // MoreListActivity tags its fragment with the fragment's class name, so a game column must
        // yield an AdGameFragment.
        Fragment shown = list.getSupportFragmentManager().findFragmentByTag(AdGameFragment.class.getName());
        assertTrue(shown instanceof AdGameFragment);
        AdGameFragment games = (AdGameFragment) shown;
        // The column's four games arrive asynchronously; rows are read only once all are in the
        // adapter.
        TestServer.waitFor(() -> games.getAdapter().getData().size() == 4);
        assertEquals("Puzzle Castle", games.getAdapter().getItem(0).getGameName());
        // a row shows a rating with one decimal and a whole download count
        assertEquals("4.2分", text(games.getAdapter().getRecyclerView(), R.id.tv_stars));
        // A real Random is put back before later reads, so the download count is only checked
        // against a whole-number pattern.
        RatingBarNumber.random = new Random();
        assertTrue(text(games.getAdapter().getRecyclerView(), R.id.tv_download_hot).matches("\\d+次下载"));
        // The newest columnByPage call must carry 61, the id given to the header.
        assertEquals("61", TestServer.log("game/gameApp/columnByPage").get(TestServer.log("game/gameApp/columnByPage").size() - 1)
                .getAsJsonObject().getAsJsonObject("params").get("columnId").getAsString());

        // a picture column's "more" (the search page's): its games as pictures
        Intent images = more(host, true, 65, "Spotlight");
        MoreListActivity pictures = screens.add(Robolectric.buildActivity(MoreListActivity.class, images).setup()).get();
        // A picture column is shown by a PropagandaFragment under its class name instead.
        Fragment picturesShown = pictures.getSupportFragmentManager().findFragmentByTag(PropagandaFragment.class.getName());
        assertTrue(picturesShown instanceof PropagandaFragment);
        TestServer.waitFor(() -> ((PropagandaFragment) picturesShown).getAdapter().getData().size() == 3);
        assertEquals("Tower Builder", ((PropagandaFragment) picturesShown).getAdapter().getItem(0).getGameName());
        assertTrue(text(((PropagandaFragment) picturesShown).getAdapter().getRecyclerView(), R.id.propaganda_install_number).matches("\\d+次下载"));
    }

    /** The text of a view in the list's first row, once the list is laid out. */
    private static String text(RecyclerView list, int id) {
        // measure(0, 0) passes an unspecified spec, and the 4000-pixel-tall layout gives the first
        // row room to be created, so getChildAt(0) is not null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }
}
