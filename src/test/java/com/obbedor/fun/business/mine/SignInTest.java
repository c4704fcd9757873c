package com.obbedor.fun.business.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.obbedor.fun.R;
import com.obbedor.fun.adapter.DailyAdapter;
import com.obbedor.fun.bean.SignDayBean;
import com.obbedor.fun.business.mine.sign.ui.DailySignActivity;
import com.obbedor.fun.testing.OpenedScreens;
import com.obbedor.fun.testing.TestServer;
import com.obbedor.fun.uicomponent.widget.SingSuccessDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

import standin.ad.AdPlaceholder;

/** Daily sign-in: opening the page signs in once a day; a reward video doubles that day's coins once. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Rule
    public final OpenedScreens screens = new OpenedScreens();

    @Test
    public void signsInOnceADayAndDoublesOnce() {
        Coins.guest(0);
        DailySignActivity page = screens.launch(DailySignActivity.class).get();
        TestServer.waitFor(() -> "10".equals(page.daily_money.getText().toString()));
        // the first visit of the day shows the "signed" dialog and marks day 1 of the row and today in the calendar
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SingSuccessDialog);
        assertSigned(page, 1);
        page.daily_sing_rili.performClick();
        assertTrue(page.signRiliDialog.isShowing());
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        boolean marked = false;
        for (SignDayBean d : page.signRiliDialog.days) {
            marked |= !d.isType() && d.getRilishu() == today && d.isIssign();
        }
        assertTrue("today is marked in the calendar", marked);
        // before the 1st, the last days of the month before fill its first week
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        int before = month.get(Calendar.DAY_OF_WEEK) - 1;
        assertEquals(before + month.getActualMaximum(Calendar.DAY_OF_MONTH), page.signRiliDialog.days.size());
        month.add(Calendar.DAY_OF_MONTH, -before);
        assertEquals(month.get(Calendar.DAY_OF_MONTH), page.signRiliDialog.days.get(0).getRilishu());
        page.signRiliDialog.dismiss();

        // watching the reward video to its end doubles today's 10 coins
        page.tv_turntableLottery.performClick();
        TestServer.waitFor(() -> !page.dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdPlaceholder.VIDEO_MS));
        View close = page.getWindow().getDecorView().findViewWithTag(AdPlaceholder.TAG_CLOSE);
        assertNotNull(close);
        close.performClick();
        TestServer.waitFor(() -> "20".equals(page.daily_money.getText().toString()));
        page.tv_turntableLottery.performClick();
        assertEquals(page.getString(R.string.after_watching_video), Coins.toast());

        // a second visit the same day signs in no more: same coins, no new dialog
        int dialogs = ShadowDialog.getShownDialogs().size();
        DailySignActivity again = screens.launch(DailySignActivity.class).get();
        TestServer.waitFor(() -> again.daily_qian_recy.getAdapter() != null);
        assertEquals("20", again.daily_money.getText().toString());
        assertSigned(again, 1);
        Coins.idle();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // the next day signs in for day 2 of the cycle (15 coins); the server's clock is put back afterwards
        TestServer.advanceDays(1);
        try {
            DailySignActivity tomorrow = screens.launch(DailySignActivity.class).get();
            TestServer.waitFor(() -> "35".equals(tomorrow.daily_money.getText().toString()));
            assertSigned(tomorrow, 2);
        } finally {
            TestServer.advanceDays(-1);
        }
    }

    private static void assertSigned(DailySignActivity page, int days) {
        DailyAdapter row = (DailyAdapter) page.daily_qian_recy.getAdapter();
        assertEquals(7, row.getData().size());
        for (int i = 0; i < 7; i++) {
            assertEquals("day " + (i + 1), i < days, row.getData().get(i).isSing());
        }
        assertFalse(row.getData().get(days).isSing());
    }
}
