/*
 * Callback receiving the share platform chosen in the share dialog, after sharing has been
 * started.
 */
package com.cmcm.cmgame.sharelib.dialog;

import com.cmcm.cmgame.sharelib.CmShare;

public interface IDialogCallBack {
    public void onClickPositive(CmShare.SHARE_MEDIA media);
}
