/*
 * Simple bottom sheet that reuses the notificacion_dialog layout, finding its views by id without
 * ButterKnife, to show a title and message; OK only closes it.
 */
package es.dorbelor.app.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import com.staymyway.app.R;

public class PermissionDialog extends CustomDialog {
    /**
     * Empty until setTitleAndMessage is called; the values are read once, when the content view is
     * built.
     */
    public String title = "";
    public String message = "";


    @Override
    public int getThemeResId() {
        return R.style.InfoBottomSheetDialog;
    }

    public final void onOkClick(View view) {
        dismiss();
    }


    public void setTitleAndMessage(String title, String message) {
        this.title = title;
        this.message = message;
    }

    @Override
    public View createContentView() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.notificacion_dialog, null);
        TextView tvTitle = view.findViewById(R.id.dialog_tittle);
        tvTitle.setText(title);
        TextView tvMessage = view.findViewById(R.id.dialog_message);
        tvMessage.setText(message);
        view.findViewById(R.id.bttn_ok).setOnClickListener(this::onOkClick);
        return view;
    }
}
