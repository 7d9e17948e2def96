/*
 * Binds a dialog layout whose root is a RoundLayout, exposing a RecyclerView and a title TextView.
 * bind looks up the list first and the title second. It builds the binding only when both are
 * present, and otherwise throws a NullPointerException naming the missing ID.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.staymyway.app.R;

import es.dorbelor.app.ui.custom.view.RoundLayout;

public final class CountryPickerBinding implements ViewBinding {
    public final RoundLayout rootView;
    /**
     * The field name differs from its resource ID. It is bound from
     * R.id.country_code_picker_listview, so searching the layout for the field name will not find
     * it.
     */
    public final RecyclerView countryCodeListview;
    public final TextView dialogTittle;

    public CountryPickerBinding(RoundLayout rootView,
            RecyclerView countryCodeListview, TextView dialogTittle) {
        this.rootView = rootView;
        this.countryCodeListview = countryCodeListview;
        this.dialogTittle = dialogTittle;
    }

    @Override
    public RoundLayout getRoot() {
        return rootView;
    }

    public static CountryPickerBinding bind(View rootView) {
        int id;
        missingId: {
            // A failure here leaves id at this list ID, and the title is never looked up.
            id = R.id.country_code_picker_listview;
            RecyclerView countryCodeListview = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (countryCodeListview != null) {
                id = R.id.dialog_tittle;
                TextView dialogTittle = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (dialogTittle != null) {
                    // The cast to RoundLayout happens only after both lookups succeed, so a wrong
                    // root class fails here with ClassCastException.
                    return new CountryPickerBinding((RoundLayout) rootView, countryCodeListview,
                        dialogTittle);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
