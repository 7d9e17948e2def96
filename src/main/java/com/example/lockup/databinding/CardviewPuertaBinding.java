/*
 * Gives typed access to the header, images, two RelativeLayout sections, text and separator of a
 * card whose root is a CardView. bind casts the root and then looks up seven children by resource
 * id, one after another. The first absent child ends the labeled block and leads to a
 * NullPointerException that names it. Otherwise all references go to the constructor, which only
 * stores them.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.staymyway.app.R;

public final class CardviewPuertaBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Always the same object as rootView, since bind passes the cast root for both parameters.
   */
  @NonNull
  public final CardView cardView1;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final RoundedImageView hotelImage;

  @NonNull
  public final RelativeLayout llavesDown;

  @NonNull
  public final RelativeLayout llavesUp;

  @NonNull
  public final ImageView profilePic;

  @NonNull
  public final TextView puerta;

  @NonNull
  public final View seperator;

  public CardviewPuertaBinding(@NonNull CardView rootView, @NonNull CardView cardView1,
      @NonNull RelativeLayout header, @NonNull RoundedImageView hotelImage,
      @NonNull RelativeLayout llavesDown, @NonNull RelativeLayout llavesUp,
      @NonNull ImageView profilePic, @NonNull TextView puerta, @NonNull View seperator) {
    this.rootView = rootView;
    this.cardView1 = cardView1;
    this.header = header;
    this.hotelImage = hotelImage;
    this.llavesDown = llavesDown;
    this.llavesUp = llavesUp;
    this.profilePic = profilePic;
    this.puerta = puerta;
    this.seperator = seperator;
  }

  @NonNull

  @Override
  public CardView getRoot() {
    return rootView;
  }
  public static CardviewPuertaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a CardView fails with
      // ClassCastException before any id is checked.
      CardView cardView = (CardView) rootView;

      id = R.id.header;
      RelativeLayout header = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.hotelImage;
      RoundedImageView hotelImage = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (hotelImage == null) {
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

      id = R.id.puerta;
      TextView puerta = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (puerta == null) {
        break missingId;
      }

      id = R.id.seperator;
      // Looked up as a plain View without a cast, so any view class carrying the seperator id is
      // accepted.
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      return new CardviewPuertaBinding((CardView) rootView, cardView, header, hotelImage,
          llavesDown, llavesUp, profilePic, puerta, seperator);
    }
    // Reached only through a break, and id then holds the id just searched. If puerta is absent,
    // id equals R.id.puerta and getResourceName turns it into its full resource name for the
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
