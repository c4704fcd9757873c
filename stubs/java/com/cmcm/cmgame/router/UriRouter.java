/*
 * Stand-in for the mini-game SDK (com.cmcm.cmgame) core class of the same name.
 */
package com.cmcm.cmgame.router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.common.log.SdkLog;

/** Opens a link of a cube card: a game link (query game_id) starts the game, any other opens its viewer. */
public final class UriRouter {
    private UriRouter() {
    }

    public static void route(Context context, Uri uri) {
        String gameId = uri.getQueryParameter("game_id");
        if (!TextUtils.isEmpty(gameId)) {
            CmGameSdk.startH5Game(gameId);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            SdkLog.w("gamesdk_router", "no viewer for " + uri);
        }
    }
}
