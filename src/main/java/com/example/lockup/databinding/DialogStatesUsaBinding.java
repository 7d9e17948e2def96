/*
 * Binds a small dialog: a RoundLayout root with a title TextView and a RecyclerView. bind finds
 * the title first and the list second and returns a binding only when both exist. It attaches no
 * adapter.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.staymyway.app.R;

import es.dorbelor.app.ui.custom.view.RoundLayout;

public final class DialogStatesUsaBinding implements ViewBinding {
    public final RoundLayout root;
    public final TextView dialogTittle;
    public final RecyclerView statesListview;

    public DialogStatesUsaBinding(RoundLayout root, TextView dialogTittle, RecyclerView statesListview) {
        this.root = root;
        this.dialogTittle = dialogTittle;
        this.statesListview = statesListview;
    }

    // Looks up every required child view; throws naming the first missing one.

    @Override
    public RoundLayout getRoot() {
        return root;
    }
    /**
     * If dialog_tittle is missing, the list is never searched, so when both are absent the error
     * names the title.
     */
    public static DialogStatesUsaBinding bind(View view) {
        int i = R.id.dialog_tittle;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.dialog_tittle);
        if (textView != null) {
            i = R.id.states_listview;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.states_listview);
            if (recyclerView != null) {
                return new DialogStatesUsaBinding((RoundLayout) view, textView, recyclerView);
            }
        }
        // Here i is either R.id.dialog_tittle or R.id.states_listview, depending on which lookup
        // returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
