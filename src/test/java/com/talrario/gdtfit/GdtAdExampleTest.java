/*
 * Drives the GDT adapter end to end on a plain activity whose content is a bare FrameLayout used
 * as the banner slot, first through GDTGameAd (banner, reward video, interstitial) and then
 * through the SDK's own interstitial and express loaders. All ad ids are set on the SDK's shared
 * app info, or on each AdConfig, before anything loads. Each show or click writes a report line to
 * ShadowLog, and the final assertion checks those lines in order. Moving, adding or dropping a
 * step therefore changes the expected list at the end.
 */
package com.talrario.gdtfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.ad.RewardAdListener;
import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.result.AbstractAdResult;
import com.cmcm.cmgame.gamedata.CmGameAppInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.talrario.gdtfit.loader.GdtInteractionLoader;
import com.talrario.gdtfit.loader.GdtNativeExpressLoader;
import com.talrario.gdtfit.source.GdtSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.ad.AdPlaceholder;

/** The README's GDT adapter example: the mini-game SDK's part, on the GDT ad SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GdtAdExampleTest {

    /**
     * Runs only the tasks already posted to the main looper, without moving the clock, so posted
     * load and show callbacks land before the next assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The ad the stand-in laid over the game last (reward video, interstitial). */
    static ViewGroup topAd(Activity game) {
        ViewGroup content = game.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void adapterAndLoadersShowTheirAdsAndReportShowsAndClicks() {
        // The banner frame becomes the only child of content, so later overlays always sit above
        // it.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout banner = new FrameLayout(game);
        game.setContentView(banner);
        GameInfo info = new GameInfo();
        info.setGameId("stub-302");
        info.setName("Fruit Slice");

        // These ids come back as the adId values in the report assertion at the end, so renaming
        // one means editing that list too.
        CmGameAppInfo.GDTAdInfo gdt = CmGameSdk.getCmGameAppInfo().getGdtAdInfo();
        gdt.setAppId("1110000001");
        gdt.setBannerId("gdt-banner-1");
        gdt.setRewardVideoId("gdt-reward-1");
        gdt.setPlayGameInterId("gdt-inter-1");
        GDTGameAd ad = new GDTGameAd();
        ad.initAd(game, info, banner, null);
        ad.loadBannerAd();
        ad.loadRewardAd();
        ad.loadInteractionAd();
        // The three loads finish through posted work; without this idle the show calls below find
        // nothing loaded.
        idle();

        assertTrue(ad.showBannerAd());
        idle();
        // The adapter's banner view is put at index 0 of the banner frame; clicking its inner
        // child produces the "gdt-banner-1 2" report.
        assertEquals(ad.mBannerAd.mBannerAdView, banner.getChildAt(0));
        ad.mBannerAd.mBannerAdView.getChildAt(0).performClick();

        // Collects the reward callbacks in call order, so the assertion below checks both which
        // callbacks fired and their sequence.
        List<String> reward = new ArrayList<>();
        assertTrue(ad.showRewardAd(new RewardAdListener() {
            public void onAdShow() { reward.add("show"); }
            public void onAdClick() { reward.add("click"); }
            public void onAdPlayComplete() { reward.add("complete"); }
            public void onReward() { reward.add("reward"); }
            public void onAdClose() { reward.add("close"); }
            public void onAdError() { reward.add("error"); }
        }));
        idle();
        topAd(game).performClick();
        // Advancing the clock by the placeholder's video length ends the video, which brings
        // complete and reward before the close view is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdPlaceholder.VIDEO_MS));
        topAd(game).findViewWithTag(AdPlaceholder.TAG_CLOSE).performClick();
        assertEquals(List.of("show", "click", "complete", "reward", "close"), reward);

        assertTrue(ad.showInteractionAd());
        idle();
        topAd(game).performClick();
        topAd(game).findViewWithTag(AdPlaceholder.TAG_CLOSE).performClick();
        idle();

        // the SDK's own loaders, with the GDT source and ids of their ad slots
        AdParams params = AdParams.createBuild().setGameId("stub-302").setBannerContainer(banner).build();
        // Any load failure fails the test at once through fail(msg), so only successful results
        // are collected.
        List<AbstractAdResult<?>> loaded = new ArrayList<>();
        IAdLoadListener into = new IAdLoadListener() {
            public void onAdLoaded(List<AbstractAdResult<?>> list) { loaded.addAll(list); }
            public void onAdFailed(String source, int code, String msg) { fail(msg); }
        };
        // The test relies on results arriving in load order: index 0 is the interstitial and index
        // 1 is the express ad, whose view goes into the banner container named in params.
        new GdtInteractionLoader(game, new AdConfig().setAdId("gdt-inter-2").setAdType("插屏").setAdSource("优量汇")
                .setPageType("game"), new GdtSource("1110000001"), into, params).load();
        new GdtNativeExpressLoader(game, new AdConfig().setAdId("gdt-express-1").setAdType("模板").setAdSource("优量汇")
                .setPageType("game"), new GdtSource("1110000001"), into, params).load();
        idle();
        assertEquals(2, loaded.size());
        for (AbstractAdResult<?> result : loaded) {
            result.bindAd(game, params, null);
            result.show(game);
            // Idling after each show lets that ad's posted display and show report happen before
            // the next one binds.
            idle();
        }
        // The interstitial overlay is on top here, so this click produces "gdt-inter-2 2"; the
        // express click follows, which puts both shows in the list before both clicks.
        topAd(game).performClick();
        assertEquals(loaded.get(1).getView(), banner.getChildAt(0));
        ((ViewGroup) loaded.get(1).getView()).getChildAt(0).performClick();

        // shows (action 1) and clicks (2) in the SDK's ad report, as the adapter's code sends them
        List<String> reported = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(gamemoneysdk_sdk_ad_action.TAG)) {
            // Keeps only the adId and action of each line, e.g. "… adId=gdt-inter-2 action=1 …"
            // becomes "gdt-inter-2 1"; a line not in that form stays whole and fails the
            // assertion.
            reported.add(item.msg.replaceAll(".* adId=(\\S*) action=(\\d+) .*", "$1 $2"));
        }
        assertEquals(List.of("gdt-banner-1 1", "gdt-banner-1 2", "gdt-reward-1 1", "gdt-reward-1 6", "gdt-reward-1 2",
                "gdt-reward-1 22", "gdt-reward-1 23", "gdt-reward-1 20", "gdt-inter-1 1", "gdt-inter-1 2",
                "gdt-inter-2 1", "gdt-express-1 1", "gdt-inter-2 2", "gdt-express-1 2"), reported);
    }
}
