/*
 * Hosts the app's video and novel tab fragments in a bare FragmentActivity and checks what the
 * embedded SDKs show and send to the test server. Each test first runs the SDK initialisation the
 * app's start-up would. host then commits the fragment synchronously and drains the main looper so
 * its views exist. Asynchronous loading is awaited with TestServer.waitFor, and server-side
 * effects are read back from TestServer.log. The novel tests also call the reader page's bridge
 * directly, and isLogin unwraps the code from its answer.
 */
package com.obbedor.fun.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.bytedance.novel.pangolin.NovelReaderFragment;
import com.bytedance.novel.pangolin.NovelSDK;
import com.bytedance.novel.proguard.BridgeResult;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.eldatix.yblib.network.YBClient;
import com.obbedor.fun.R;
import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.UserReq;
import com.obbedor.fun.common.UserInfoManger;
import com.obbedor.fun.business.haotu.YLVideoGameFragment;
import com.obbedor.fun.business.tt_content.NovelFragment;
import com.obbedor.fun.testing.TestServer;
import com.yilan.sdk.ui.configs.YLUIConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import app.ylui.core.YlUi;
import standin.ad.AdPlaceholder;

/** Bottom tabs 1-3: the video SDK's feed and the novel SDK's reader page, hosted and configured by the app. */
@RunWith(RobolectricTestRunner.class)
public class ContentTabsTest {

