/*
 * Wires the places fragment to its layout. The constructor looks up each of the seventeen views by
 * id, casts it to its field's type and assigns it, then attaches a click handler to the retry
 * button that calls loadPlaces. unbind reverses this by nulling every field and detaching the
 * button's listener, and it can run only once.
 */
package es.dorbelor.app.ui.placesnew.placeslist.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.staymyway.app.R;

public class FragmentPlaces_ViewBinding implements Unbinder {
  public FragmentPlaces target;

  /**
   * Kept separately because unbind nulls the fragment's btTryAgain field first and still needs the
   * button to remove its click listener.
   */
  public View btTryAgainView;

  public FragmentPlaces_ViewBinding(final FragmentPlaces target, View source) {
    this.target = target;

    // Reused for the one view that needs both a field and a listener.
    View view;
    // Each lookup fails with an exception if the layout lacks the id or the view is not of the
    // expected type.
    target.viewPagerBakeries = Utils.findRequiredViewAsType(source, R.id.rv_bakeries, "field 'viewPagerBakeries'", RecyclerView.class);
    target.viewPagerRestaurants = Utils.findRequiredViewAsType(source, R.id.rv_restaurants, "field 'viewPagerRestaurants'", RecyclerView.class);
    target.viewPagerSupermarket = Utils.findRequiredViewAsType(source, R.id.rv_supermarkets, "field 'viewPagerSupermarket'", RecyclerView.class);
    target.viewPagerFoodDelivery = Utils.findRequiredViewAsType(source, R.id.rv_food_delivery, "field 'viewPagerFoodDelivery'", RecyclerView.class);
    target.viewPagerPharmacy = Utils.findRequiredViewAsType(source, R.id.rv_pharmacy, "field 'viewPagerPharmacy'", RecyclerView.class);
    target.llRestaurants = Utils.findRequiredViewAsType(source, R.id.ll_restaurants, "field 'llRestaurants'", LinearLayout.class);
    target.tvBakeries = Utils.findRequiredViewAsType(source, R.id.ll_bakeries, "field 'tvBakeries'", LinearLayout.class);
    target.tvSupermarket = Utils.findRequiredViewAsType(source, R.id.ll_supermarket, "field 'tvSupermarket'", LinearLayout.class);
    target.tvFoodDelivery = Utils.findRequiredViewAsType(source, R.id.ll_food_delivery, "field 'tvFoodDelivery'", LinearLayout.class);
    target.tvPharmacy = Utils.findRequiredViewAsType(source, R.id.ll_pharmacy, "field 'tvPharmacy'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.containerFailPlaces = Utils.findRequiredViewAsType(source, R.id.container_fail_places, "field 'containerFailPlaces'", ConstraintLayout.class);
    target.containerPlaces = Utils.findRequiredViewAsType(source, R.id.container_places, "field 'containerPlaces'", LinearLayout.class);
    target.ivFail = Utils.findRequiredViewAsType(source, R.id.iv_fail, "field 'ivFail'", ImageView.class);
    target.tvTitleFail = Utils.findRequiredViewAsType(source, R.id.tv_title_fail, "field 'tvTitleFail'", TextView.class);
    target.tvMsgFail = Utils.findRequiredViewAsType(source, R.id.tv_msg_fail, "field 'tvMsgFail'", TextView.class);
    // The button is looked up as a plain View first, so the same reference serves both the typed
    // field and the click handler; the quoted text names both in the error raised if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.bt_try_again, "field 'btTryAgain' and method 'loadPlaces'");
    target.btTryAgain = Utils.castView(view, R.id.bt_try_again, "field 'btTryAgain'", Button.class);
    btTryAgainView = view;
    // Debounced so taps in quick succession trigger one loadPlaces call rather than several
    // fetches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loadPlaces();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentPlaces target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPagerBakeries = null;
    target.viewPagerRestaurants = null;
    target.viewPagerSupermarket = null;
    target.viewPagerFoodDelivery = null;
    target.viewPagerPharmacy = null;
    target.llRestaurants = null;
    target.tvBakeries = null;
    target.tvSupermarket = null;
    target.tvFoodDelivery = null;
    target.tvPharmacy = null;
    target.swipeRefreshLayout = null;
    target.containerFailPlaces = null;
    target.containerPlaces = null;
    target.ivFail = null;
    target.tvTitleFail = null;
    target.tvMsgFail = null;
    target.btTryAgain = null;

    // Removing the listener drops the button's reference to the handler that holds the fragment.
    btTryAgainView.setOnClickListener(null);
    btTryAgainView = null;
  }
}
