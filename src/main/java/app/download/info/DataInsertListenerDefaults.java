/*
 * Provides an empty default success callback for the game info insert listener.
 */
package app.download.info;

import com.obbedor.fun.common.download.GameInfoManager;

/**
 * Data Insert Listener Defaults
 */

public final class DataInsertListenerDefaults {

    public static void onSuccess(GameInfoManager.DataInsertListener caller) {
    }

}
