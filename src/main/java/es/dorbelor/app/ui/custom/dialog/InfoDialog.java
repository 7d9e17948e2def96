/*
 * Bottom-sheet notification with a single button. It uses the base layout and text setup, but
 * hides the cancel button once the view exists. Only the accept button is left to notify the
 * listener and close the dialog.
 */
package es.dorbelor.app.ui.custom.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class InfoDialog extends SystemNotification {

    public static InfoDialog createInfoDialog(String title, String message) {
        InfoDialog tmpDialog = new InfoDialog();
        tmpDialog.setTitle(title);
        tmpDialog.setMessage(message);
        return tmpDialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivCancel.setVisibility(View.GONE);
    }
}
