/*
 * Connects one places list row to its views. The constructor looks up seven child views of the row
 * by id in source, casts each one to its expected type and stores it in the matching holder field.
 * unbind later nulls those fields and drops the holder, so the row views can be released.
 */
package es.dorbelor.app.ui.placesnew.placeslist.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.staymyway.app.R;

public class PlacesAdapter$PlacesViewHolder_ViewBinding implements Unbinder {
  public PlacesAdapter.PlacesViewHolder target;

  public PlacesAdapter$PlacesViewHolder_ViewBinding(PlacesAdapter.PlacesViewHolder target, View source) {
    this.target = target;

    // The quoted text only names the field in the error raised when the id is missing or the view
    // has another type.
    target.ivPlace = Utils.findRequiredViewAsType(source, R.id.iv_place, "field 'ivPlace'", ImageView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category_place, "field 'tvCategory'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_place, "field 'tvName'", TextView.class);
    target.ivRating = Utils.findRequiredViewAsType(source, R.id.iv_rating, "field 'ivRating'", ImageView.class);
    target.tvQualification = Utils.findRequiredViewAsType(source, R.id.tv_qualification, "field 'tvQualification'", TextView.class);
    target.tvReviews = Utils.findRequiredViewAsType(source, R.id.tv_reviews, "field 'tvReviews'", TextView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item_places, "field 'item'", CardView.class);
  }

  @Override
  public void unbind() {
    PlacesAdapter.PlacesViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPlace = null;
    target.tvCategory = null;
    target.tvName = null;
    target.ivRating = null;
    target.tvQualification = null;
    target.tvReviews = null;
    target.item = null;
  }
}
