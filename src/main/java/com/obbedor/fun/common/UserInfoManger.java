/*
 * Keeps the logged-in user's LoginBean in StoreImpl under USER_INFO_KEY and answers questions
 * about it. Each getter reads the store again through getUserInfo() instead of caching, so the
 * next call sees any saveUserInfo(). When nothing is stored, the getters fall back to null, false,
 * -1 or an empty string.
 */
package com.obbedor.fun.common;

import com.obbedor.fun.bean.LoginBean;
import com.eldatix.yblib.utils.store.StoreImpl;

public class UserInfoManger {
    public static final String TAG = "UserInfoManger";

    public static final String USER_INFO_KEY = "USER_INFO_KEY";

    /**
     * The holder class is initialized on the first get() call, and the JVM's class initialization
     * makes exactly one instance.
     */
    public static class Holder {
        public static final UserInfoManger USER_INFO_MANGER = new UserInfoManger();
    }

    private UserInfoManger() {

    }

    public static UserInfoManger get() {
        return Holder.USER_INFO_MANGER;
    }

    public LoginBean getUserInfo() {
        return StoreImpl.getInstance().getParcelable(USER_INFO_KEY, LoginBean.class, null);
    }

    public void saveUserInfo(LoginBean loginBean) {
        // A null bean is ignored, so this method cannot clear the stored user.
        if (null == loginBean) {
            return;
        }
        StoreImpl.getInstance().putParcelable(USER_INFO_KEY, loginBean);
    }

    public boolean isLogin() {
        LoginBean loginBean = getUserInfo();

        if (null == loginBean) {
            return false;
        } else {
            // A stored user whose type is 1 does not count as logged in.
            return loginBean.getUserType() != 1;
        }
    }

    public int getUserId() {
        LoginBean loginBean = getUserInfo();

        if (null == loginBean) {
            // -1 means no stored user; SensorsTracker only calls this after it has checked that a
            // bean exists.
            return -1;
        } else {
            return loginBean.getId();
        }
    }

    public String getPhone() {
        LoginBean loginBean = getUserInfo();

        if (null == loginBean) {
            return "";
        } else {
            return loginBean.getPhone();
        }
    }
}
