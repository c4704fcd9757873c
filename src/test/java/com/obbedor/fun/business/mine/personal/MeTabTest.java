/*
 * Hosts MeFragment in a bare FragmentActivity and checks what it shows for a guest and for a phone
 * user, and which screen each tap starts. Each test begins with freshDatabase, sets up the account
 * through Accounts, and reads started intents through the host's shadow. The row list is measured
 * and laid out by hand, so that findViewHolderForAdapterPosition can return bound holders.
 */
package com.obbedor.fun.business.mine.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obbedor.fun.R;
import com.obbedor.fun.business.category.ui.GameCategoryActivity;
import com.obbedor.fun.business.login.ui.LoginActivityV2;
import com.obbedor.fun.business.mine.game.ui.DownManageActivity;
import com.obbedor.fun.business.mine.game.ui.UpdateGameActivity;
import com.obbedor.fun.business.mine.personal.ui.MeFragment;
import com.obbedor.fun.business.mine.personal.ui.PersonalActivity;
import com.obbedor.fun.business.mine.personal.ui.PostcardActivity;
import com.obbedor.fun.business.setting.ui.SettingActivity;
import com.obbedor.fun.common.db.AppDataBaseManager;
import com.obbedor.fun.testing.Accounts;
import com.obbedor.fun.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The fifth tab: the user card and the rows under it. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    @Before
    public void freshDatabase() {
        AppDataBaseManager db = AppDataBaseManager.getInstance();
        // Drops the held database and initialises it again against the current test application
        // before each test.
        db.mAppDataBase = null;
        db.initAppDataBase(RuntimeEnvironment.getApplication());
    }

    private static MeFragment showMeTab(FragmentActivity host) {
        MeFragment me = new MeFragment();
        // commitNow runs the transaction at once, so the fragment's views exist when this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        return me;
    }

    private static String started(FragmentActivity host) {
        // Gives null when no screen was started; each call removes the intent it returns.
        Intent next = shadowOf(host).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void guestCardLogsInAndTheRowsOpenTheirScreens() {
        Accounts.guest();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MeFragment me = showMeTab(host);
        assertEquals(View.VISIBLE, me.mTv_login.getVisibility());
        assertEquals(View.VISIBLE, me.tvUserType.getVisibility());
        me.mTv_login.performClick();
        assertEquals(LoginActivityV2.class.getName(), started(host));

        RecyclerView rows = me.mRecyclerView;
        // Without a measure and layout, no rows are bound and findViewHolderForAdapterPosition
        // gives null.
        rows.measure(1080, 1920);
        rows.layout(0, 0, 1080, 1920);
        // Row i is expected to open opens[i], so the order here must match the fragment's row
        // order.
        Class<?>[] opens = {GameCategoryActivity.class, PostcardActivity.class, UpdateGameActivity.class,
                DownManageActivity.class, SettingActivity.class};
        for (int i = 0; i < opens.length; i++) {
            rows.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals(opens[i].getName(), started(host));
        }
    }

    @Test
    public void theSettingsRowIsMarkedWhenTheServerHasANewerBuild() {
        Accounts.guest();
        // Sets a newer build on the server for this test only; the finally block puts 4 back even
        // when the wait fails.
        TestServer.setNewestVersion(5);
        try {
            RecyclerView rows = showMeTab(Robolectric.buildActivity(FragmentActivity.class).setup().get()).mRecyclerView;
            // Lays the list out again on every poll, so a row rebound after the server's answer
            // shows its mark.
            TestServer.waitFor(() -> {
                rows.measure(1080, 1920);
                rows.layout(0, 0, 1080, 1920);
                // Row 4 is the settings row, the fifth entry in the other test's row order.
                return rows.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.img_me_new_version).getVisibility() == View.VISIBLE;
            });
        } finally {
            TestServer.setNewestVersion(4);
        }
    }

    @Test
    public void aProfileEditShowsOnTheMeTab() throws Exception {
        Accounts.phoneUser(Accounts.newPhone(), "abc123");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MeFragment me = showMeTab(host);
        // For a signed-in user, the login link is gone.
        assertEquals(View.GONE, me.mTv_login.getVisibility());

        me.mUsername.performClick();
        Intent edit = shadowOf(host).getNextStartedActivity();
        assertEquals(PersonalActivity.class.getName(), edit.getComponent().getClassName());
        // Built from the intent the tap started, so the profile screen gets the same extras.
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class, edit).setup().get();
        personal.name.setText("Orion");
        personal.introduction.setText("Speedrunner");
        personal.getXhActionBar().rightText.performClick();
        // The save from the action bar is done once the profile screen finishes.
        TestServer.waitFor(personal::isFinishing);

        // The Me tab shows the new name without being rebuilt.
        TestServer.waitFor(() -> "Orion".equals(me.mUsername.getText().toString()));
        assertTrue(me.mUserjianjie.getText().toString().endsWith("Speedrunner"));
    }
}
