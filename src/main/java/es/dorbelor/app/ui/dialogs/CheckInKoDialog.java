/*
 * Bottom-sheet dialog that shows the check_in_ko_dialog layout in the InfoBottomSheetDialog theme;
 * CustomDialog places the view returned by createContentView inside its shared frame.
 */
package es.dorbelor.app.ui.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import com.staymyway.app.R;

public class CheckInKoDialog extends CustomDialog {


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
