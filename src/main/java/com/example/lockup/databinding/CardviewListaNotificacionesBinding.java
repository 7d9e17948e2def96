/*
 * Holds typed references to a CardView root and seven children of it: two images, three text views
 * and two RelativeLayouts. bind casts the root first, then finds each child by id in a fixed order
 * and builds the instance. The first absent id throws a NullPointerException naming it. The root
 * is stored twice, as rootView and as cardviewListaNotificaciones.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

/**
 * Implementing ViewBinding exposes the CardView root through getRoot.
 */
public final class CardviewListaNotificacionesBinding implements ViewBinding {
    public final CardView rootView;

    /**
     * When built by bind, this is the same object as rootView, taken from a cast of the root
     * rather than from an id lookup.
     */
    public final CardView cardviewListaNotificaciones;

    public final ImageView deleteIcon;

    public final RelativeLayout front;

    public final TextView notificationHoursAgo;

    public final ImageView notificationLogo;

    public final TextView notificationMessage;

    public final TextView notificationTitle;

    public final RelativeLayout viewBackground;

    /**
     * Assigns the arguments unchecked; only bind ensures that none is null.
     */
    public CardviewListaNotificacionesBinding(CardView rootView,
            CardView cardviewListaNotificaciones, ImageView deleteIcon,
            RelativeLayout front, TextView notificationHoursAgo,
            ImageView notificationLogo, TextView notificationMessage,
            TextView notificationTitle, RelativeLayout viewBackground) {
        this.rootView = rootView;
        this.cardviewListaNotificaciones = cardviewListaNotificaciones;
        this.deleteIcon = deleteIcon;
        this.front = front;
        this.notificationHoursAgo = notificationHoursAgo;
        this.notificationLogo = notificationLogo;
        this.notificationMessage = notificationMessage;
        this.notificationTitle = notificationTitle;
        this.viewBackground = viewBackground;
    }

    /**
     * Returns the root under its CardView type.
     */
    @Override
    public CardView getRoot() {
        return rootView;
    }

    /**
     * rootView must be the inflated root of this layout, since the children are searched for
     * beneath it.
     */
    public static CardviewListaNotificacionesBinding bind(View rootView) {
        // Needs no initial value: no break can happen before the first assignment, and each later
        // lookup sets it first.
        int id;
        missingId: {
            // Cast before any lookup, so a root that is not a CardView fails at once with
            // ClassCastException, before any child is searched for.
            CardView cardviewListaNotificaciones = (CardView) rootView;

            // From here on, a null lookup breaks out with id naming the missing child; for
            // example, if front is absent, the block exits after the second lookup with id equal
            // to R.id.front.
            id = R.id.delete_icon;
            ImageView deleteIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (deleteIcon == null) {
                break missingId;
            }

            id = R.id.front;
            RelativeLayout front = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (front == null) {
                break missingId;
            }

            id = R.id.notification_hours_ago;
            TextView notificationHoursAgo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (notificationHoursAgo == null) {
                break missingId;
            }

            id = R.id.notification_logo;
            ImageView notificationLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (notificationLogo == null) {
                break missingId;
            }

            id = R.id.notification_message;
            TextView notificationMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (notificationMessage == null) {
                break missingId;
            }

            id = R.id.notification_title;
            TextView notificationTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (notificationTitle == null) {
                break missingId;
            }

            id = R.id.view_background;
            RelativeLayout viewBackground = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewBackground == null) {
                break missingId;
            }

            // Reached only after all seven children were found; the root is cast again to fill
            // rootView.
            return new CardviewListaNotificacionesBinding((CardView) rootView,
                    cardviewListaNotificaciones, deleteIcon, front, notificationHoursAgo,
                    notificationLogo, notificationMessage, notificationTitle, viewBackground);
        }
        // Resolves the failing id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
