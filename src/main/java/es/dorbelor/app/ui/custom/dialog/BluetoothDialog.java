/*
 * Bottom-sheet notification built from a title and a message. It keeps the base layout and both
 * buttons. Its onViewCreated override only calls the inherited version, so nothing changes.
 */
package es.dorbelor.app.ui.custom.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BluetoothDialog extends SystemNotification {


    public static BluetoothDialog createBluetoothDialog(String title, String message) {
        BluetoothDialog tmpDialog = new BluetoothDialog();
        tmpDialog.setTitle(title);
        tmpDialog.setMessage(message);
        return tmpDialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
