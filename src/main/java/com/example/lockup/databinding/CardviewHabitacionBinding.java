/*
 * Gives typed access to a CardView root and twenty required children, among them two
 * ExpandedListView instances, a RoundedImageView, several RelativeLayout sections and three plain
 * View separators. bind walks the twenty ids in a fixed order, casts the root once between them,
 * and passes everything to the constructor. The first id not found ends the walk with a
 * NullPointerException naming it. The rootView and cardview fields both refer to the root passed
 * to bind.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.staymyway.app.R;

import es.dorbelor.app.ui.keys.view.ExpandedListView;

/**
 * Implementing ViewBinding exposes the CardView root through getRoot.
 */
public final class CardviewHabitacionBinding implements ViewBinding {
    /**
     * The root given to bind; when built by bind, the cardview field is this same object.
     */
    public final CardView rootView;

    public final RelativeLayout access;

    public final ExpandedListView accessList;

    public final TextView accessTitle;

    public final RelativeLayout buy;

    public final ExpandedListView buyList;

    public final TextView buyTitle;

    /**
     * Filled by casting the root, not by an id lookup, so it never triggers the missing-view
     * error.
     */
    public final CardView cardview;

    public final TextView checkIn;

    public final TextView checkOut;

    public final RelativeLayout header;

    public final TextView horaIn;

    public final TextView horaOut;

    public final RoundedImageView hotelImage;

    public final ImageView key;

    public final RelativeLayout llavesDown;

    public final RelativeLayout llavesUp;

    public final ImageView profilePic;

    /**
     * Declared as plain View, so the layout may use any view class under this id; bind checks only
     * that it is present.
     */
    public final View seperator;

    public final View seperator2;

    public final View seperator3;

    public final TextView title;

    /**
     * Stores each argument unchecked; callers other than bind must ensure none is null.
     */
    public CardviewHabitacionBinding(CardView rootView, RelativeLayout access,
            ExpandedListView accessList, TextView accessTitle,
            RelativeLayout buy, ExpandedListView buyList,
            TextView buyTitle, CardView cardview, TextView checkIn,
            TextView checkOut, RelativeLayout header, TextView horaIn,
            TextView horaOut, RoundedImageView hotelImage, ImageView key,
            RelativeLayout llavesDown, RelativeLayout llavesUp,
            ImageView profilePic, View seperator, View seperator2,
            View seperator3, TextView title) {
        this.rootView = rootView;
        this.access = access;
        this.accessList = accessList;
        this.accessTitle = accessTitle;
        this.buy = buy;
        this.buyList = buyList;
        this.buyTitle = buyTitle;
        this.cardview = cardview;
        this.checkIn = checkIn;
        this.checkOut = checkOut;
        this.header = header;
        this.horaIn = horaIn;
        this.horaOut = horaOut;
        this.hotelImage = hotelImage;
        this.key = key;
        this.llavesDown = llavesDown;
        this.llavesUp = llavesUp;
        this.profilePic = profilePic;
        this.seperator = seperator;
        this.seperator2 = seperator2;
        this.seperator3 = seperator3;
        this.title = title;
    }

    /**
     * Returns the root under its CardView type.
     */
    @Override
    public CardView getRoot() {
        return rootView;
    }

    /**
     * rootView must be the inflated root of this layout, since the lookups search beneath it.
     */
    public static CardviewHabitacionBinding bind(View rootView) {
        // Assigned before each lookup, so it holds the id that failed when control leaves the
        // block.
        int id;
        // Every null lookup breaks out of this block to the exception; for example, if horaIn is
        // absent, the walk stops after the tenth lookup with id equal to R.id.horaIn.
        missingId: {
            id = R.id.access;
            RelativeLayout access = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (access == null) {
                break missingId;
            }

            id = R.id.access_list;
            // The layout must declare ExpandedListView under access_list, or this cast throws
            // ClassCastException.
            ExpandedListView accessList = (ExpandedListView) ViewBindings.findChildViewById(rootView, id);
            if (accessList == null) {
                break missingId;
            }

            id = R.id.access_title;
            TextView accessTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (accessTitle == null) {
                break missingId;
            }

            id = R.id.buy;
            RelativeLayout buy = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (buy == null) {
                break missingId;
            }

            id = R.id.buy_list;
            ExpandedListView buyList = (ExpandedListView) ViewBindings.findChildViewById(rootView, id);
            if (buyList == null) {
                break missingId;
            }

            id = R.id.buy_title;
            TextView buyTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (buyTitle == null) {
                break missingId;
            }

            // A cast of the root placed after the first six lookups, so a root that is not a
            // CardView throws ClassCastException only once those six children have been found.
            CardView cardview = (CardView) rootView;

            id = R.id.checkIn;
            TextView checkIn = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (checkIn == null) {
                break missingId;
            }

            id = R.id.checkOut;
            TextView checkOut = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (checkOut == null) {
                break missingId;
            }

            id = R.id.header;
            RelativeLayout header = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.horaIn;
            TextView horaIn = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (horaIn == null) {
                break missingId;
            }

            id = R.id.horaOut;
            TextView horaOut = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (horaOut == null) {
                break missingId;
            }

            id = R.id.hotelImage;
            RoundedImageView hotelImage = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
            if (hotelImage == null) {
                break missingId;
            }

            id = R.id.key;
            ImageView key = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (key == null) {
                break missingId;
            }

            id = R.id.llavesDown;
            RelativeLayout llavesDown = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (llavesDown == null) {
                break missingId;
            }

            id = R.id.llavesUp;
            RelativeLayout llavesUp = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (llavesUp == null) {
                break missingId;
            }

            id = R.id.profile_pic;
            ImageView profilePic = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (profilePic == null) {
                break missingId;
            }

            id = R.id.seperator;
            // No cast is applied, so this lookup can fail only through absence, never through a
            // ClassCastException.
            View seperator = ViewBindings.findChildViewById(rootView, id);
            if (seperator == null) {
                break missingId;
            }
            id = R.id.seperator2;
            View seperator2 = ViewBindings.findChildViewById(rootView, id);
            if (seperator2 == null) {
                break missingId;
            }
            id = R.id.seperator3;
            View seperator3 = ViewBindings.findChildViewById(rootView, id);
            if (seperator3 == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // Reached only when all twenty lookups succeeded; the root is cast to CardView once
            // more to fill rootView.
            return new CardviewHabitacionBinding((CardView) rootView, access, accessList, accessTitle, buy, buyList, buyTitle, cardview, checkIn, checkOut, header, horaIn, horaOut, hotelImage, key, llavesDown, llavesUp, profilePic, seperator, seperator2, seperator3, title);
        }
        // Converts the id still held in id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
