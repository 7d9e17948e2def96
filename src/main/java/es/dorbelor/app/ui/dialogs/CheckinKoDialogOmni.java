/*
 * Bottom-sheet dialog that inflates the same check_in_ko_dialog layout and InfoBottomSheetDialog
 * theme as CheckInKoDialog, binding it with ButterKnife inside CustomDialog's frame.
 */
package es.dorbelor.app.ui.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import com.staymyway.app.R;

public class CheckinKoDialogOmni extends CustomDialog {


    @Override
    public int getThemeResId() {
        return R.style.InfoBottomSheetDialog;
    }

    @Override
    public View createContentView() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.check_in_ko_dialog, null);
        ButterKnife.bind(this, view);
        return view;
    }
}
