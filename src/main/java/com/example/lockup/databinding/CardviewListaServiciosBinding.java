/*
 * Binds a CardView root to five typed children: a button, an image and three text views. bind
 * first casts the root, then looks up each child by id in a fixed order and builds the instance
 * once all are found. A missing id throws a NullPointerException naming it. The root is stored
 * both as rootView and as cardviewServicios.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

/**
 * Implementing ViewBinding exposes the CardView root through getRoot.
 */
public final class CardviewListaServiciosBinding implements ViewBinding {
    public final CardView rootView;

    /**
     * When built by bind, this is the same object as rootView, obtained by casting the root.
     */
    public final CardView cardviewServicios;

    public final Button contratarServicio;

    public final TextView serviceDescription;

    public final ImageView serviceImage;

    public final TextView serviceTitle;

    public final TextView tvPrice;

    /**
     * Stores each argument unchecked; the non-null guarantee holds only for instances from bind.
     */
    public CardviewListaServiciosBinding(CardView rootView,
            CardView cardviewServicios, Button contratarServicio,
            TextView serviceDescription, ImageView serviceImage,
            TextView serviceTitle, TextView tvPrice) {
        this.rootView = rootView;
        this.cardviewServicios = cardviewServicios;
        this.contratarServicio = contratarServicio;
        this.serviceDescription = serviceDescription;
        this.serviceImage = serviceImage;
        this.serviceTitle = serviceTitle;
        this.tvPrice = tvPrice;
    }

    /**
     * Returns the root under its CardView type.
     */
    @Override
    public CardView getRoot() {
        return rootView;
    }

    /**
     * rootView must be the inflated root of this layout, because every child is searched for
     * beneath it.
     */
    public static CardviewListaServiciosBinding bind(View rootView) {
        int id;
        missingId: {
            // This cast runs before any lookup, so a root of another class throws
            // ClassCastException immediately, and id is never read on that path.
            CardView cardviewServicios = (CardView) rootView;

            // Each lookup sets id first, so a null result leaves the block with the missing id;
            // for example, without service_image, the block exits after the third lookup holding
            // R.id.service_image.
            id = R.id.contratar_servicio;
            Button contratarServicio = (Button) ViewBindings.findChildViewById(rootView, id);
            if (contratarServicio == null) {
                break missingId;
            }

            id = R.id.service_description;
            TextView serviceDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (serviceDescription == null) {
                break missingId;
            }

            id = R.id.service_image;
            ImageView serviceImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (serviceImage == null) {
                break missingId;
            }

            id = R.id.service_title;
            TextView serviceTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (serviceTitle == null) {
                break missingId;
            }

            id = R.id.tv_price;
            TextView tvPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            // Reached only when all five children were found; the root is cast once more to fill
            // rootView.
            return new CardviewListaServiciosBinding((CardView) rootView, cardviewServicios, contratarServicio, serviceDescription, serviceImage, serviceTitle, tvPrice);
        }
        // Turns the failing id into its resource name so the message identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
