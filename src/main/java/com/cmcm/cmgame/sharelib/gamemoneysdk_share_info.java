/*
 * Writes one info log line under the gamesdk_share tag for each share step, joining the step name
 * with every field of the share bean.
 */
package com.cmcm.cmgame.sharelib;

import android.util.Log;

/**
 * 分享行为上报（写入日志）
 */
public class gamemoneysdk_share_info {

    public void reportShareAction(CmShareBean bean, String step) {
        Log.i("gamesdk_share", "step=" + step + " action=" + bean.getAction() + " media=" + bean.getMedia()
                + " type=" + bean.getType() + " case=" + bean.getCaseId() + " game=" + bean.getGameId()
                + " position=" + bean.getPosition() + " url=" + bean.getToUrl());
    }
}
