package com.obbedor.fun.testing;

import com.blankj.utilcode.util.Utils;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.utils.AESUtil;
import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.LoginBean;
import com.obbedor.fun.bean.UserReq;
import com.obbedor.fun.common.UserInfoManger;

import org.robolectric.RuntimeEnvironment;

import java.util.Random;

/** Users on the backend stand-in, stored on the device the way the app stores them. */
public final class Accounts {

    private Accounts() {
    }

    private static XhApi api() {
        return YBClient.getInstance().create(XhApi.class);
    }

    /** A new guest (user type 1), stored as the splash screen stores it. */
    public static LoginBean guest() {
        Utils.init(RuntimeEnvironment.getApplication());
        TestServer.settle(); // an earlier test's late answer must not overwrite this user
        TestServer.newGuest();
        LoginBean guest = TestServer.call(api().getPersonalData(new UserReq())).getData();
        UserInfoManger.get().saveUserInfo(guest);
        return guest;
    }

    /** A phone number no test used yet. */
    public static String newPhone() {
        return "139" + String.format("%08d", new Random().nextInt(100_000_000));
    }

    /** A phone login request (type 2) as the login screen sends it, phone and password encrypted. */
    public static UserReq phoneLogin(String phone, String password) throws Exception {
        UserReq req = new UserReq();
        req.setCoid("15");
        req.setNcoid("4");
        req.setLoginType("2");
        req.setPhone(AESUtil.encrypt(phone, AESUtil.aesKey));
        req.setPassword(AESUtil.encrypt(password, AESUtil.aesKey));
        return req;
    }

    /** A guest who registers this phone and password (phone login, type 2) and stays signed in. */
    public static LoginBean phoneUser(String phone, String password) throws Exception {
        guest();
        LoginBean user = TestServer.call(api().getLoginV2(phoneLogin(phone, password))).getData();
        UserInfoManger.get().saveUserInfo(user);
        return user;
    }
}
