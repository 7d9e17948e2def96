/*
 * Builds a one-button AlertDialog from the Service given to setOffer before showing: its title,
 * plus its short description rendered from HTML when there is one.
 */
package es.dorbelor.app.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import es.dorbelor.app.BaseDatos.Models.Service;

/**
 * Shows one of the hotel's offers: its title and description, with a button to close.
 */
public class OfferDialog extends DialogFragment {

    public Service offer;

    public void setOffer(Service offer) {
        this.offer = offer;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        // The offer lives only in this field, so a dialog rebuilt without setOffer shows just the
        // OK button.
        if (offer != null) {
            builder.setTitle(offer.getTitle());
            String description = offer.getShortDescription();
            if (description != null) {
                // Compact mode renders the HTML into styled text with tighter spacing between
                // block elements.
                builder.setMessage(Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT));
            }
        }
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> dismiss());
        return builder.create();
    }
}
