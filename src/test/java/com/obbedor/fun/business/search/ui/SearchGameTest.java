/*
 * Exercises the game search screen against the test server. Typed keys return matching games, each
 * search adds a history chip, and the idle screen shows recommended columns. The helpers read
 * visible state straight from the activity: chip texts from the flow layout and game names from
 * the result adapter. search types a key, presses the action bar's right text and lets the server
 * settle. setUp gives every test a reset download state and a new guest.
 */
package com.obbedor.fun.business.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.eldatix.yblib.utils.DateUtil;
import com.eldatix.yblib.utils.RatingBarNumber;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.bean.SearchHistory;
import com.obbedor.fun.business.detail.ui.GameDetailActivityV2;
import com.obbedor.fun.business.home.ui.more.MoreListActivity;
import com.obbedor.fun.common.db.AppDataBaseManager;
import com.obbedor.fun.testing.Downloads;
import com.obbedor.fun.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Game search (SearchGameActivityV2): results from the server, the search history (newest first,
 * more/retract, clear all) and the recommended columns while idle.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchGameTest {

    /**
     * The Application returned by Downloads.reset, used for strings and for checking started
     * activities.
     */
    Application app;

    @Before
    public void setUp() {
        app = Downloads.reset();
        TestServer.newGuest();
    }

    /**
     * Chips are read in child order, which is the order the screen lays them out, newest search
     * first.
     */
    private static List<String> chips(SearchGameActivityV2 activity) {
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < activity.mAutoFlowLayout.getChildCount(); i++) {
            keys.add(((TextView) activity.mAutoFlowLayout.getChildAt(i).findViewById(R.id.tv_history)).getText().toString());
        }
        return keys;
    }

    /**
     * Names come from the adapter's data rather than from bound rows, so this works before any
     * layout pass.
     */
    private static List<String> results(SearchGameActivityV2 activity) {
        List<String> names = new ArrayList<>();
        for (AppInfo game : activity.smartSearchMultiAdapter.getData()) {
            names.add(game.getGameName());
        }
        return names;
    }

    /** The text of the last toast (utilcode's toasts show their own view). */
    private static String toast() {
        // Returns null when there is no toast or it has no custom view, so a waitFor on it keeps
        // polling instead of throwing.
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return null;
        }
        TextView text = toast.getView().findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }

    private static void search(SearchGameActivityV2 activity, String key) {
        activity.getXhActionBar().setEditTextContent(key);
        activity.getXhActionBar().rightText.performClick();
        TestServer.settle(); // the text change and the click each ask: both answers arrive before the test goes on
    }

    @Test
    public void twoSearchesShowTheirGamesAndBothHistoryChips() throws InterruptedException {
        SearchGameActivityV2 activity = Robolectric.buildActivity(SearchGameActivityV2.class).setup().get();

        search(activity, "Bubble");
        // Results come back from the server asynchronously, so the test waits for them instead of
        // asserting at once.
        TestServer.waitFor(() -> results(activity).equals(List.of("Bubble Pop")));
        assertEquals(View.VISIBLE, activity.smartSearchRecyclerView.getVisibility());
        TestServer.waitFor(() -> chips(activity).equals(List.of("Bubble")));
        // Without this pause both searches could share a timestamp second, and the chip order
        // between them would not be fixed.
        Thread.sleep(1100); // the history orders by the second of the search

        search(activity, "Kart");
        TestServer.waitFor(() -> results(activity).equals(List.of("Kart Rally")));
        // Kart was searched after Bubble, so it leads.
        TestServer.waitFor(() -> chips(activity).equals(List.of("Kart", "Bubble")));
        assertEquals(View.VISIBLE, activity.searchHistoryLayout.getVisibility());

        // a downloadable game opens its detail page
        activity.smartSearchRecyclerView.measure(0, 0);
        // RecyclerView creates its child views only during a layout pass. It is therefore measured
        // and laid out into a phone-sized box before getChildAt(0) is called.
        activity.smartSearchRecyclerView.layout(0, 0, 1080, 1920);
        activity.smartSearchRecyclerView.getChildAt(0).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(GameDetailActivityV2.class.getName(), detail.getComponent().getClassName());
        // The first row is Kart Rally, the only result at this point, and its id travels as the
        // game_id extra.
        assertEquals(202, detail.getIntExtra("game_id", -1));

        // clear all empties the history
        activity.cleanAllHistory.performClick();
        // Clearing happens synchronously with the click: the chips are removed, the history block
        // is hidden and the database rows are gone.
        assertEquals(0, activity.mAutoFlowLayout.getChildCount());
        assertEquals(View.GONE, activity.searchHistoryLayout.getVisibility());
        assertEquals(0, AppDataBaseManager.getInstance().queryAllHistories().size());

        // results hold the games this page opens, apk and little games: no H5 game (Tap Tower: "Stack the tower")
        search(activity, "the");
        // List equality checks both the server's order and that nothing else matched the key.
        TestServer.waitFor(() -> results(activity).equals(List.of("Tower Builder", "Bubble Pop", "Block Stack", "Jelly Jump", "Tank Duel")));
    }

    @Test
    public void emptySearchShowsTheRecommendedColumnsWithoutARequest() {
        // A fixed nextFloat makes every generated rating the same, so the rating text can be
        // asserted. The field gets a fresh Random once the rating has been checked.
        RatingBarNumber.random = new Random() { @Override public float nextFloat() { return 0.8487f; } }; // rates 4.2435
        SearchGameActivityV2 activity = Robolectric.buildActivity(SearchGameActivityV2.class).setup().get();
        // The recommended columns load from the server, so the test waits for their layout to
        // show.
        TestServer.waitFor(() -> activity.recommendGameLayout.getVisibility() == View.VISIBLE);
        // The adapter has three header views, and two of them have game header holders. The third
        // is the picture column, checked further down.
        assertEquals(3, activity.searchRecommendAdapter.getHeaderLayout().getChildCount());
        assertEquals(2, activity.gameHeaderHolders.size());
        assertEquals("Hot searches", activity.gameHeaderHolders.get(0).mTitleText.getText().toString());
        // rows show a whole download count and a rating with one decimal
        activity.recommendRecyclerView.measure(0, 0);
        // The recycler view is laid out tall enough that the first row of both column lists
        // exists.
        activity.recommendRecyclerView.layout(0, 0, 1080, 4000);
        View icon = activity.gameHeaderHolders.get(0).contentRecyclerView.getChildAt(0);
        View stripe = activity.gameHeaderHolders.get(1).contentRecyclerView.getChildAt(0);
        assertTrue(((TextView) icon.findViewById(R.id.tv_download_number)).getText().toString().matches("\\d+次下载"));
        assertTrue(((TextView) stripe.findViewById(R.id.tv_new_number)).getText().toString().matches("\\d+次下载"));
        // The fixed rating of 4.2435 is shown with one decimal, as 4.2.
        assertEquals("4.2分", ((TextView) stripe.findViewById(R.id.current_rated)).getText().toString());
        RatingBarNumber.random = new Random();
        // the picture column's "more" opens its games as pictures
        View pictures = activity.searchRecommendAdapter.getHeaderLayout().getChildAt(2);
        assertEquals("Spotlight", ((TextView) pictures.findViewById(R.id.header_title_text)).getText().toString());
        pictures.findViewById(R.id.header_right_more_layout).performClick();
        Intent more = shadowOf(app).getNextStartedActivity();
        assertEquals(MoreListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(1, more.getIntExtra(MoreListActivity.MORE_LIST_TYPE, -1));
        assertEquals(65, more.getIntExtra("GAME_COLUMN_ID", -1));

        search(activity, "Kart");
        TestServer.waitFor(() -> results(activity).equals(List.of("Kart Rally")));
        assertEquals(View.VISIBLE, activity.smartSearchRecyclerView.getVisibility());

        // emptying the box hides the results over the recommended columns and asks the server nothing
        int asked = TestServer.log("game/gameApp/keySearchV2").size();
        activity.getXhActionBar().setEditTextContent("");
        // Idling runs the main-thread work queued by the text change before the visibility
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.smartSearchRecyclerView.getVisibility());
        assertEquals(View.VISIBLE, activity.recommendGameLayout.getVisibility());
        // one character is too short to search
        search(activity, "K");
        TestServer.waitFor(() -> app.getString(R.string.xh_search_hint).equals(toast()));
        assertEquals(asked, TestServer.log("game/gameApp/keySearchV2").size());
        // The history still holds only Kart, so the too-short key K was not recorded.
        assertEquals(List.of("Kart"), chips(activity));
    }

    @Test
    public void historyShowsSixUntilMoreAndRetractsAgain() {
        // Eight keys are stored one minute apart. key0 is eight minutes old and key7 one minute
        // old, so key7 is the newest.
        long now = System.currentTimeMillis();
        for (int i = 0; i < 8; i++) {
            AppDataBaseManager.getInstance().insertSearchHistory(new SearchHistory("key" + i,
                    DateUtil.format(now - (8 - i) * 60_000L, DateUtil.DATE_TIME), 0));
        }
        // older than a week: purged when the page opens, so "more" shows eight
        AppDataBaseManager.getInstance().insertSearchHistory(new SearchHistory("stale",
                DateUtil.format(now - 8 * 86_400_000L, DateUtil.DATE_TIME), 0));
        SearchGameActivityV2 activity = Robolectric.buildActivity(SearchGameActivityV2.class).setup().get();
        TestServer.waitFor(() -> chips(activity).size() == 6 && activity.moreHistory.getVisibility() == View.VISIBLE);
        // Collapsed, the history shows the six newest keys, key7 down to key2.
        assertEquals(List.of("key7", "key6", "key5", "key4", "key3", "key2"), chips(activity));
        assertEquals(app.getString(R.string.xh_all_history), activity.moreHistory.getText().toString());

        activity.moreHistory.performClick();
        TestServer.waitFor(() -> chips(activity).size() == 8);
        assertEquals(app.getString(R.string.retract), activity.moreHistory.getText().toString());

        // a chip searches again and becomes the newest; the list stays open
        activity.mAutoFlowLayout.getChildAt(7).performClick();
        TestServer.waitFor(() -> chips(activity).get(0).equals("key0"));
        assertEquals(8, chips(activity).size());
        assertEquals("key0", activity.getXhActionBar().editText.getText().toString());

        activity.moreHistory.performClick();
        // Retracting collapses the list back to six, and key0, now the newest, is among them.
        TestServer.waitFor(() -> chips(activity).size() == 6);
        assertTrue(chips(activity).contains("key0"));
    }
}
