/*
 * Seeds little-game records with click times relative to now and opens LittleGameListActivity in
 * full mode and then in last-month mode through REQUEST_PER_MONTH. The test checks row order, the
 * clear action and the recommendation row that loads from TestServer once the list is empty.
 * record builds each record. shown idles the main looper, then collects one text view's text from
 * each attached row.
 */
package com.obbedor.fun.business.history.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.eldatix.yblib.utils.DateUtil;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.LittleGameRecord;
import com.obbedor.fun.common.db.AppDataBaseManager;
import com.obbedor.fun.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The played little games screen: lists the records newest first, clears them, then offers recommendations. */
@RunWith(RobolectricTestRunner.class)
public class LittleGameListActivityTest {

    /**
     * Click time is now minus the given minutes, formatted with DateUtil.DATE_TIME. For example,
     * 40 * 24 * 60 = 57600 minutes, which is 40 days back.
     */
    private static LittleGameRecord record(String id, String name, int minutesAgo) {
        LittleGameRecord r = new LittleGameRecord();
        r.setSmallGameId(id);
        r.setGameName(name);
        r.setClickTime(DateUtil.format(System.currentTimeMillis() - minutesAgo * 60_000L, DateUtil.DATE_TIME));
        return r;
    }

    /**
     * Only attached children are read, so rows off screen are missed. Rows without textId are
     * skipped.
     */
    private static List<String> shown(RecyclerView list, int textId) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void listsRecordsNewestFirstThenClearsThem() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        TestServer.newGuest();
        AppDataBaseManager db = AppDataBaseManager.getInstance();
        // The shared manager's database is nulled and opened again for this test's Application.
        db.mAppDataBase = null;
        db.initAppDataBase(app);
        // Inserted out of order at 30, 5 and 60 minutes ago. Newest first, that gives Fruit Slice,
        // Bubble Pop, Snake Grow.
        db.insertLittleGame(record("stub-301", "Bubble Pop", 30), record("stub-302", "Fruit Slice", 5),
                record("stub-303", "Snake Grow", 60));

        // REQUEST_PER_MONTH false opens the full list.
        Intent intent = new Intent(app, LittleGameListActivity.class).putExtra(LittleGameListActivity.REQUEST_PER_MONTH, false);
        LittleGameListActivity activity = Robolectric.buildActivity(LittleGameListActivity.class, intent).setup().get();
        TestServer.waitFor(() -> activity.mLittleGamePageAdapter.getData().size() == 3);

        assertEquals(Arrays.asList("Fruit Slice", "Bubble Pop", "Snake Grow"), shown(activity.mRecyclerView, R.id.little_game_name));
        // The single row stays hidden while there are records.
        assertEquals(View.GONE, activity.singleRowRoot.getVisibility());
        assertEquals(app.getString(R.string.txt_install), activity.getXhActionBar().centerTitle.getText().toString());

        // The action bar's right text clears every record. The recommendation row then appears
        // with the server's games.
        activity.getXhActionBar().rightText.performClick();
        TestServer.waitFor(() -> activity.singleRowRoot.getVisibility() == View.VISIBLE
                && activity.mSingleRowGameAdapter.getData().size() > 0);

        assertEquals(0, db.queryAllLittleGames().size());
        assertEquals(0, shown(activity.mRecyclerView, R.id.little_game_name).size());
        // the recommendations row offers the server's little games
        assertEquals(5, shown(activity.mRecommendList, R.id.single_little_game_title).size());

        // the instant-play page's history: the last month only, a game played again once
        db.insertLittleGame(record("stub-301", "Bubble Pop", 40 * 24 * 60), record("stub-302", "Fruit Slice", 5));
        // Fruit Slice is added again at 1 minute ago. The month list must drop Bubble Pop, played
        // 40 days ago, and show Fruit Slice once.
        db.insertLittleGame(record("stub-302", "Fruit Slice", 1));
        // Reuses the same intent with the extra overwritten to true.
        LittleGameListActivity month = Robolectric.buildActivity(LittleGameListActivity.class,
                intent.putExtra(LittleGameListActivity.REQUEST_PER_MONTH, true)).setup().get();
        TestServer.waitFor(() -> month.mLittleGamePageAdapter.getData().size() == 1);
        assertEquals(Arrays.asList("Fruit Slice"), shown(month.mRecyclerView, R.id.little_game_name));
    }
}
