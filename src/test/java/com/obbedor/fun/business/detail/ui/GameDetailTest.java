package com.obbedor.fun.business.detail.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.Utils;
import com.github.chrisbanes.photoview.PhotoView;
import com.obbedor.fun.R;
import com.obbedor.fun.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** Game detail: the screenshots' photo viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameDetailTest {

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        TestServer.newGuest();
    }

    private static int dot(PhotoViewActivity viewer, int index) {
        return shadowOf(viewer.points.getChildAt(index).getBackground()).getCreatedFromResId();
    }

    @Test
    public void photoViewerSwipesWithItsDotsAndClosesOnTap() {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(TestServer.url() + "/files/img/shot-1.png",
                TestServer.url() + "/files/img/shot-2.png"));
        Intent intent = new Intent(app, PhotoViewActivity.class)
                .putStringArrayListExtra(PhotoViewActivity.IMAGE_URLS, urls)
                .putExtra(PhotoViewActivity.POSITION_TAG, 1);
        PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().visible().get();

        assertEquals(2, viewer.points.getChildCount());
        assertEquals(1, viewer.viewPager.getCurrentItem());
        // a swipe to the first picture moves the current dot with it
        viewer.viewPager.setCurrentItem(0, false);
        assertEquals(R.drawable.point_current, dot(viewer, 0));
        assertEquals(R.drawable.point_normal, dot(viewer, 1));
        viewer.viewPager.setCurrentItem(1, false);
        assertEquals(R.drawable.point_normal, dot(viewer, 0));
        assertEquals(R.drawable.point_current, dot(viewer, 1));

        // a tap on the picture closes the viewer
        PhotoView photo = (PhotoView) viewer.viewPager.getChildAt(1);
        TestServer.waitFor(() -> photo.getDrawable() != null);
        long now = SystemClock.uptimeMillis();
        float x = photo.getWidth() / 2f, y = photo.getHeight() / 2f;
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(viewer.isFinishing());
    }
}
