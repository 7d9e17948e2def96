/*
 * A settings preference that shows a confirmation dialog and passes the guest's answer to a
 * registered listener when the dialog closes.
 */
package es.dorbelor.app.ui.settings.view;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;

/**
 * The settings entry that asks the guest to confirm deleting the account, and reports the answer.
 */
public class DeleteAccountDialog extends DialogPreference {

    public interface OnDeleteAccountListener {
        void onDeleteAccountResult(boolean value);
    }

    private OnDeleteAccountListener listener;

    public DeleteAccountDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDeleteAccountListener(OnDeleteAccountListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // With no listener set, the answer is dropped. True means the positive button closed the
        // dialog; any other way of closing gives false.
        if (listener != null) {
            listener.onDeleteAccountResult(positiveResult);
        }
    }
}
