package es.dorbelor.app.ui.bottomsheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.activeandroid.util.Log;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.staymyway.app.R;

import selection.SelectionMode;

/**
 * Bottom sheet showing a title and message. In WITH_CHECK_BOX mode it cannot be cancelled by
 * tapping outside, and OK only dismisses it once the checkbox is ticked.
 */
public class BottomSheetConditions extends BottomSheetDialogFragment {


    public CheckBox checkBox;
    public Button okButton;
    public String title;
    public String message;
    public ImageView closeIcon;
    public SelectionMode type;

    public BottomSheetConditions.OnCloseListener listener;

    public interface OnCloseListener {
        void onClose();
    }

    /**
     * Title, message and type are also kept in arguments so they survive recreation; the listener
     * is kept only in a field. type must be non-null because configureByType switches on it.
     */
    public static BottomSheetConditions newInstance(
            String title,
            String message,
            SelectionMode type,
            BottomSheetConditions.OnCloseListener listener
    ) {
        BottomSheetConditions fragment = new BottomSheetConditions();
        fragment.title = title;
        fragment.message = message;
        fragment.type = type;
        fragment.listener = listener;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putSerializable("type", type);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title");
            message = args.getString("message");
            type = (SelectionMode) args.getSerializable("type");
        }
        // Establecer el estilo del diálogo en el onCreate()
        setStyle(STYLE_NO_FRAME, R.style.InfoBottomSheetDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Obtener la vista para el diseño del cuadro de diálogo de Bottom sheet personalizado
        View view = inflater.inflate(R.layout.bottom_sheet_conditions, container, false);
        // Ocultar la barra de título
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Inicializar las vistas del diseño
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvMessage = view.findViewById(R.id.tv_msg);
        checkBox = view.findViewById(R.id.checkBox);
        okButton = view.findViewById(R.id.bt_ok);
        closeIcon = view.findViewById(R.id.iv_close);

        // Establecer el texto en las vistas
        tvTitle.setText(title);
        tvMessage.setText(message);

        // Must run after the views are looked up, since both branches touch checkBox, okButton and
        // closeIcon.
        configureByType();

        return view;
    }

    public final void configureByType() {

        switch (type) {
            case NORMAL:
                hideOptions();
                break;
            case WITH_CHECK_BOX:
                showWithCheckBox();
                break;
            // Any other mode leaves the layout's own visibility for the checkbox, button and close
            // icon unchanged.
            default:
                break;
        }
    }

    ///region SelectionMode --> WITH_CHECK_BOX

    public final void showWithCheckBox() {
        bindCheckListener();
        checkBox.setVisibility(View.VISIBLE);
        okButton.setVisibility(View.VISIBLE);
        closeIcon.setVisibility(View.VISIBLE);
        // Imposibilitar cerrar apretando fuera del dialog
        setCancelable(false);

        // Without a listener the close icon is still visible but has no click handler, so only OK
        // can close the sheet.
        if (listener != null) {
            closeIcon.setOnClickListener(this::onCloseClick);
        }

        okButton.setOnClickListener(this::onOkClick);
    }

    public final void bindCheckListener() {
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) ->
                updateButtonState(buttonView, isChecked)
        );
    }

    public final void hideOptions() {

        checkBox.setVisibility(View.GONE);
        okButton.setVisibility(View.GONE);
        closeIcon.setVisibility(View.GONE);
    }

    public final void updateButtonState(CompoundButton buttonView, boolean isChecked) {
        // Habilitar el botón solo cuando se marca el checkbox
        if (isChecked) {
            // Habilitar el botón y aplicar estilos personalizados
            okButton.setEnabled(true);
            okButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            // Deshabilitar el botón y aplicar estilos personalizados
            okButton.setEnabled(false);
            okButton.setTextColor(getResources().getColor(R.color.text_bt_cancel_dialog));
        }
    }

    /**
     * Checks the box again instead of relying on the button's enabled state, so OK never dismisses
     * while the box is unticked.
     */
    public final void onOkClick(View view) {
        // Manejar el clic en el botón "OK"
        if (checkBox.isChecked()){
            dismiss();
        }
    }

    /**
     * Does not dismiss the sheet itself; closing is left to the listener.
     */
    public final void onCloseClick(View view) {
        listener.onClose();
    }
    ///endregion

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // Calling show() after the host has saved its state throws IllegalStateException. It is
        // logged and the sheet is simply not shown.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            Log.d("BottomSheetConditions", "Exception", e);
        }
    }

}
