/*
 * Reads the support-config reply and sets whether play time reports are sent.
 */
package com.cmcm.cmgame.request;

import com.cmcm.cmgame.common.log.SdkLog;
import com.cmcm.cmgame.utils.HttpClient;
import com.cmcm.cmgame.utils.SdkConfig;

import org.json.JSONObject;

/**
 * Callback for http request of the SDK's support config: switches play time reports on or off
 */
public class SupportConfigCallback implements HttpClient.Callback {
    @Override
    public void onSuccess(String body) {
        try {
            JSONObject config = new JSONObject(body);
            // A missing ret reads as -1, so only an explicit 0 is accepted.
            if (config.optInt("ret", -1) != 0) {
                SdkLog.w("gamesdk_config", "support config refused: " + body);
                return;
            }
            // A missing play_time_report field turns reports off.
            SdkConfig.setPlayTimeReportEnabled(config.optBoolean("play_time_report", false));
        } catch (Exception e) {
            // Bad JSON is logged and the setting stays as it was.
            SdkLog.e("gamesdk_config", "bad support config", e);
        }
    }

    @Override
    public void onError(Throwable e) {
        SdkLog.e("gamesdk_config", "support config failed", e);
    }
}
