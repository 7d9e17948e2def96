/*
 * Info dialog reduced to its title and accept button. Once the view exists it also hides the
 * message text, and touching outside the sheet no longer closes it. As a result it shows only a
 * heading, and the accept button is the visible way to close it.
 */
package es.dorbelor.app.ui.custom.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RotateMobileDialog extends InfoDialog {

    public static RotateMobileDialog createRotateMobileDialog(String title, String message) {
        RotateMobileDialog tmpDialog = new RotateMobileDialog();
        tmpDialog.setTitle(title);
        tmpDialog.setMessage(message);
        return tmpDialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvBody.setVisibility(View.GONE);
        ivCancel.setVisibility(View.GONE);
        // The dialog exists here because the view was built for a shown dialog.
        getDialog().setCanceledOnTouchOutside(false);
    }

}
