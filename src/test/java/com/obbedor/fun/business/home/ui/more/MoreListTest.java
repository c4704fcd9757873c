package com.obbedor.fun.business.home.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.Utils;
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


/** A column header's "more" opens MoreListActivity on that column, listing its games from the server. */
@RunWith(RobolectricTestRunner.class)
public class MoreListTest {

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
    }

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
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void headerMoreOpensTheColumnsList() {
        FragmentActivity host = screens.add(Robolectric.buildActivity(FragmentActivity.class).setup()).get();

        // a game column's "more": the game list of that column
        Intent intent = more(host, false, 61, "You may like");
        assertEquals(MoreListActivity.class.getName(), intent.getComponent().getClassName());
        MoreListActivity list = screens.add(Robolectric.buildActivity(MoreListActivity.class, intent).setup()).get();
        assertEquals("You may like", list.getXhActionBar().centerTitle.getText().toString());
        Fragment shown = list.getSupportFragmentManager().findFragmentByTag(AdGameFragment.class.getName());
        assertTrue(shown instanceof AdGameFragment);
        AdGameFragment games = (AdGameFragment) shown;
        TestServer.waitFor(() -> games.getAdapter().getData().size() == 4);
        assertEquals("Puzzle Castle", games.getAdapter().getItem(0).getGameName());
        assertEquals("61", TestServer.log("game/gameApp/columnByPage").get(TestServer.log("game/gameApp/columnByPage").size() - 1)
                .getAsJsonObject().getAsJsonObject("params").get("columnId").getAsString());

        // an image column's "more": the same column as pictures
        Intent images = more(host, true, 62, "Popular updates");
        MoreListActivity pictures = screens.add(Robolectric.buildActivity(MoreListActivity.class, images).setup()).get();
        Fragment picturesShown = pictures.getSupportFragmentManager().findFragmentByTag(PropagandaFragment.class.getName());
        assertTrue(picturesShown instanceof PropagandaFragment);
        TestServer.waitFor(() -> ((PropagandaFragment) picturesShown).getAdapter().getData().size() == 3);
    }
}
