package com.obbedor.fun.bean;

/**
 * Body of the password change: the account's phone and the new password, both AES-encrypted by
 * the caller. Gson sends the keys "phone" and "password", as in UserReq.
 */
public class ModifyBean {
    public String phone;
    public String password;

    public ModifyBean(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public String getPassword() {
        return password;
    }
}
