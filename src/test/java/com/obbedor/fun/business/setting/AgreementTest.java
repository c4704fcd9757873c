/*
 * Checks the settings rows for the user agreement and the privacy policy. First the splash view
 * model fetches the page URLs from the server and stores them. Then each row opens a dialog
 * activity whose web fragment loads the matching page and shows its title. Finally the privacy
 * page is made to fail, so the error layout and its reload button can be tested. open connects a
 * row click to the fragment by building the DialogActivity from the intent the click recorded.
 */
package com.obbedor.fun.business.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.webkit.WebViewClient;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.Utils;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.obbedor.fun.R;
import com.obbedor.fun.business.setting.ui.DialogActivity;
import com.obbedor.fun.business.setting.ui.SettingActivity;
import com.obbedor.fun.business.setting.ui.WebViewFragment;
import com.obbedor.fun.business.welcome.vm.SplashVM;
import com.obbedor.fun.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The user agreement and privacy policy pages, at the addresses the server gives, as the settings rows open them. */
@RunWith(RobolectricTestRunner.class)
public class AgreementTest {

    WebViewFragment open(SettingActivity settings, View row) {
        row.performClick();
        // Robolectric only records started activities, so the recorded intent is built into a real
        // DialogActivity. Its web fragment is then looked up in dialog_web_root.
        DialogActivity activity = Robolectric.buildActivity(DialogActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        return (WebViewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.dialog_web_root);
    }

    @Test
    public void agreementsOpenTheServersPagesAndAFailedPageOffersReload() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        TestServer.newGuest();
        // Both URLs are blanked first, so the wait below succeeds only once the server's answer
        // has been stored.
        StoreImpl.getInstance().putString("user_url", "");
        StoreImpl.getInstance().putString("privacy_url", "");
        // The view model needs an owner and a context, and a bare ComponentActivity supplies both
        // without the splash screen.
        ComponentActivity caller = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        new ViewModelProvider(caller).get(SplashVM.class).requestAgreementsBeanData(caller);
        // Only privacy_url is waited on. The user URL is checked afterwards through the page it
        // loads.
        TestServer.waitFor(() -> !StoreImpl.getInstance().getString("privacy_url").isEmpty());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        WebViewFragment user = open(settings, settings.mUser_bar);
        assertEquals(TestServer.url() + "/files/doc/service.html", shadowOf(user.webView).getLastLoadedUrl());
        assertEquals("用户使用协议", user.mWebviewTitle.getText().toString());

        WebViewFragment privacy = open(settings, settings.mPrivacy_bar);
        String url = TestServer.url() + "/files/doc/privacy.html";
        assertEquals(url, shadowOf(privacy.webView).getLastLoadedUrl());
        assertEquals("隐私保护政策", privacy.mWebviewTitle.getText().toString());

        // the page cannot be reached: the web view reports it and the error page takes its place
        shadowOf(privacy.webView).getWebViewClient().onReceivedError(privacy.webView,
                WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);
        assertEquals(View.GONE, privacy.webView1_fl.getVisibility());
        assertEquals(View.VISIBLE, privacy.fl.getVisibility());
        privacy.fl.findViewById(R.id.btn_reload).performClick();
        // The reload button reloads the web view exactly once.
        assertEquals(1, shadowOf(privacy.webView).getReloadInvocations());
        // Advancing the main looper by 1.2 seconds lets the delayed step run that swaps the error
        // layout back for the web view.
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, privacy.webView1_fl.getVisibility());
        assertEquals(View.GONE, privacy.fl.getVisibility());
    }
}
