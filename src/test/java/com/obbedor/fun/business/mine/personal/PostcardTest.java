/*
 * Builds the user card activity after freshDatabase resets the local database and Accounts sets up
 * the user, then waits for the recommend layout to show before reading anything. A signed-in user
 * with six stored mini game records sees five of them under the played-games title. A guest with
 * none sees recommended games in light text, a guest label and a login link that starts the login
 * screen.
 */
package com.obbedor.fun.business.mine.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.eldatix.yblib.utils.DateUtil;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.LittleGameRecord;
import com.obbedor.fun.business.login.ui.LoginActivityV2;
import com.obbedor.fun.business.mine.personal.ui.PostcardActivity;
import com.obbedor.fun.common.db.AppDataBaseManager;
import com.obbedor.fun.testing.Accounts;
import com.obbedor.fun.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user card: who the user is, and their played mini games or, with none, recommended ones. */
@RunWith(RobolectricTestRunner.class)
public class PostcardTest {

    @Before
    public void freshDatabase() {
        // Drops the held database and initialises it again, so the records from one test never
        // show in the other.
        AppDataBaseManager db = AppDataBaseManager.getInstance();
        db.mAppDataBase = null;
        db.initAppDataBase(RuntimeEnvironment.getApplication());
    }

    @Test
    public void signedInUserSeesTheirCardAndTheirLastFivePlayedGames() throws Exception {
        Accounts.phoneUser(Accounts.newPhone(), "abc123");
        // Click times go back one minute per record, with "Game 0" the newest; showing five with
        // "Game 0" first means the oldest, "Game 5", is left out.
        for (int i = 0; i < 6; i++) {
            LittleGameRecord r = new LittleGameRecord();
            r.setSmallGameId("g" + i);
            r.setGameName("Game " + i);
            r.setClickTime(DateUtil.format(System.currentTimeMillis() - i * 60_000L, DateUtil.DATE_TIME));
            AppDataBaseManager.getInstance().insertLittleGame(r);
        }
        PostcardActivity card = Robolectric.buildActivity(PostcardActivity.class).setup().get();
        // The recommend layout turns visible only after loading, so nothing is read before it
        // does.
        TestServer.waitFor(() -> card.recommendLayout.getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, card.touristText.getVisibility());
        assertEquals(View.GONE, card.loginText.getVisibility());
        assertEquals(card.getString(R.string.string_my_little_game), card.columnTitleText.getText().toString());
        assertEquals(5, card.mRowRecordAdapter.getData().size());
        assertEquals("Game 0", card.mRowRecordAdapter.getData().get(0).getGameName());
        assertEquals(View.VISIBLE, card.moreIcon.getVisibility());
    }

    @Test
    public void guestWithNoGamesSeesRecommendationsAndALoginLink() {
        Accounts.guest();
        PostcardActivity card = Robolectric.buildActivity(PostcardActivity.class).setup().get();
        TestServer.waitFor(() -> card.recommendLayout.getVisibility() == View.VISIBLE);

        assertEquals("Recommended", card.columnTitleText.getText().toString());
        // With no played games, the list holds the game adapter and not the record adapter.
        assertEquals(card.mRowGameAdapter, card.recommendList.getAdapter());
        // the game names read light on the dark card
        card.recommendList.measure(720, 1280);
        card.recommendList.layout(0, 0, 720, 1280);
        TextView name = card.recommendList.getChildAt(0).findViewById(R.id.single_little_game_title);
        // Luminance runs from 0 for black to 1 for white, so above 0.5 means a light colour on the
        // dark card.
        assertTrue(Color.luminance(name.getCurrentTextColor()) > 0.5f);
        assertEquals(View.VISIBLE, card.touristText.getVisibility());
        card.loginText.performClick();
        assertEquals(LoginActivityV2.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
    }
}
