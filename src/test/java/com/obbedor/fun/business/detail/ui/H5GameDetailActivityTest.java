/*
 * Starts H5GameDetailActivity through its static startActivity from a bare Activity, captures that
 * intent, and builds the activity from it. The test checks that the WebView loaded the game's
 * gameDownloadUrl and that loading at 100 percent swaps the loading layout for the content.
 */
package com.obbedor.fun.business.detail.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.Utils;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An H5 game (gameType 3) plays full screen in H5GameDetailActivity. */
@RunWith(RobolectricTestRunner.class)
public class H5GameDetailActivityTest {

    @Test
    public void loadsTheGamePageAndShowsItWhenLoaded() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        // StoreImpl is set up before the activity is built.
        StoreImpl.getInstance().init(app);
        AppInfo game = new AppInfo();
        game.setGameDownloadUrl(TestServer.url() + "/files/h5/game.html?id=101");
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        H5GameDetailActivity.startActivity(caller, game);
        // Building from the captured intent tests exactly the extras that startActivity packed.
        Intent started = shadowOf(caller).getNextStartedActivity();

        H5GameDetailActivity activity = Robolectric.buildActivity(H5GameDetailActivity.class, started).setup().get();
        assertEquals(game.getGameDownloadUrl(), shadowOf(activity.gameH5WebView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.loadingLayout.getVisibility());

        // Calls the activity's own WebChromeClient with progress 100 directly, which acts as a
        // finished page load.
        shadowOf(activity.gameH5WebView).getWebChromeClient().onProgressChanged(activity.gameH5WebView, 100);
        assertEquals(View.VISIBLE, activity.rootContentLayout.getVisibility());
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
        assertEquals(View.GONE, activity.progressbar.getVisibility());
    }
}
