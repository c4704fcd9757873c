/*
 * Spins the lucky wheel against the test server three ways: a GO spin confirmed in a dialog, a
 * video spin after a reward video, and a free spin. Each spin clears or awaits lotteryBean, which
 * holds the server's draw, then calls stop. stop idles the main looper four seconds and returns
 * the prize dialog fragment. Spin counts and once-a-day flags are checked on screen and in the
 * server's activity config. The second test spins, recreates the activity and finds the prize
 * dialog restored under its simple class name.
 */
package com.obbedor.fun.business.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obbedor.fun.R;
import com.obbedor.fun.bean.TurntableLotteryBean;
import com.obbedor.fun.business.mine.turntable.ui.TurntableLotteryActivity;
import com.obbedor.fun.testing.OpenedScreens;
import com.obbedor.fun.testing.TestServer;
import com.obbedor.fun.uicomponent.widget.LuckyRewardDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.ad.AdPlaceholder;

/** The lucky wheel: a spin costs one of the day's spins and stops on the server's prize; the free and the video spin are once a day each. */
@RunWith(RobolectricTestRunner.class)
public class TurntableTest {

    @Rule
    public final OpenedScreens screens = new OpenedScreens();

    @Test
    public void aSpinLowersTheSpinsLeftAndShowsTheServersPrize() {
        Coins.guest(1000);
        TurntableLotteryActivity page = screens.launch(TurntableLotteryActivity.class).get();
        // des existing with its last slot filled is taken as the whole wheel having loaded.
        TestServer.waitFor(() -> page.des != null && page.des[page.des.length - 1] != null);
        // A new guest starts with 5 available spins.
        assertEquals(page.getString(R.string.txt_available_number_string, 5), page.rotateNumberText.getText().toString());

        // GO asks to confirm the coins, then the wheel turns to the prize the server drew
        page.wheelSurfView.getGoBtn().performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> page.lotteryBean != null);
        // The count drops from 5 to 4 as soon as the draw arrives, before the wheel stops.
        assertEquals(page.getString(R.string.txt_available_number_string, 4), page.rotateNumberText.getText().toString());
        LuckyRewardDialog prize = stop(page);
        int index = page.lotteryBean.getPrizeIndex();
        TurntableLotteryBean.PrizeInfoListBean won = page.turntableLotteryBean.getPrizeInfoList().get(index);
        assertEquals(won.getPrizeMessage(), ((TextView) prize.getView().findViewById(R.id.lucky_prize_text)).getText().toString());
        // Each slot spans 360 / n degrees and the wheel rests at (360 − (index + 0.5) × step) mod
        // 360; for example, with 8 slots the step is 45, and index 2 gives 360 − 112.5 = 247.5,
        // within 0.01.
        float step = 360f / page.des.length;
        assertEquals((360 - (index + 0.5f) * step) % 360, page.wheelSurfView.getWheelAngle(), 0.01f);
        // The server's count agrees with the screen.
        assertEquals(4, TestServer.call(Coins.api().getHomeActivityConfig()).data.getAvailableNumber());
        prize.dismiss();

        // the video spin: after the reward video the wheel turns for free, once a day
        page.watchVideoFreeRotate.performClick();
        TestServer.waitFor(() -> !page.dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdPlaceholder.VIDEO_MS));
        View close = page.getWindow().getDecorView().findViewWithTag(AdPlaceholder.TAG_CLOSE);
        assertNotNull(close);
        // Cleared so the wait below sees the video spin's own draw, not the GO spin's.
        page.lotteryBean = null;
        close.performClick();
        // A 300 ms idle runs delayed main-looper work posted after the ad closes, before the draw
        // is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TestServer.waitFor(() -> page.lotteryBean != null);
        stop(page);
        // The video spin is used up for the day: its flag is 0 and a second tap only toasts.
        assertEquals(0, page.turntableLotteryBean.getVideoButton());
        page.watchVideoFreeRotate.performClick();
        assertEquals(page.getString(R.string.txt_remain_score_zero), Coins.toast());
        assertEquals(0, TestServer.call(Coins.api().getHomeActivityConfig()).data.getVideoButton());
        // The video spin did not take from the 4 available spins.
        assertEquals(4, TestServer.call(Coins.api().getHomeActivityConfig()).data.getAvailableNumber());

        // the free spin, shown beside the video spin: once a day, no coins
        assertEquals(View.VISIBLE, page.freeRotate.getVisibility());
        // Cleared again so the free spin's draw is awaited fresh.
        page.lotteryBean = null;
        page.freeRotate.performClick();
        TestServer.waitFor(() -> page.lotteryBean != null);
        stop(page);
        page.freeRotate.performClick();
        assertEquals(page.getString(R.string.txt_remain_score_zero), Coins.toast());
        // The server's free-spin flag is 0 after the one free spin.
        assertEquals(0, TestServer.call(Coins.api().getHomeActivityConfig()).data.getFreeButton());
    }

    @Test
    public void thePrizeDialogComesBackWhenTheScreenIsRecreated() {
        Coins.guest(1000);
        ActivityController<TurntableLotteryActivity> screen = screens.launch(TurntableLotteryActivity.class);
        TurntableLotteryActivity page = screen.get();
        TestServer.waitFor(() -> page.des != null && page.des[page.des.length - 1] != null);
        page.wheelSurfView.getGoBtn().performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> page.lotteryBean != null);
        // The message is taken before recreation to compare with the restored dialog.
        String message = stop(page).prizeMessage;
        // the dialog had no no-arg constructor, so restoring it crashed
        screen.recreate();
        // Idling lets the recreated activity's fragment manager restore the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        LuckyRewardDialog again = (LuckyRewardDialog) screen.get().getSupportFragmentManager()
                .findFragmentByTag(LuckyRewardDialog.class.getSimpleName());
        assertEquals(message, ((TextView) again.getView().findViewById(R.id.lucky_prize_text)).getText().toString());
    }

    /** Lets the wheel finish turning; returns the prize dialog it opens. */
    private static LuckyRewardDialog stop(TurntableLotteryActivity page) {
        // Four seconds of main-looper time covers the wheel's turn; isRotating then has to be
        // false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(page.wheelSurfView.isRotating());
        // Returns the first LuckyRewardDialog among the attached fragments, or fails when none is
        // shown.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof LuckyRewardDialog) {
                return (LuckyRewardDialog) f;
            }
        }
        throw new AssertionError("no prize dialog");
    }
}
