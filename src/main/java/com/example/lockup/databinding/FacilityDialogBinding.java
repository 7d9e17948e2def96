/*
 * Binds a dialog whose RoundLayout root holds a Button, a JustifiedTextView, a title TextView and
 * a ScrollView. bind looks them up in id name order and constructs the binding once all four are
 * found. The first missing id is named in a NullPointerException. Nothing here sets text or
 * listeners.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.codesgood.views.JustifiedTextView;
import com.staymyway.app.R;

import es.dorbelor.app.ui.custom.view.RoundLayout;

public final class FacilityDialogBinding implements ViewBinding {
    public final RoundLayout root;
    public final Button bttnOk;
    public final JustifiedTextView dialogMessage;
    public final TextView dialogTittle;
    /**
     * Bound as its own field beside dialogMessage. bind does not check that the message sits
     * inside it, only that both ids exist under the root.
     */
    public final ScrollView svContainer;

    public FacilityDialogBinding(RoundLayout root, Button bttnOk, JustifiedTextView dialogMessage, TextView dialogTittle, ScrollView svContainer) {
        this.root = root;
        this.bttnOk = bttnOk;
        this.dialogMessage = dialogMessage;
        this.dialogTittle = dialogTittle;
        this.svContainer = svContainer;
    }

    // Looks up every required child view; throws naming the first missing one.

    @Override
    public RoundLayout getRoot() {
        return root;
    }
    /**
     * view must be a RoundLayout containing bttn_ok, dialog_message, dialog_tittle and
     * sv_container.
     */
    public static FacilityDialogBinding bind(View view) {
        int i = R.id.bttn_ok;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.bttn_ok);
        if (button != null) {
            i = R.id.dialog_message;
            JustifiedTextView justifiedTextView = (JustifiedTextView) ViewBindings.findChildViewById(view, R.id.dialog_message);
            if (justifiedTextView != null) {
                i = R.id.dialog_tittle;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.dialog_tittle);
                if (textView != null) {
                    i = R.id.sv_container;
                    // Searched last, so if the ScrollView is missing, every other child has
                    // already been found and the error names sv_container.
                    ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, R.id.sv_container);
                    if (scrollView != null) {
                        return new FacilityDialogBinding((RoundLayout) view, button, justifiedTextView, textView, scrollView);
                    }
                }
            }
        }
        // i holds whichever id was being searched when a lookup returned null. For example, it is
        // R.id.dialog_message when the button exists but the message view does not.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
