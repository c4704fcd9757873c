/*
 * Walks the account deletion flow from the account page to the notice screen, its confirm dialog
 * and the password check screen. Each screen is built directly by Robolectric, and next checks
 * which screen the one before it started. confirm waits for the deletion dialog, checks its
 * prompt, and presses confirm. The server's cancellation log is counted before each attempt, so
 * the test shows that a wrong password sends no deletion and the right one sends at least one.
 */
package com.obbedor.fun.business.mine.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.eldatix.yblib.network.YBClient;
import com.obbedor.fun.R;
import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.business.login.ui.ModifyPasswordActivity;
import com.obbedor.fun.business.main.ui.MainActivityV2;
import com.obbedor.fun.business.mine.personal.ui.DeleteAccountActivity;
import com.obbedor.fun.business.mine.personal.ui.DeleteAccountVerificationActivity;
import com.obbedor.fun.business.mine.personal.ui.UserAccountActivity;
import com.obbedor.fun.common.UserInfoManger;
import com.obbedor.fun.testing.Accounts;
import com.obbedor.fun.testing.TestServer;
import com.obbedor.fun.uicomponent.widget.DeleteAccountDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Account page: change password, or delete the account after a password check, then home as a guest. */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest {

    private static String next(android.app.Activity from) {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call sees
        // the next started screen; the method gives null when nothing was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Confirms the dialog on that screen after checking that it says what it should. */
    private static void confirm(androidx.fragment.app.FragmentActivity on, int prompt) {
        // Polls until a DeleteAccountDialog is among the activity's fragments, since the dialog
        // may not be added yet when the click returns.
        TestServer.waitFor(() -> on.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DeleteAccountDialog));
        // reduce keeps the last matching fragment, so if several dialogs were added, the newest
        // one is checked and confirmed.
        DeleteAccountDialog dialog = (DeleteAccountDialog) on.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DeleteAccountDialog).reduce((a, b) -> b).get();
        assertEquals(on.getString(prompt), ((TextView) dialog.getView().findViewById(R.id.tv_delete_account_prompt)).getText().toString());
        dialog.getView().findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void deletionChecksThePasswordThenEndsTheAccountAndGoesHomeAsGuest() throws Exception {
        String phone = Accounts.newPhone();
        Accounts.phoneUser(phone, "abc123");
        UserAccountActivity account = Robolectric.buildActivity(UserAccountActivity.class).setup().get();
        // Each click is checked with next before the next click, so the two started intents are
        // not mixed up.
        account.layoutUpdatePw.performClick();
        assertEquals(ModifyPasswordActivity.class.getName(), next(account));
        account.layoutDeleteAccount.performClick();
        assertEquals(DeleteAccountActivity.class.getName(), next(account));

        DeleteAccountActivity notice = Robolectric.buildActivity(DeleteAccountActivity.class).setup().get();
        // The middle of the phone is masked as substring(0, 3) + "****" + substring(7); for the 11
        // characters "12345678901" that gives "123****8901".
        assertEquals("将" + phone.substring(0, 3) + "****" + phone.substring(7) + "绑定的账号注销", notice.tvAccountName.getText().toString());
        notice.btDelete.performClick();
        confirm(notice, R.string.str_cancell_account_prompt);
        assertEquals(DeleteAccountVerificationActivity.class.getName(), next(notice));

        DeleteAccountVerificationActivity verify = Robolectric.buildActivity(DeleteAccountVerificationActivity.class).setup().get();
        // The count before any attempt is the baseline for both the wrong and the right password.
        int deletions = TestServer.log("game/cancellation").size();
        verify.edPasswordEdit.setText("wrong1");
        verify.btDelete.performClick();
        TestServer.waitFor(() -> "wrong password".equals(verify.tvErrorContent.getText().toString()));
        // An unchanged count shows the wrong password never reached the deletion call.
        assertEquals(deletions, TestServer.log("game/cancellation").size());

        verify.edPasswordEdit.setText("abc123");
        verify.btDelete.performClick();
        // Waits until the deletion was logged and the device is signed out, both together.
        TestServer.waitFor(() -> TestServer.log("game/cancellation").size() > deletions
                && !UserInfoManger.get().isLogin());
        // the server no longer knows the phone; the device holds a guest
        assertEquals("10001", TestServer.call(YBClient.getInstance().create(XhApi.class).checkAccount(phone, "15", "4")).getData());
        assertEquals(1, UserInfoManger.get().getUserInfo().getUserType());
        assertFalse(UserInfoManger.get().isLogin());
        // A second dialog follows the deletion, and confirming it sends the user home.
        confirm(verify, R.string.str_unsubscribe_account_prompt);
        assertEquals(MainActivityV2.class.getName(), next(verify));
    }
}
