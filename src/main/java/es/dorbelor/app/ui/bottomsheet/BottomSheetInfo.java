/*
 * Shows a frameless bottom sheet with a title, a message, a state icon and an optional action
 * button. The factory fills the fields, onCreate sets the dialog style, and onCreateView inflates
 * the layout, picks the icon from the title and wires the button. The button opens the system date
 * settings and closes the sheet. show catches an IllegalStateException from the fragment
 * transaction and only logs it.
 */
package es.dorbelor.app.ui.bottomsheet;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.activeandroid.util.Log;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.staymyway.app.R;

public class BottomSheetInfo extends BottomSheetDialogFragment {

    public String title;
    public String message;
    public boolean showButton;
    public Button actionButton;
    public ImageView stateIcon;

    public TextView titleView;
    public TextView messageView;

    /**
     * Values go straight into fields that onCreateView reads later; showButton decides both
     * whether the button is visible and whether it gets a click handler.
     */
    public static BottomSheetInfo newInstance(String title, String message, boolean showButton) {
        BottomSheetInfo fragment = new BottomSheetInfo();
        fragment.title = title;
        fragment.message = message;
        fragment.showButton = showButton;
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Establecer el estilo del diálogo en el onCreate()
        setStyle(STYLE_NO_FRAME, R.style.InfoBottomSheetDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Obtener la vista para el diseño del cuadro de diálogo de Bottom sheet personalizado
        View view = inflater.inflate(R.layout.bottom_sheet_info, container, false);
        // Ocultar la barra de título
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Inicializar las vistas del diseño
        titleView = view.findViewById(R.id.tv_succes);
        messageView = view.findViewById(R.id.tv_msg);
        actionButton = view.findViewById(R.id.bt_state_succes);
        stateIcon = view.findViewById(R.id.iv_state); // Inicializar el icono de estado

        // Any non-null title other than exactly "OKEY" switches to the error icon; a null title or
        // "OKEY" keeps whatever icon the layout sets.
        if (title != null && !title.equals("OKEY")) {
            // Icono distinto cuando el título no es "OKEY"
            stateIcon.setImageResource(R.drawable.ic_state_error);
        }

        // Ajustar la visibilidad del botón según la propiedad showButton
        actionButton.setVisibility(showButton ? View.VISIBLE : View.GONE);

        if (showButton) {
            actionButton.setOnClickListener(this::onDateSettingsClick);
        }
        titleView.setText(title);
        messageView.setText(message);

        return view;
    }

    /**
     * Launches the system date and time settings screen, then dismisses this sheet.
     */
    public final void onDateSettingsClick(View view) {
        Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
        startActivity(intent);
        dismiss();
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // If the fragment manager refuses the transaction with an IllegalStateException, the sheet
        // is not shown and the exception only reaches the debug log.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            Log.d("DeviceListDialog", "Exception", e);
        }
    }
}
