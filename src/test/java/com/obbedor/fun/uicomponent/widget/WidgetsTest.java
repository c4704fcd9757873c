package com.obbedor.fun.uicomponent.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static java.util.concurrent.TimeUnit.MILLISECONDS;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** What the captcha shows, read off the characters it draws. */
    private static String drawnCode(ValidationCode view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 240, 80);
        StringBuilder drawn = new StringBuilder();
        view.draw(new Canvas(Bitmap.createBitmap(240, 80, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text);
            }
        });
        return drawn.toString();
    }

    @Test
    public void validationCodeAcceptsItsOwnCodeInAnyCaseAndRefusesAnother() {
        ValidationCode view = new ValidationCode(context);
        String code = drawnCode(view);
        assertEquals(ValidationCode.CODE_LENGTH, code.length());
        assertTrue(view.isEqualsIgnoreCase(code));
        assertTrue(view.isEqualsIgnoreCase(code.toLowerCase()));
        assertTrue(view.isEqualsIgnoreCase(code.toUpperCase()));
        assertFalse(view.isEqualsIgnoreCase(code.substring(1) + "#"));
        assertFalse(view.isEqualsIgnoreCase(""));

        // a tap draws a new code; the old one no longer counts unless drawn again
        view.performClick();
        String next = drawnCode(view);
        assertTrue(view.isEqualsIgnoreCase(next));
        assertEquals(next.equalsIgnoreCase(code), view.isEqualsIgnoreCase(code));
    }

    @Test
    public void textSwitcherViewCyclesItsTextsUntilStopped() {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        TextSwitcherView view = new TextSwitcherView(activity);
        activity.setContentView(view);
        view.start(new String[]{"first", "second", "third"});
        assertEquals("first", view.getShowContent());
        ShadowLooper.idleMainLooper(TextSwitcherView.SWITCH_INTERVAL, MILLISECONDS);
        assertEquals("second", view.getShowContent());
        ShadowLooper.idleMainLooper(TextSwitcherView.SWITCH_INTERVAL, MILLISECONDS);
        assertEquals("third", view.getShowContent());
        ShadowLooper.idleMainLooper(TextSwitcherView.SWITCH_INTERVAL, MILLISECONDS);
        assertEquals("first", view.getShowContent());

        view.stop();
        ShadowLooper.idleMainLooper(3 * TextSwitcherView.SWITCH_INTERVAL, MILLISECONDS);
        assertEquals("first", view.getShowContent());
        view.restart();
        ShadowLooper.idleMainLooper(TextSwitcherView.SWITCH_INTERVAL, MILLISECONDS);
        assertEquals("second", view.getShowContent());
    }

    @Test
    public void widgetAndDialogLayoutsInflate() {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        android.view.LayoutInflater inflater = android.view.LayoutInflater.from(activity);
        android.widget.FrameLayout parent = new android.widget.FrameLayout(activity);
        int[] layouts = {com.obbedor.fun.R.layout.activity_base, com.obbedor.fun.R.layout.fragment_base,
                com.obbedor.fun.R.layout.dialog_cache, com.obbedor.fun.R.layout.dialog_camera,
                com.obbedor.fun.R.layout.dialog_clean_game_record, com.obbedor.fun.R.layout.delete_account_attention_dialog,
                com.obbedor.fun.R.layout.dialog_network, com.obbedor.fun.R.layout.dialog_net_warn,
                com.obbedor.fun.R.layout.dialog_privacy_warning, com.obbedor.fun.R.layout.layout_home_dialog,
                com.obbedor.fun.R.layout.dialog_sex, com.obbedor.fun.R.layout.dialog_sign_success,
                com.obbedor.fun.R.layout.dialog_lucky_reward, com.obbedor.fun.R.layout.dialog_game_unlocking,
                com.obbedor.fun.R.layout.dialog_auto_feed_ad, com.obbedor.fun.R.layout.dialog_personalise_layout,
                com.obbedor.fun.R.layout.item_home_message_view, com.obbedor.fun.R.layout.item_no_more_load_view,
                com.obbedor.fun.R.layout.view_rv_load_more, com.obbedor.fun.R.layout.tab_strip_item};
        for (int layout : layouts) {
            assertTrue(inflater.inflate(layout, parent, false) != null);
        }
        // the views that inflate layouts of their own
        YbVideoView video = new YbVideoView(activity);
        assertTrue(video.mFrameAnimView.running);
        new DownloadView(activity).showProgressPercent(40);
        XhActionBar bar = new XhActionBar(activity);
        bar.setStyle(XhActionBar.ActionBarStyle.BACK_TEXT).setCenterText("标题").build();
        assertEquals(View.VISIBLE, bar.centerTitle.getVisibility());
        assertEquals(View.GONE, bar.textBannerLayout.getVisibility());
    }
}
