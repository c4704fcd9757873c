package com.obbedor.fun.business.mine.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import androidx.fragment.app.FragmentActivity;

import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.network.YBClient;
import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.LoginBean;
import com.obbedor.fun.business.mine.personal.vm.DeleteAccountVM;
import com.obbedor.fun.testing.Accounts;
import com.obbedor.fun.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Deleting an account: the password is checked by a login first, only then the account is deleted
 * (the steps DeleteAccountVerificationActivity runs; the screen waits for the main screen's issue).
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest {

    @Test
    public void aWrongPasswordDeletesNothingTheRightOneEndsTheAccount() throws Exception {
        String phone = Accounts.newPhone();
        Accounts.phoneUser(phone, "abc123");
        FragmentActivity owner = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DeleteAccountVM vm = new DeleteAccountVM();
        AtomicReference<ResultConvert<LoginBean>> checked = new AtomicReference<>();
        AtomicReference<ResultConvert<LoginBean>> deleted = new AtomicReference<>();
        vm.getLoginUserData().observeForever(checked::set);
        vm.getDeleteAccount().observeForever(deleted::set);
        int deletions = TestServer.log("game/cancellation").size();

        vm.organizeUserRequest(owner, null, phone, "wrong1", 2);
        TestServer.waitFor(() -> checked.get() != null);
        assertFalse(checked.get().success);
        assertEquals("wrong password", checked.get().message);
        assertEquals(deletions, TestServer.log("game/cancellation").size());

        vm.organizeUserRequest(owner, null, phone, "abc123", 2);
        TestServer.waitFor(() -> checked.get().success);
        vm.requestDelete(owner);
        TestServer.waitFor(() -> deleted.get() != null);
        assertEquals(1, deleted.get().data.getUserType());
        // the phone is free again: the server no longer knows the account
        assertEquals("10001", TestServer.call(YBClient.getInstance().create(XhApi.class).checkAccount(phone, "15", "4")).data);
        assertTrue(TestServer.log("game/cancellation").size() > deletions);
    }
}