    /**
     * Kept so a test can pause and resume the hosting activity after setup.
     */
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        TestServer.newGuest();
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
    }

    private <F extends Fragment> F host(F fragment) {
        // commitNow adds the fragment before host returns, so its view exists; the idle then runs
        // whatever it posted to the main thread.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Parameters of the most recent ad-statistics call, or null before any is logged, so waits can
     * poll it without an index error.
     */
    private static JsonObject lastAdLog() {
        JsonArray log = TestServer.log("Stat/AdverLog");
        return log.size() == 0 ? null : log.get(log.size() - 1).getAsJsonObject().getAsJsonObject("params");
    }

    @Test
    public void videoTabShowsTheFeedOfItsChannelAndReportsItsAd() {
        // what the app's start-up (LibraryManager.InitYLUI) does
        YlUi.init(RuntimeEnvironment.getApplication());
        YLVideoGameFragment tab = host(new YLVideoGameFragment());
        // The SDK's own fragment inside the app's tab; its view holds the feed widgets.
        View feed = tab.fragment.getView();
        assertEquals("24451", tab.fragment.getChannel().getId());
        // The channel name arrives from the server, so the list is only inspected once it shows.
        TestServer.waitFor(() -> "游戏".equals(text(feed, R.id.yl_channel_name)));

        // player style 1: one video a row; the channel's 4 videos and its ad at position 2
        RecyclerView list = feed.findViewById(R.id.yl_feed_list);
        assertTrue(list.getLayoutManager() instanceof LinearLayoutManager);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Star Jumper: first ten levels", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_title));

        // the ad row on screen and tapped: the app's listener proxy reports both to the ad statistics
        list.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.waitFor(() -> lastAdLog() != null && "yl_feed_game".equals(lastAdLog().get("AdsId").getAsString()));
        assertEquals("0", lastAdLog().get("ActionType").getAsString());
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        TestServer.waitFor(() -> "1".equals(lastAdLog().get("ActionType").getAsString()));

        // leaving the tab takes the app's listener off the SDK
        activity.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        // Removing the tab must leave the SDK's config with no ad listener.
        assertNull(YLUIConfig.getInstance().getAdListener());
    }

    @Test
    public void novelTabReadsChaptersThroughTheBridgeFromTheServer() {
        // what the app's start-up (DPHolder) does
        NovelSDK.INSTANCE.init(RuntimeEnvironment.getApplication());
        NovelFragment tab = host(new NovelFragment());
        View page = tab.fragment.getView();
        // The first chapter comes from the server asynchronously; book name and content are
        // checked only after its title appears.
        TestServer.waitFor(() -> text(page, R.id.novel_chapter_title).startsWith("Chapter 1"));
        assertEquals("The Lighthouse Keeper", text(page, R.id.novel_book_name));
        assertTrue(text(page, R.id.novel_content).startsWith("The storm came in"));
        // novel.fetch went through ttnet: the app id and the SDK's common parameters came along
        JsonObject request = TestServer.log("novel/chapter").get(0).getAsJsonObject().getAsJsonObject("params");
        assertEquals("99999", request.get("aid").getAsString());
        assertEquals("android", request.get("device_platform").getAsString());

        // The next-chapter button loads Chapter 2 the same way, and the loading indicator must be
        // GONE once its text is in.
        page.findViewById(R.id.novel_next).performClick();
        TestServer.waitFor(() -> text(page, R.id.novel_chapter_title).startsWith("Chapter 2"));
        assertEquals(View.GONE, page.findViewById(R.id.novel_loading).getVisibility());
    }

    /**
     * call must deliver its answer before it returns, since answer is read straight afterwards.
     * The code is 0 for not logged in and 1 for logged in, as the test below asserts.
     */
    private static int isLogin(NovelReaderFragment page) {
        AtomicReference<BridgeResult> answer = new AtomicReference<>();
        page.call("novel.isLogin", new JSONObject(), answer::set);
        return answer.get().getData().optInt("code");
    }

    @Test
    public void novelIsLoginAnswersTheAppsLoginState() {
        XhApi api = YBClient.getInstance().create(XhApi.class);
        // a guest's user record (userType 1) counts as not logged in
        UserInfoManger.get().saveUserInfo(TestServer.call(api.getPersonalData(new UserReq())).data);
        NovelSDK.INSTANCE.init(RuntimeEnvironment.getApplication());
        NovelReaderFragment page = (NovelReaderFragment) host(new NovelFragment()).fragment;
        assertEquals(0, isLogin(page));
        assertEquals(activity.getString(R.string.novel_not_logged_in), text(page.getView(), R.id.novel_login_state));

        // log in as the login screen does (WeChat login on the server, the user kept by UserInfoManger)
        UserReq wechat = new UserReq();
        wechat.setLoginType("3");
        // A new openId on each run keeps this login distinct from earlier runs.
        wechat.setOpenId("novel-" + System.nanoTime());
        UserInfoManger.get().saveUserInfo(TestServer.call(api.getLoginV2(wechat)).data);
        assertEquals(1, isLogin(page));
        // The bridge already answers 1; the label is checked after the hosting activity is paused
        // and resumed.
        controller.pause().resume();
        assertEquals(activity.getString(R.string.novel_logged_in), text(page.getView(), R.id.novel_login_state));
    }

    @Test
    public void novelBridgeAnswersABadUrlAndAnUnknownMethodWithFailures() throws Exception {
        NovelSDK.INSTANCE.init(RuntimeEnvironment.getApplication());
        NovelReaderFragment page = (NovelReaderFragment) host(new NovelFragment()).fragment;
        AtomicReference<BridgeResult> answer = new AtomicReference<>();
        // A file: URL is refused by the fetch bridge. The same holder is reused, so the final
        // assertion reads the unknown method's answer, which replaced the first.
        page.call("novel.fetch", new JSONObject().put("url", "file:///etc/hosts"), answer::set);
        assertEquals("url is error", answer.get().getMessage());
        assertEquals(0, answer.get().getData().optInt("code"));
        page.call("novel.unknown", new JSONObject(), answer::set);
        assertEquals(0, answer.get().getCode());
    }

    @Test
    public void rewardVideoOfTheNovelPageIsShownByTheAppsExcitingVideoAction() {
        // what the app's start-up (LibraryManager.adLibrary, DPHolder) does
        TTAdSdk.init(RuntimeEnvironment.getApplication(), new TTAdConfig.Builder().appId("stub-app-tt").build());
        NovelSDK.INSTANCE.init(RuntimeEnvironment.getApplication());
        NovelFragment tab = host(new NovelFragment());
        tab.fragment.getView().findViewById(R.id.novel_reward).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The skip button's tag in the activity's window shows that the reward video is on screen.
        assertNotNull(activity.getWindow().getDecorView().findViewWithTag(AdPlaceholder.TAG_SKIP));

        // the video plays to its end: reward verified, the page says so through novel.toast
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdPlaceholder.VIDEO_MS));
        assertEquals(activity.getString(R.string.novel_reward_done), ShadowToast.getTextOfLatestToast());
    }
}
