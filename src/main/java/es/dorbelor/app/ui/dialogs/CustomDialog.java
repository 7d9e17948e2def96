/*
 * Base class for the app's bottom-sheet dialogs. It fixes the frame style and takes the theme from
 * getThemeResId when the dialog is created. It then wraps each subclass's content in the shared
 * custom_dialog frame. Subclasses supply only a theme and a content view; onCreateView inserts
 * that view into the layoutPrincipal container.
 */
package es.dorbelor.app.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.staymyway.app.R;

public abstract class CustomDialog extends BottomSheetDialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, getThemeResId());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.custom_dialog, container, false);
        Window window = getDialog().getWindow();
        // The title bar is removed on the dialog's window before the returned view is set as its
        // content.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        LinearLayout mainLayout = rootView.findViewById(R.id.layoutPrincipal);
        // The subclass content is built here, so any fields it reads have to be set before the
        // dialog is shown.
        mainLayout.addView(createContentView());
        return rootView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    // el estilo siempre es sin marco con el tema del dialogo
    @Override
    public void setStyle(int style, int theme) {
        // Both arguments are ignored: every call, including the one from onCreate, applies
        // STYLE_NO_FRAME with the subclass theme, so getThemeResId must give a valid theme by
        // onCreate.
        super.setStyle(DialogFragment.STYLE_NO_FRAME, getThemeResId());
    }

    public abstract int getThemeResId();

    public abstract View createContentView();
}
