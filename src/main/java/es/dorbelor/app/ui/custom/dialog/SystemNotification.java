/*
 * Abstract base for bottom-sheet dialogs with a title, a message, and accept and cancel buttons.
 * Callers set the title, message and an optional listener before showing. onCreateView inflates
 * the shared layout, binds the views and copies in the text. Title and message go into the saved
 * instance state and return in onCreate, so a recreated dialog shows the same text. The listener
 * is not saved, so after recreation the buttons only close the dialog. Each button notifies the
 * listener when one is set and then dismisses the dialog, allowing state loss.
 */
package es.dorbelor.app.ui.custom.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.staymyway.app.R;

import es.dorbelor.app.ui.custom.view.RoundLayout;

public abstract class SystemNotification extends BottomSheetDialogFragment {

    public void setDismissEnabled(boolean dismissEnabled) {
        this.dismissEnabled = dismissEnabled;
    }

    // Interface for button actions
    public interface DialogActionListener {
        void onAccepted();
        void onCancelled();
    }

    public boolean dismissEnabled = false;

    public void setListener(DialogActionListener listener) {
        this.listener = listener;
    }

    // Listener notified when one of the buttons is pressed
    public DialogActionListener listener;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Title and message are kept across recreation
        outState.putString("title", title);
        outState.putString("message", message);
    }

    public void setTitle(String infoTitle) {
        title = infoTitle;
    }

    public void setMessage(String infoBody) {
        message = infoBody;

    }

    /**
     * Both must be set before the view is created; onCreateView copies them into the text views
     * only once.
     */
    public String message, title;

    @BindView(R.id.rl_main)
    RoundLayout rlMain;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.dialog_tittle)
    TextView tvTitle;
    @BindView(R.id.dialog_message)
    TextView tvBody;
    @BindView(R.id.iv_cancel_dialog)
    Button ivCancel;
    @BindView(R.id.iv_ok_dialog)
    Button ivOk;

    @OnClick(R.id.iv_ok_dialog)
    public void onAccept() {
        if (listener != null)
            listener.onAccepted();
        // Allowing state loss avoids an exception if the button is pressed after the host saved
        // its state.
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.iv_cancel_dialog)
    public void onCancel() {
        if (listener != null)
            listener.onCancelled();
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored values replace anything set by the factory, so the text survives rotation.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            message = savedInstanceState.getString("message");
        }
        // The style must be set in onCreate, before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.InfoBottomSheetDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_confirmacion_dialog, container, false);
        ButterKnife.bind(this, view);
        // Relies on a dialog already existing, which holds when the fragment is shown as a dialog.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        tvTitle.setText(title);
        tvBody.setText(message);
        tvTitle.setEnabled(false);
        return view;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // If the manager has already saved its state, the exception is swallowed and the dialog is
        // simply not shown.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ignored) {
        }
    }



}
