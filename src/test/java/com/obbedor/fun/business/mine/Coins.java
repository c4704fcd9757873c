package com.obbedor.fun.business.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.AddressRspModel;
import com.obbedor.fun.bean.LoginBean;
import com.obbedor.fun.bean.UserReq;
import com.obbedor.fun.common.UserInfoManger;
import com.obbedor.fun.testing.OpenedScreens;
import com.obbedor.fun.testing.TestServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;



/** Shared set-up of the coins and mall tests: a new guest with its stored profile and a coin balance. */
final class Coins {

    private Coins() {
    }

    static XhApi api() {
        return YBClient.getInstance().create(XhApi.class);
    }

    /** A new guest whose profile the app has stored (as the start-up does), holding {@code coins}. */
    static LoginBean guest(int coins) {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        TestServer.newGuest();
        // what the app's start-up (LibraryManager) does for the TT ad SDK
        TTAdSdk.init(app, new TTAdConfig.Builder().appId("stub-app-tt").build());
        TestServer.call(api().getPersonalData(new UserReq()));
        return guestCoins(coins);
    }

    /** Sets this guest's coin balance on the server and stores the profile again. */
    static LoginBean guestCoins(int coins) {
        TestServer.setCoins(StoreImpl.getInstance().getString(YBClient.X_GAME_TOKEN, ""), coins);
        return refreshProfile();
    }

    /** Stores the server's profile again (coins, sign-in state), as the app does on its pages. */
    static LoginBean refreshProfile() {
        LoginBean me = TestServer.call(api().getPersonalData(new UserReq())).data;
        UserInfoManger.get().saveUserInfo(me);
        return me;
    }

    /** Saves a delivery address for the current guest through the API. */
    static void address(String name, boolean isDefault) {
        AddressRspModel a = new AddressRspModel();
        a.setName(name);
        a.setTel("13800138000");
        a.setProvince("广东省");
        a.setCity("广州市");
        a.setCounty("天河区");
        a.setAddressDetail(name + " Road 1");
        a.setIsDefault(isDefault);
        TestServer.call(Coins.api().saveAddress(a));
    }

    /** The screen the given one started, set up the way the system would. */
    static <T extends Activity> ActivityController<T> next(OpenedScreens screens, Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return screens.launch(type, intent);
    }

    /** The text of the last toast (ToastUtils shows it in its own text view). */
    static String toast() {
        idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        if ((text == null || text.isEmpty()) && toast.getView() != null) {
            text = firstText(toast.getView());
        }
        return text;
    }

    private static String firstText(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = firstText(((ViewGroup) v).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
