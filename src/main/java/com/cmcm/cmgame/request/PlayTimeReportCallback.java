package com.cmcm.cmgame.request;

import com.cmcm.cmgame.common.log.SdkLog;
import com.cmcm.cmgame.utils.HttpClient;

/**
 * Callback for http request of a play time report; the outcome is only logged
 */
public class PlayTimeReportCallback implements HttpClient.Callback {
    @Override
    public void onSuccess(String body) {
        SdkLog.d("gamesdk_GameData", "reportTotalPlayTime => " + body);
    }

    @Override
    public void onError(Throwable e) {
        SdkLog.e("gamesdk_GameData", "reportTotalPlayTime failed", e);
    }
}
