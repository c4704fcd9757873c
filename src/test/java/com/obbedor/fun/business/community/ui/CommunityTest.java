/*
 * Robolectric tests launch the community feed and the topic search screens through the
 * OpenedScreens rule and let them load from TestServer. Each test then acts on real views and
 * checks both what the screen shows and what the server recorded or now returns. The like test
 * reads the request log through lastLike and the server's copy of a post through serverPost. The
 * no-data test pushes a result straight into the view model's LiveData. TestServer.waitFor is the
 * sync point after every action that goes over the network.
 */
package com.obbedor.fun.business.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.eldatix.yblib.network.ResultConvert;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.CommunityBean;
import com.obbedor.fun.bean.TopicRankingBean;
import com.obbedor.fun.bean.TopicReviewBean;
import com.obbedor.fun.common.db.AppDataBaseManager;
import com.obbedor.fun.testing.OpenedScreens;
import com.obbedor.fun.testing.TestServer;
import com.obbedor.fun.uicomponent.widget.BannerPager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/** Community: the feed's like button, and the topic search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CommunityTest {

    @Rule
    public final OpenedScreens screens = new OpenedScreens();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        TestServer.newGuest();
        AppDataBaseManager db = AppDataBaseManager.getInstance();
        // getInstance hands back a shared manager, so its database field is nulled first and
        // initAppDataBase sets it up again for this test's Application.
        db.mAppDataBase = null;
        db.initAppDataBase(app);
    }

    /**
     * Returns the request body of the newest logged community/like call. With no call logged,
     * calls.size() - 1 is -1 and JsonArray.get throws IndexOutOfBoundsException.
     */
    private static JsonObject lastLike() {
        JsonArray calls = TestServer.log("community/like");
        return calls.get(calls.size() - 1).getAsJsonObject().getAsJsonObject("body");
    }

    @Test
    public void likeThenUnlikeAPost() {
        CommunityActivity activity = screens.launch(CommunityActivity.class).get();
        CommunityFragment feed = (CommunityFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        TestServer.waitFor(() -> feed.communityAdapter.getData().size() > 0);
        // the hot-topic banner turns on after it is scrolled away and back (detached, attached again)
        BannerPager banner = feed.recyclerBannerCommunityHot;
        // The banner needs more than one page, or the page change checked below could not happen.
        TestServer.waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getItemCount() > 1);
        ViewGroup header = (ViewGroup) banner.getParent();
        int at = header.indexOfChild(banner);
        // Removing and re-adding at the same index keeps the header's child order while detaching
        // and attaching the banner.
        header.removeView(banner);
        header.addView(banner, at);
        int page = banner.currentPage;
        // Advances virtual time by two auto-run intervals on the main looper, then expects
        // currentPage to differ from the page read just before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2 * BannerPager.AUTO_RUN_INTERVAL));
        assertNotEquals(page, banner.currentPage);
        List<TopicReviewBean.CommentListBean> posts = feed.communityAdapter.getData();
        int index = 0;
        // Linear search for post 1002. If the feed lacks it, posts.get runs past the end and
        // throws.
        while (posts.get(index).getCommentId() != 1002) {
            index++;
        }
        TopicReviewBean.CommentListBean post = posts.get(index);
        long praise = post.getPraise();
        // Idles first so the RecyclerView has bound its rows before a view holder is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Adapter positions count the header views before the data rows. For example, with one
        // header and data index 3, the row sits at position 4.
        RecyclerView.ViewHolder row = feed.communityRecycler.findViewHolderForAdapterPosition(index + feed.communityAdapter.getHeaderLayoutCount());
        TextView count = row.itemView.findViewById(R.id.tv_comment_num);
        assertEquals(String.valueOf(praise), count.getText().toString());

        row.itemView.findViewById(R.id.iv_comment_like).performClick();
        // Waits on the bean's praised flag, which flips once the like has gone through.
        TestServer.waitFor(post::isPraised);
        assertEquals(String.valueOf(praise + 1), count.getText().toString());
        // The like request carries type 1 and the unlike below carries type 2, each with the
        // post's commentId.
        assertEquals(1, lastLike().get("type").getAsInt());
        assertEquals(1002, lastLike().get("commentId").getAsInt());
        // Fetching the post again from the server checks the stored count, not only the local
        // bean.
        TopicReviewBean.CommentListBean onServer = serverPost(1002);
        assertTrue(onServer.isPraised());
        assertEquals(praise + 1, onServer.getPraise());

        row.itemView.findViewById(R.id.iv_comment_like).performClick();
        TestServer.waitFor(() -> !post.isPraised());
        assertEquals(String.valueOf(praise), count.getText().toString());
        assertEquals(2, lastLike().get("type").getAsInt());
        assertEquals(praise, serverPost(1002).getPraise());
    }

    @Test
    public void aFirstPageWithoutPostsShowsTheNoDataView() {
        CommunityActivity activity = screens.launch(CommunityActivity.class).get();
        CommunityFragment feed = (CommunityFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        TestServer.waitFor(() -> feed.communityAdapter.getData().size() > 0);
        TestServer.settle();
        // page is still 1, so the injected result below is handled as a first page.
        assertEquals(1, feed.page);
        // a first page answered with no post list (featuredNews null) crashed with a NullPointerException
        feed.communityVM.getCommunityData().setValue(ResultConvert.success(new CommunityBean()));
        // An empty first page must show errorLayout and leave the adapter with no rows.
        assertEquals(View.VISIBLE, feed.errorLayout.getVisibility());
        assertEquals(0, feed.communityAdapter.getData().size());
    }

    /**
     * Requests page 1 with 10 posts through the app's own API client and returns the post with
     * this id. Posts past the first ten are never searched, and a miss ends in an AssertionError.
     */
    private static TopicReviewBean.CommentListBean serverPost(int commentId) {
        for (TopicReviewBean.CommentListBean p : TestServer.call(com.eldatix.yblib.network.YBClient.getInstance()
                .create(com.obbedor.fun.api.XhApi.class).getCommunityData(1, 10)).getData().getFeaturedNews()) {
            if (p.getCommentId() == commentId) {
                return p;
            }
        }
        throw new AssertionError("no post " + commentId);
    }

    @Test
    public void topicSearchFindsATopicOrShowsTheEmptyView() {
        SearchTopicActivity search = screens.launch(SearchTopicActivity.class, new Intent(app, SearchTopicActivity.class)).get();
        // the saved history shows first
        TestServer.waitFor(() -> search.searchTopicVM.getSearchHistoryList().getValue() != null);

        // Only the text is set here, so the search has to start from the text change itself. No
        // match shows emptyView and hides the result list.
        search.editText.setText("no such topic");
        TestServer.waitFor(() -> search.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.smartSearchRecyclerView.getVisibility());

        search.editText.setText("snake");
        TestServer.waitFor(() -> search.topicSearchAdapter.getData().size() > 0);
        List<TopicRankingBean> found = search.topicSearchAdapter.getData();
        // Exactly one topic matches "snake".
        assertEquals(1, found.size());
        assertEquals("Snake Grow challenge", found.get(0).getTopicTitle());
        assertEquals(View.VISIBLE, search.smartSearchRecyclerView.getVisibility());
        assertEquals(View.GONE, search.emptyView.getVisibility());

        // the keyboard's search action searches again and saves the words to the history
        search.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // queryAllTopicHistories().get(0) must be the key saved by the search action.
        assertEquals("snake", AppDataBaseManager.getInstance().queryAllTopicHistories().get(0).getSearchKey());
        // Compares by reference: the wait ends once the repeated search has put a new list into
        // the adapter.
        TestServer.waitFor(() -> search.topicSearchAdapter.getData() != found);

        // clearing the history offers the community: 去看看 opens its screen
        search.cleanAllHistory.performClick();
        // Idles so the dialog fragment is committed before it is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment ask = (DialogFragment) search.getSupportFragmentManager().findFragmentByTag("PersonaliseDialog");
        // bt_right in the dialog must start CommunityActivity from the search screen.
        ask.getDialog().findViewById(R.id.bt_right).performClick();
        assertEquals(CommunityActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }
}
