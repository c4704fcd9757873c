/*
 * Empty default handlers for each action of the game unlocking dialog listener: loading a reward
 * ad, coin or free unlocking, and dismissal. Each takes the calling listener and ignores all its
 * arguments.
 */
package app.ui.listener;

import com.obbedor.fun.uicomponent.widget.GameUnlockingDialog;

public final class GameUnlockingDialogDefaults {
    public static void loadRewardAd(GameUnlockingDialog.OnUnlockingDialogListener caller, String pkgName, String gameName, int costStatus) {
    }

    public static void coinUnlocking(GameUnlockingDialog.OnUnlockingDialogListener caller, int costCoins) {
    }

    public static void dismiss(GameUnlockingDialog.OnUnlockingDialogListener caller) {
    }

    public static void freeUnlocking(GameUnlockingDialog.OnUnlockingDialogListener caller, int costCoins) {
    }

}
