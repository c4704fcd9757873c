/*
 * Stand-in for the mini-game SDK (com.cmcm.cmgame) core class of the same name.
 */
package com.cmcm.cmgame.bean;

import com.google.gson.annotations.SerializedName;

/** Reply of the SDK's token refresh: the new token and, when the server keeps one, the account's restore payload. */
public class RefreshTokenBean {
    @SerializedName("resp_common")
    private CommonRes respCommon;
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("restore_payload")
    private String restorePayload;

    public CommonRes getRespCommon() {
        return respCommon;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getRestorePayload() {
        return restorePayload;
    }
}
