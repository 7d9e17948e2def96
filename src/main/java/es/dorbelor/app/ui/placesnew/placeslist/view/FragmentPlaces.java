/*
 * Shows five horizontal lists of nearby businesses, one section per category, and switches to a
 * shared failure or empty screen when the results call for it. After the views are bound,
 * onViewCreated attaches the presenter and asks it to fetch. The presenter calls showLoading, then
 * one result method or showError per category, and each of these builds a new adapter for its
 * section or hides the section. Per-category failed and empty flags, reset in showLoading, let the
 * screen tell when all five requests failed or all five came back empty. Swipe-to-refresh and the
 * retry button restart the same cycle.
 */
package es.dorbelor.app.ui.placesnew.placeslist.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import skeleton.SkeletonLoader;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.staymyway.app.R;

import decoration.ListDividerDecoration;

import es.dorbelor.app.app.base.FragmentChild;
import es.dorbelor.app.data.places.modelyelp.BusinessesYelp;
import es.dorbelor.app.ui.placesnew.placesdetailnew.view.PlacesInfo;
import es.dorbelor.app.ui.placesnew.placeslist.adapter.PlacesAdapter;
import es.dorbelor.app.ui.placesnew.placeslist.presenter.PlacesPresenter;

import java.util.List;

import app.util.Utilities;

import app.places.PlacesView;

public class FragmentPlaces extends FragmentChild implements PlacesView {

    /**
     * A public no-argument constructor lets the system recreate the fragment.
     */
    public FragmentPlaces(){}

    /**
     * Must be assigned before onViewCreated runs, which attaches this fragment as its view and
     * starts the first fetch.
     */
    public PlacesPresenter presenter;

    /**
     * Each adapter is replaced with a new instance whenever its category returns a non-empty
     * result, and stays null until the first such result.
     */
    public PlacesAdapter bakeriesAdapter;
    public PlacesAdapter pharmacyAdapter;
    public PlacesAdapter foodDeliveryAdapter;
    public PlacesAdapter restaurantsAdapter;
    public PlacesAdapter supermarketAdapter;

