/*
 * Tests signing in through LoginActivityV2 by phone, password and picture code, and through
 * WeChat, against TestServer. Each test prepares a guest or phone account with Accounts, types
 * into the screen with fill, clicks, then checks toasts, counts of logged server calls and the
 * user held by UserInfoManger. shownCode reads the picture's private code by reflection so a test
 * can type the right code, in any case. The two WeChat tests hand a prepared answer intent to
 * WXEntryActivity and then watch whether the login screen finishes.
 */
package com.obbedor.fun.business.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.eldatix.yblib.utils.store.StoreImpl;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.LoginBean;
import com.obbedor.fun.business.login.ui.LoginActivityV2;
import com.obbedor.fun.business.login.ui.SelectAvatarActivity;
import com.obbedor.fun.business.mine.personal.ui.DeleteAccountActivity;
import com.obbedor.fun.common.UserInfoManger;
import com.obbedor.fun.testing.Accounts;
import com.obbedor.fun.testing.TestServer;
import com.obbedor.fun.uicomponent.widget.ValidationCode;
import com.obbedor.fun.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import standin.wechat.WeChatApp;

/**
 * No OpenedScreens rule here: activities are built directly, and only the refused-WeChat test
 * tears its own down.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Resolves a string resource, so toasts and labels are compared against the app's own text
     * rather than fixed literals.
     */
    private static String text(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    /** The code the picture shows (what the user reads off it). */
    private static String shownCode(ValidationCode view) throws Exception {
        // If the field is renamed, getDeclaredField throws NoSuchFieldException, which each test
        // lets through with throws Exception.
        Field code = ValidationCode.class.getDeclaredField("code");
        code.setAccessible(true);
        return (String) code.get(view);
    }

    /**
     * Also ticks mCheckBox on every call, so the agreement box is never what stops a login;
     * returns the activity so the click can be chained.
     */
    private static LoginActivityV2 fill(LoginActivityV2 login, String phone, String password, String code) {
        login.phoneEditText.setText(phone);
        login.passwordEditText.setText(password);
        login.verifyCodeEditText.setText(code);
        login.mCheckBox.setChecked(true);
        return login;
    }

    @Test
    public void phoneLoginRefusesAWrongCodeAndAWrongPasswordThenSignsIn() throws Exception {
        String phone = Accounts.newPhone();
        // Registers the phone with "abc123", then makes the session a guest again, so the login
        // starts from a guest.
        Accounts.phoneUser(phone, "abc123");
        Accounts.guest();
        LoginActivityV2 login = Robolectric.buildActivity(LoginActivityV2.class).setup().get();

        // a wrong picture code is refused on the screen: nothing reaches the server
        int asked = TestServer.log("game/checkAccount").size() + TestServer.log("game/login/v2").size();
        fill(login, phone, "abc123", "0000").loginBtText.performClick();
        assertEquals(text(R.string.validationCodeError), ShadowToast.getTextOfLatestToast());
        assertEquals(asked, TestServer.log("game/checkAccount").size() + TestServer.log("game/login/v2").size());

        // the phone is registered, so the page turns to login and the server refuses the password
        // (the code typed in lower case: its case does not count)
        fill(login, phone, "wrong1", shownCode(login.mValidationCode).toLowerCase()).loginBtText.performClick();
        // The password error comes back from the server asynchronously, so the test waits for its
        // toast.
        TestServer.waitFor(() -> text(R.string.passwordError).equals(ShadowToast.getTextOfLatestToast()));
        // The button now reads the login label: the account check found the phone registered.
        assertEquals(text(R.string.loginBtText), login.loginBtText.getText().toString());
        assertFalse(login.isFinishing());
        assertFalse(UserInfoManger.get().isLogin());

        // Only the password changes; the code typed before stays in its field for the second
        // attempt.
        login.passwordEditText.setText("abc123");
        login.loginBtText.performClick();
        TestServer.waitFor(login::isFinishing);
        LoginBean user = UserInfoManger.get().getUserInfo();
        assertEquals(phone, user.getPhone());
        // A phone sign-in yields user type 2, while the WeChat test expects 3.
        assertEquals(2, user.getUserType());
        assertTrue(UserInfoManger.get().isLogin());
    }

    @Test
    public void aNewPhoneGoesOnToSexAndAgeAndEndsSignedInWithThem() throws Exception {
        Accounts.guest();
        String phone = Accounts.newPhone();
        LoginActivityV2 login = Robolectric.buildActivity(LoginActivityV2.class).setup().get();
        // The code is typed in upper case here and in lower case in the first test, so both cases
        // are accepted.
        fill(login, phone, "pass12", shownCode(login.mValidationCode).toUpperCase()).loginBtText.performClick();

        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity call
        // after it still returns it.
        TestServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(SelectAvatarActivity.class.getName(), next.getComponent().getClassName());
        SelectAvatarActivity choose = Robolectric.buildActivity(SelectAvatarActivity.class, next).setup().get();

        // going on without a choice sends nothing
        int updates = TestServer.log("game/user/updatePersonalData").size();
        choose.findViewById(R.id.goOn).performClick();
        assertEquals(updates, TestServer.log("game/user/updatePersonalData").size());

        choose.menIcon.performClick();
        RecyclerView ages = choose.mAgeList;
        // The age list is measured and laid out by hand so findViewHolderForAdapterPosition(3)
        // finds a holder to click.
        ages.measure(1080, 1920);
        ages.layout(0, 0, 1080, 1920);
        ages.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertTrue(choose.mAgeListAdapter.getData().get(3).isSelect());
        choose.findViewById(R.id.goOn).performClick();

        TestServer.waitFor(choose::isFinishing);
        // Finishing the avatar screen also closes the login screen underneath it.
        assertTrue(login.isFinishing());
        LoginBean user = UserInfoManger.get().getUserInfo();
        assertEquals(phone, user.getPhone());
        // The men icon is stored as sex 2, and the age at position 3 as birthday 1990-01-01.
        assertEquals(2, user.getSex());
        assertEquals("1990-01-01", user.getBirthday());
        assertTrue(UserInfoManger.get().isLogin());
    }

    @Test
    public void withNoStoredUserANewPhoneStillGoesOnToSexAndAge() throws Exception {
        // the splash screen's guest fetch failed: no token, no stored user; the login button then did nothing
        TestServer.settle();
        TestServer.newGuest();
        // With no stored user and a new guest session, this is the state the comment above
        // describes; the button must still lead to the avatar screen.
        StoreImpl.getInstance().removeByKey(UserInfoManger.USER_INFO_KEY);
        LoginActivityV2 login = Robolectric.buildActivity(LoginActivityV2.class).setup().get();
        // The code is typed exactly as shown, with no case change.
        fill(login, Accounts.newPhone(), "pass12", shownCode(login.mValidationCode)).loginBtText.performClick();

        TestServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(SelectAvatarActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weChatSignInGoesThroughWXEntryToTheTokenAndUserInfoCalls() {
        Accounts.guest();
        LoginActivityV2 login = Robolectric.buildActivity(LoginActivityV2.class).setup().get();
        login.mCheckBox.setChecked(true);
        // The checkbox is ticked first so the WeChat icon is not stopped by the agreement.
        login.findViewById(R.id.weChatLoginIcon).performClick();
        // the open SDK finds no WeChat app on this machine
        assertEquals(text(R.string.wxNotAvailable), ShadowToast.getTextOfLatestToast());

        // the WeChat app stand-in answers as WeChat would after the user agreed
        Intent answer = WeChatApp.authorize(RuntimeEnvironment.getApplication(), "wx_nova", "wechat_sdk_demo");
        // Built from the answer intent, WXEntryActivity handles it and finishes at once; the
        // sign-in then continues without it.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        assertTrue(entry.isFinishing());

        // The login screen finishes only after the token and user-info calls, both checked in the
        // log below.
        TestServer.waitFor(login::isFinishing);
        LoginBean user = UserInfoManger.get().getUserInfo();
        assertEquals(3, user.getUserType());
        assertEquals("wx_nova", user.getNickname());
        assertTrue(TestServer.log("sns/oauth2/access_token").size() > 0);
        assertTrue(TestServer.log("sns/userinfo").size() > 0);
        // no phone on a WeChat account: the delete-account screen names none
        DeleteAccountActivity delete = Robolectric.buildActivity(DeleteAccountActivity.class).setup().get();
        // A WeChat account has no phone, so the delete-account screen shows its phoneless wording.
        assertEquals("将绑定的账号注销", delete.tvAccountName.getText().toString());
    }

    @Test
    public void aRefusedWeChatSignInEndsWithoutATokenCallAndTheLoginScreenStays() {
        Accounts.guest();
        ActivityController<LoginActivityV2> screen = Robolectric.buildActivity(LoginActivityV2.class).setup();
        LoginActivityV2 login = screen.get();
        login.mCheckBox.setChecked(true);
        login.findViewById(R.id.weChatLoginIcon).performClick();
        // The toast and token counts are taken before the refusal; both must be unchanged
        // afterwards.
        int toasts = ShadowToast.shownToastCount();
        int tokens = TestServer.log("sns/oauth2/access_token").size();

        // the user refuses in WeChat: the answer carries ERR_AUTH_DENIED and no code
        Intent answer = WeChatApp.deny(RuntimeEnvironment.getApplication(), "wechat_sdk_demo");
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        assertTrue(entry.get().isFinishing());
        // settle lets pending work run, so the unchanged counts below are not just work that has
        // not happened yet.
        TestServer.settle();

        // nothing is said, nothing is asked of the server, the user stays a guest on the login screen
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(tokens, TestServer.log("sns/oauth2/access_token").size());
        assertFalse(login.isFinishing());
        assertFalse(UserInfoManger.get().isLogin());
        // Both activities are torn down here, since this class has no rule to do it.
        entry.pause().stop().destroy();
        screen.pause().stop().destroy();
    }
}
