package com.obbedor.fun.uicomponent.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.eldatix.yblib.utils.store.StoreImpl;
import com.obbedor.fun.R;
import com.obbedor.fun.business.setting.ui.DialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private static void assertShown(BaseActivity activity, View shown) {
        for (View v : new View[]{activity.rootContentLayout, activity.loadingLayout, activity.errorLayout}) {
            assertEquals(v == shown ? View.VISIBLE : View.GONE, v.getVisibility());
        }
    }

    @Test
    public void showsContentThenLoadingThenErrorWhoseRetryReloads() {
        Context app = RuntimeEnvironment.getApplication();
        StoreImpl.getInstance().init(app);
        Intent intent = new Intent(app, DialogActivity.class).putExtra("type", "user");
        DialogActivity activity = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();

        // the screen's own layout sits in the content frame, which shows first
        assertShown(activity, activity.rootContentLayout);
        assertTrue(activity.rootContentLayout.findViewById(R.id.dialog_web_root) != null);

        activity.showLoading();
        assertShown(activity, activity.loadingLayout);
        assertTrue(activity.loadingIcon.running);

        activity.showErrorView("服务器开小差了", R.mipmap.icon_not_network);
        assertShown(activity, activity.errorLayout);
        TextView prompt = activity.errorPromptText;
        assertEquals("服务器开小差了", prompt.getText().toString());

        // retry while offline: reloadData keeps the error view and says the network is down
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        activity.errorText.performClick();
        assertShown(activity, activity.errorLayout);
        assertEquals(app.getString(R.string.network_error), prompt.getText().toString());
    }
}
