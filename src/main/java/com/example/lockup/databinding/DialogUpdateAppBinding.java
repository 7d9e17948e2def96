/*
 * Binds a dialog whose RoundLayout root holds two Buttons, a JustifiedTextView and a title
 * TextView. bind finds them in id name order (btn_no, btn_update, dialog_message, dialog_tittle)
 * and passes them to the constructor. A missing one stops the chain and is named in a
 * NullPointerException. No listeners or text are set here.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.codesgood.views.JustifiedTextView;
import com.staymyway.app.R;

import es.dorbelor.app.ui.custom.view.RoundLayout;

public final class DialogUpdateAppBinding implements ViewBinding {
    public final RoundLayout root;
    public final Button btnNo;
    public final Button btnUpdate;
    public final JustifiedTextView dialogMessage;
    public final TextView dialogTittle;

    /**
     * The two Button parameters come first and share a type. Passing them in the wrong order would
     * compile but bind btnNo to the other button.
     */
    public DialogUpdateAppBinding(RoundLayout root, Button btnNo, Button btnUpdate, JustifiedTextView dialogMessage, TextView dialogTittle) {
        this.root = root;
        this.btnNo = btnNo;
        this.btnUpdate = btnUpdate;
        this.dialogMessage = dialogMessage;
        this.dialogTittle = dialogTittle;
    }

    // Looks up every required child view; throws naming the first missing one.

    @Override
    public RoundLayout getRoot() {
        return root;
    }
    public static DialogUpdateAppBinding bind(View view) {
        int i = R.id.btn_no;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.btn_no);
        if (button != null) {
            i = R.id.btn_update;
            Button button2 = (Button) ViewBindings.findChildViewById(view, R.id.btn_update);
            if (button2 != null) {
                i = R.id.dialog_message;
                // dialog_message must be a JustifiedTextView; a view of any other type under that
                // id makes this cast throw ClassCastException.
                JustifiedTextView justifiedTextView = (JustifiedTextView) ViewBindings.findChildViewById(view, R.id.dialog_message);
                if (justifiedTextView != null) {
                    i = R.id.dialog_tittle;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.dialog_tittle);
                    if (textView != null) {
                        return new DialogUpdateAppBinding((RoundLayout) view, button, button2, justifiedTextView, textView);
                    }
                }
            }
        }
        // For example, with both buttons present but dialog_message missing, i is
        // R.id.dialog_message and the message names that entry.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