    /**
     * Each list is paired with the LinearLayout that holds its heading, and setSectionVisible
     * always shows or hides the pair together.
     */
    @BindView(R.id.rv_bakeries) RecyclerView viewPagerBakeries;
    @BindView(R.id.rv_restaurants) RecyclerView viewPagerRestaurants;
    @BindView(R.id.rv_supermarkets) RecyclerView viewPagerSupermarket;
    @BindView(R.id.rv_food_delivery) RecyclerView viewPagerFoodDelivery;
    @BindView(R.id.rv_pharmacy) RecyclerView viewPagerPharmacy;
    @BindView(R.id.ll_restaurants) LinearLayout llRestaurants;
    @BindView(R.id.ll_bakeries) LinearLayout tvBakeries;
    @BindView(R.id.ll_supermarket) LinearLayout tvSupermarket;
    @BindView(R.id.ll_food_delivery) LinearLayout tvFoodDelivery;
    @BindView(R.id.ll_pharmacy) LinearLayout tvPharmacy;
    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.container_fail_places) ConstraintLayout containerFailPlaces;
    @BindView(R.id.container_places) LinearLayout containerPlaces;
    @BindView(R.id.iv_fail) ImageView ivFail;
    @BindView(R.id.tv_title_fail) TextView tvTitleFail;
    @BindView(R.id.tv_msg_fail) TextView tvMsgFail;
    @BindView(R.id.bt_try_again) Button btTryAgain;


    // CONTROL DE FALLO TOTAL DE PLACES
    public boolean bakeriesFailed = false;
    public boolean pharmacyFailed = false;
    public boolean foodDeliveryFailed = false;
    public boolean restaurantsFailed = false;
    public boolean supermarketFailed = false;

    // CONTROL DE RESULTADOS VACÍOS DE PLACES
    public boolean bakeriesEmpty = false;
    public boolean pharmacyEmpty = false;
    public boolean foodDeliveryEmpty = false;
    public boolean restaurantsEmpty = false;
    public boolean supermarketEmpty = false;


    /**
     * One listener shared by all five adapters; a tap on any card opens the detail screen for that
     * business.
     */
    public PlacesAdapter.PlaceClickListener itemClickListener = this::openPlaceInfo;

    /**
     * Bound to the retry button: hides the failure screen, re-shows all five sections that earlier
     * errors or empty results hid, and fetches again.
     */
    @OnClick(R.id.bt_try_again)
    public void loadPlaces() {
        containerFailPlaces.setVisibility(View.GONE);
        containerPlaces.setVisibility(View.VISIBLE);
        setSectionVisible(viewPagerBakeries, tvBakeries, true);
        setSectionVisible(viewPagerPharmacy, tvPharmacy, true);
        setSectionVisible(viewPagerFoodDelivery, tvFoodDelivery, true);
        setSectionVisible(viewPagerRestaurants, llRestaurants, true);
        setSectionVisible(viewPagerSupermarket, tvSupermarket, true);
        presenter.fetchPlaces();
    }

    /**
     * Run by swipe-to-refresh. The spinner is stopped at once, because progress is shown by the
     * list skeletons that showLoading puts up at the start of fetchPlaces.
     */
    private void refreshPlaces() {
        containerFailPlaces.setVisibility(View.GONE);
        containerPlaces.setVisibility(View.VISIBLE);
        presenter.fetchPlaces();
        setSectionVisible(viewPagerBakeries, tvBakeries, true);
        setSectionVisible(viewPagerPharmacy, tvPharmacy, true);
        setSectionVisible(viewPagerFoodDelivery, tvFoodDelivery, true);
        setSectionVisible(viewPagerRestaurants, llRestaurants, true);
        setSectionVisible(viewPagerSupermarket, tvSupermarket, true);
        swipeRefreshLayout.setRefreshing(false);
    }


    /**
     * Gives each list a horizontal LinearLayoutManager and a horizontal divider drawn from
     * list_divider_drawable. Each call adds another decoration, so running it twice on the same
     * lists would stack dividers.
     */
    private void setupRecyclerViews(RecyclerView... viewPagers) {
        for (RecyclerView viewPager: viewPagers) {
            viewPager.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            viewPager.setLayoutManager(layoutManager);
            ListDividerDecoration dividerItemDecoration = new ListDividerDecoration(getActivity(), LinearLayout.HORIZONTAL, true);
            dividerItemDecoration.setDrawable(getActivity().getResources().getDrawable(R.drawable.list_divider_drawable));
            viewPager.addItemDecoration(dividerItemDecoration);
        }
    }

    /**
     * Hides or shows a list and its heading together; hidden views use GONE, so the section takes
     * no space.
     */
    public final void setSectionVisible(RecyclerView viewPager, LinearLayout title, boolean visible) {
        if(visible) {
            viewPager.setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);
        } else {
            viewPager.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the detail activity with the business and its category label as extras; putting the
     * business in an Intent requires BusinessesYelp to be Parcelable or Serializable.
     */
    public final void openPlaceInfo(BusinessesYelp place,String category) {
        Intent intent = new Intent(getActivity(), PlacesInfo.class);
        intent.putExtra("businessesYelp", place);
        intent.putExtra("nameCategory", category);
        startActivity(intent);
    }

    /**
     * Binds a skeleton loader with the item_places_skeleton layout and shimmer colour to each of
     * the five lists, passing that section's current adapter.
     */
    public final void showSkeletons() {
        SkeletonLoader.bind(viewPagerRestaurants)
                .adapter(restaurantsAdapter)
                .load(R.layout.item_places_skeleton)
                .color(R.color.animation_shimmer)
                .angle(20)
                .show();

        SkeletonLoader.bind(viewPagerBakeries)
                .adapter(bakeriesAdapter)
                .load(R.layout.item_places_skeleton)
                .color(R.color.animation_shimmer)
                .angle(20)
                .show();

        SkeletonLoader.bind(viewPagerFoodDelivery)
                .adapter(foodDeliveryAdapter)
                .load(R.layout.item_places_skeleton)
                .color(R.color.animation_shimmer)
                .angle(20)
                .show();

        SkeletonLoader.bind(viewPagerPharmacy)
                .adapter(pharmacyAdapter)
                .load(R.layout.item_places_skeleton)
                .color(R.color.animation_shimmer)
                .angle(20)
                .show();

        SkeletonLoader.bind(viewPagerSupermarket)
                .adapter(supermarketAdapter)
                .load(R.layout.item_places_skeleton)
                .color(R.color.animation_shimmer)
                .angle(20)
                .show();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_neighborhood_fragment, container, false);
        // Views must be bound before setupRecyclerViews, which reads the five list fields.
        ButterKnife.bind(this, view);
        setupRecyclerViews(viewPagerBakeries, viewPagerRestaurants, viewPagerSupermarket, viewPagerFoodDelivery, viewPagerPharmacy);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is attached before fetchPlaces because fetchPlaces calls
        // getView().showLoading() right away.
        presenter.attachView(this);

        // Each swipe starts a full fetch of all five categories.
        swipeRefreshLayout.setOnRefreshListener(() -> refreshPlaces());

        presenter.fetchPlaces();
    }

    // CALLBACK DATA REQUEST

    @Override
    public void setupView() {
        FragmentTracker.track(this);
    }

    /**
     * Called with true for a hard failure and with false after each empty section; with false it
     * does nothing until all five empty flags are set.
     */
    public final void showFailState(boolean isFailure) {
        // Glide.with and getString both need a live activity, so a callback that arrives after the
        // fragment has left its activity returns here without touching the views.
        if(getActivity() == null || getActivity().isFinishing()) return;
        // Failure screen: default image, error title and message, and a retry button that runs
        // loadPlaces.
        if(isFailure){
            Glide.with(getActivity()).load(R.drawable.ic_mn_default).into(ivFail);
            tvTitleFail.setText(getActivity().getString(R.string.error_get_places));
            tvMsgFail.setText(getActivity().getString(R.string.msg_error_get_places));
            btTryAgain.setVisibility(View.VISIBLE);
            containerPlaces.setVisibility(View.GONE);
            containerFailPlaces.setVisibility(View.VISIBLE);
        }else if( bakeriesEmpty
                && foodDeliveryEmpty
                && supermarketEmpty
                && pharmacyEmpty
                && restaurantsEmpty){
            // Empty screen: no title and no retry button, and swipe-to-refresh is disabled, so
            // neither the gesture nor the button can restart the load from this screen.
            Glide.with(getActivity()).load(R.drawable.ic_mn_no_places).into(ivFail);
            tvTitleFail.setText("");
            tvMsgFail.setText(getActivity().getString(R.string.msg_empty_places));
            btTryAgain.setVisibility(View.GONE);
            containerPlaces.setVisibility(View.GONE);
            containerFailPlaces.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setEnabled(false);
        }

    }

    @Override
    public void hideLoading() {
        // In the presenter shown here, hideLoading is called when there is no selected building or
        // the address could not be geocoded, so it goes straight to the failure screen.
        showFailState(true);
    }

    @Override
    public void showLoading() {
        Utilities.DebugLog.logError("FragmentPlaces","showDialog");
        showSkeletons();
        // Every flag is reset so each fetch counts failures and empty results from scratch;
        // otherwise a flag left from an earlier fetch could complete the all-failed or all-empty
        // check too soon.
        bakeriesFailed = false;
        pharmacyFailed = false;
        foodDeliveryFailed = false;
        restaurantsFailed = false;
        supermarketFailed = false;
        bakeriesEmpty = false;
        pharmacyEmpty = false;
        foodDeliveryEmpty = false;
        restaurantsEmpty = false;
        supermarketEmpty = false;
    }

    @Override
    public void showError(String category) {
        Utilities.DebugLog.logError("FragmentPlaces","getErrorPlaces"+category);
        // Category strings match those the presenter sends; an unknown string only logs and then
        // rechecks the flags.
        switch(category) {
            case "bakeries":
                setSectionVisible(viewPagerBakeries, tvBakeries, false);
                bakeriesFailed = true;
                break;
            case "pharmacy,drugstores":
                setSectionVisible(viewPagerPharmacy, tvPharmacy, false);
                pharmacyFailed = true;
                break;
            case "fooddeliveryservices":
                setSectionVisible(viewPagerFoodDelivery, tvFoodDelivery, false);
                foodDeliveryFailed = true;
                break;
            case "restaurants":
                setSectionVisible(viewPagerRestaurants, llRestaurants, false);
                restaurantsFailed = true;
                break;
            case "grocery":
                setSectionVisible(viewPagerSupermarket, tvSupermarket, false);
                supermarketFailed = true;
                break;
            default:
                break;
        }

        // The failure screen appears only once all five categories have failed in the same fetch,
        // and until then the other sections stay visible.
        if (bakeriesFailed
            && pharmacyFailed
            && foodDeliveryFailed
            && restaurantsFailed
            && supermarketFailed) {
            Utilities.DebugLog.logError("FragmentPlaces","getErrorPlaces: Han falllado todas");
            showFailState(true);
        }
    }

    @Override
    public void appendPlaces(List<BusinessesYelp> places) {
        Utilities.DebugLog.logError("FragmentPlaces","setBakeries"+places.size());
        // A non-empty list gets a fresh adapter labelled with its category name. An empty one
        // hides the section, marks it empty and lets showFailState check whether all five are
        // empty.
        if(places.size()>0) {
            bakeriesAdapter = new PlacesAdapter(getActivity(),itemClickListener,R.string.place_category_bakeries);
            viewPagerBakeries.setAdapter(bakeriesAdapter);
            bakeriesAdapter.updatePlaces(places);
            setSectionVisible(viewPagerBakeries, tvBakeries, true);
        } else{
            setSectionVisible(viewPagerBakeries, tvBakeries, false);
            bakeriesEmpty = true;
            showFailState(false);
        }
    }

    @Override
    public void showSearchResults(List<BusinessesYelp> places) {
        Utilities.DebugLog.logError("FragmentPlaces","setPharmacies"+places.size());
        if(places.size() > 0) {
            pharmacyAdapter = new PlacesAdapter(getActivity(),itemClickListener,R.string.place_category_pharmacy);
            viewPagerPharmacy.setAdapter(pharmacyAdapter);
            pharmacyAdapter.updatePlaces(places);
            setSectionVisible(viewPagerPharmacy, tvPharmacy, true);
        } else{
            setSectionVisible(viewPagerPharmacy, tvPharmacy, false);
            pharmacyEmpty = true;
            showFailState(false);
        }
    }

    @Override
    public void showPlaces(List<BusinessesYelp> places) {
        Utilities.DebugLog.logError("FragmentPlaces","setFoodDelivery"+places.size());
        if(places.size() > 0) {
            foodDeliveryAdapter = new PlacesAdapter(getActivity(),itemClickListener,R.string.place_category_food);
            viewPagerFoodDelivery.setAdapter(foodDeliveryAdapter);
            foodDeliveryAdapter.updatePlaces(places);
            setSectionVisible(viewPagerFoodDelivery, tvFoodDelivery, true);
        } else{
            setSectionVisible(viewPagerFoodDelivery, tvFoodDelivery, false);
            foodDeliveryEmpty = true;
            showFailState(false);
        }
    }

    @Override
    public void showFavoritePlaces(List<BusinessesYelp> places) {
        Utilities.DebugLog.logError("FragmentPlaces","setRestaurants"+places.size());
        if(places.size() > 0) {
            restaurantsAdapter = new PlacesAdapter(getActivity(),itemClickListener,R.string.place_category_restaurant);
            viewPagerRestaurants.setAdapter(restaurantsAdapter);
            restaurantsAdapter.updatePlaces(places);
            setSectionVisible(viewPagerRestaurants, llRestaurants, true);
        } else{
            setSectionVisible(viewPagerRestaurants, llRestaurants, false);
            restaurantsEmpty = true;
            showFailState(false);
        }
    }

    @Override
    public void showNearbyPlaces(List<BusinessesYelp> places) {
        Utilities.DebugLog.logError("FragmentPlaces","setGroceries"+places.size());
        if(places.size() > 0 ) {
            supermarketAdapter = new PlacesAdapter(getActivity(),itemClickListener,R.string.place_category_supermarkets);
            viewPagerSupermarket.setAdapter(supermarketAdapter);
            supermarketAdapter.updatePlaces(places);
            setSectionVisible(viewPagerSupermarket, tvSupermarket, true);
        } else{
            setSectionVisible(viewPagerSupermarket, tvSupermarket, false);
            supermarketEmpty = true;
            showFailState(false);
        }
    }

}
