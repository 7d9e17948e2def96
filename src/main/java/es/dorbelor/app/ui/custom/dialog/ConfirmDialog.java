/*
 * Two-button bottom-sheet confirmation whose factory sets the title and message; all view and
 * button handling comes from the base class.
 */
package es.dorbelor.app.ui.custom.dialog;

public class ConfirmDialog extends SystemNotification {

    public static ConfirmDialog createConfirmDialog(String title, String message) {
        ConfirmDialog tmpDialog = new ConfirmDialog();
        tmpDialog.setTitle(title);
        tmpDialog.setMessage(message);

        return tmpDialog;
    }

}
