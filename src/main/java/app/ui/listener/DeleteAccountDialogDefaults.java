/*
 * Empty default confirm and dismiss callbacks for the delete-account dialog listener; each does
 * nothing.
 */
package app.ui.listener;

import com.obbedor.fun.uicomponent.widget.DeleteAccountDialog;

public final class DeleteAccountDialogDefaults {

    public static void confirm(DeleteAccountDialog.OnDeleteDialogListener caller) {
    }

    public static void dismiss(DeleteAccountDialog.OnDeleteDialogListener caller) {
    }

}
