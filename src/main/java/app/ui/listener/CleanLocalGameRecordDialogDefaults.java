/*
 * Empty default confirm and cancel callbacks for the local game record cleaning listener; each
 * does nothing.
 */
package app.ui.listener;

import com.obbedor.fun.uicomponent.widget.CleanLocalGameRecordDialog;

public final class CleanLocalGameRecordDialogDefaults {

    public static void confirm(CleanLocalGameRecordDialog.OnCleanOptListener caller) {
    }

    public static void cancel(CleanLocalGameRecordDialog.OnCleanOptListener caller) {
    }

}
