/*
 * Shows a promotion's stored image in a one-button AlertDialog. The file is found through
 * GestorPromos from the promo given to setPromo. Its absolute path is saved with the instance
 * state, so a recreated dialog, whose promo field is empty, reloads the same file.
 */
package es.dorbelor.app.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.io.File;

import es.dorbelor.app.BaseDatos.GestorPromos;
import es.dorbelor.app.BaseDatos.Models.Promo;

/**
 * Shows a building's promotion: its image, as GestorPromos stored it, with a button to close.
 */
public class PromoDialog extends DialogFragment {

    public Promo promo;

    private static final String KEY_IMAGE_PATH = "promo_image_path";

    private String imagePath;

    public void setPromo(Promo promo) {
        this.promo = promo;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        File image = null;
        if (promo != null) {
            image = GestorPromos.getPromoImage(promo.getIdImage(), promo.getImageGuid(), requireContext());
        } else if (savedInstanceState != null && savedInstanceState.getString(KEY_IMAGE_PATH) != null) {
            image = new File(savedInstanceState.getString(KEY_IMAGE_PATH));
        }
        // A null or missing file leaves the dialog with only its OK button, and imagePath stays
        // unset.
        if (image != null && image.exists()) {
            imagePath = image.getAbsolutePath();
            ImageView imageView = new ImageView(requireContext());
            // Keeps the image's aspect ratio when the dialog limits its size.
            imageView.setAdjustViewBounds(true);
            imageView.setImageBitmap(BitmapFactory.decodeFile(image.getAbsolutePath()));
            builder.setView(imageView);
        }
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> dismiss());
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved when no image was shown, so a recreated dialog shows only the button.
        if (imagePath != null) {
            outState.putString(KEY_IMAGE_PATH, imagePath);
        }
    }
}
