/*
 * Shows the leisure services of the current building as horizontally scrolling lists, one per
 * category, and opens a detail screen when a service is tapped. onCreateView inflates the layout,
 * binds the views with ButterKnife, configures the seven RecyclerViews and sets the category
 * titles. onViewCreated then attaches presenter6 and asks it to load services. The presenter calls
 * back either the show methods, each of which fills its list with a new AdapterServices or hides
 * its section when the list is empty, or showFailure, which swaps the service container for the
 * failure container.
 */
package es.dorbelor.app.ui.leisure.leisureList.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.staymyway.app.R;

import decoration.ListDividerDecoration;

import es.dorbelor.app.BaseDatos.Models.Service;
import es.dorbelor.app.app.base.FragmentChild;
import es.dorbelor.app.ui.leisure.leisureList.presenter.LeisurePresenter;
import es.dorbelor.app.ui.servicesnew.servicedetail.view.ServiceDetalActivity;
import es.dorbelor.app.ui.servicesnew.servicelist.adapter.AdapterServices;

import java.util.List;

import leisure.LeisureView;

public class FragmentLeisure extends FragmentChild implements LeisureView {

    /**
     * Must be assigned before onViewCreated, which dereferences it without a null check.
     */
    public LeisurePresenter presenter6;

    /**
     * Each field is bound to the id in its annotation, which need not match the field's name;
     * ll_parking and rv_parking, for example, carry the POI section.
     */
    @BindView(R.id.container_services) LinearLayout containerServices;
    @BindView(R.id.container_fail) ConstraintLayout containerFail;

    @BindView(R.id.ll_parking) LinearLayout llPoi;
    @BindView(R.id.rv_parking) RecyclerView rvPoi;

    @BindView(R.id.ll_spa) LinearLayout llTheater;
    @BindView(R.id.rv_spa) RecyclerView rvTheaters;

    @BindView(R.id.ll_restaurants) LinearLayout llRestaurants;
    @BindView(R.id.rv_restaurants) RecyclerView rvRestaurants;

    @BindView(R.id.ll_pool) LinearLayout llConcerts;
    @BindView(R.id.rv_pool) RecyclerView rvConcerts;

    @BindView(R.id.ll_gym) LinearLayout llSports;
    @BindView(R.id.rv_gym) RecyclerView rvSports;

    @BindView(R.id.ll_buffet) LinearLayout llMuseums;
    @BindView(R.id.rv_buffet) RecyclerView rvMuseums;

    @BindView(R.id.ll_meeting_room) LinearLayout llCinema;
    @BindView(R.id.rv_meeting_room) RecyclerView rvCinema;

    @BindView(R.id.tv_spa) TextView tvTheater;
    @BindView(R.id.tv_pool) TextView tvConcerts;
    @BindView(R.id.tv_gym) TextView tvSports;
    @BindView(R.id.tv_parking) TextView tvPoi;
    @BindView(R.id.tv_meeting_room) TextView tvCinema;
    @BindView(R.id.tv_buffet) TextView tvMuseum;

    /**
     * A single listener shared by every adapter; it receives the tapped service and a category
     * name and forwards both to openServiceDetail.
     */
    public AdapterServices.OnServiceClickListener serviceClickListener =  (service, categoryName) -> { openServiceDetail(service,categoryName); };

    /**
     * Packs the service's identifiers, texts, price, discount and flags, plus categoryName, into
     * Intent extras under fixed string keys and starts ServiceDetalActivity. It needs the fragment
     * to be attached, because the Intent is built from getActivity().
     */
    public final void openServiceDetail(Service service, String categoryName) {
        Intent intent = new Intent(getActivity(), ServiceDetalActivity.class);
        intent.putExtra("idService", service.getIdService());
        intent.putExtra("idImage", service.getImageId());
        intent.putExtra("imageGuid", service.getImageGuid());
        intent.putExtra("title", service.getTitle());
        intent.putExtra("description", service.getLongDescription());
        intent.putExtra("nameCategory", categoryName);
        intent.putExtra("textButton", service.getTextButton());
        intent.putExtra("price", service.getPrice2());
        intent.putExtra("currency", service.getCurrency());
        intent.putExtra("showButton", service.isShowButton());

        intent.putExtra("isFree", service.isFree());
        intent.putExtra("showPriceDiscountLabel", service.isShowPriceDiscountLabel());
        intent.putExtra("discount", service.getDiscount2());

        startActivity(intent);
    }

    /**
     * Each RecyclerView gets its own horizontal LinearLayoutManager and divider decoration,
     * because a layout manager cannot be shared between RecyclerViews. setHasFixedSize lets
     * RecyclerView skip resizing itself when adapter contents change.
     */
    private void setupRecyclerViews(RecyclerView... recyclerViews) {
        for (RecyclerView recyclerView : recyclerViews) {
            recyclerView.setHasFixedSize(true);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);

            ListDividerDecoration dividerItemDecoration = new ListDividerDecoration(getActivity(), LinearLayoutManager.HORIZONTAL, true);
            dividerItemDecoration.setDrawable(getActivity().getResources().getDrawable(R.drawable.list_divider_drawable));
            recyclerView.addItemDecoration(dividerItemDecoration);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_services, container, false);
        // Binding must happen before setupRecyclerViews and the title calls, because both
        // dereference the bound fields.
        ButterKnife.bind(this, view);

        setupRecyclerViews(rvCinema, rvConcerts, rvMuseums, rvPoi, rvSports, rvRestaurants, rvTheaters);

        tvCinema.setText(getString(R.string.category_cinema));
        tvConcerts.setText(getString(R.string.category_concerts));
        tvMuseum.setText(getString(R.string.category_museums));
        tvPoi.setText(getString(R.string.category_poi));
        tvSports.setText(getString(R.string.category_sports));
        tvTheater.setText(getString(R.string.category_theater));

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Attaching comes first because loadServices calls back into this view synchronously
        // through getView().
        presenter6.attachView(this);
        presenter6.loadServices();
    }

    @Override
    public void setupView() {
        FragmentTracker.inject(this);
    }

    /**
     * Every show method follows the same rule. A non-empty list gets a new adapter labelled with
     * the category string; the adapter is set on the RecyclerView before the data is passed in. An
     * empty list sets the section container to GONE, so it takes no space.
     */
    @Override
    public void showConcerts(List<Service> serviceList) {
        if(!serviceList.isEmpty()) {
            AdapterServices adapterServices = new AdapterServices(getContext(), serviceClickListener, getString(R.string.category_concerts));
            rvConcerts.setAdapter(adapterServices);
            adapterServices.setServices(serviceList);
        }else{
            llConcerts.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRestaurants(List<Service> serviceList) {
        if(!serviceList.isEmpty()) {
            AdapterServices adapterServices = new AdapterServices(getContext(), serviceClickListener, getString(R.string.category_restaurant));
            rvRestaurants.setAdapter(adapterServices);
            adapterServices.setServices(serviceList);
        }else{
            llRestaurants.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTheaters(List<Service> serviceList) {
        if(!serviceList.isEmpty()) {
            AdapterServices adapterServices = new AdapterServices(getContext(), serviceClickListener, getString(R.string.category_theater));
            rvTheaters.setAdapter(adapterServices);
            adapterServices.setServices(serviceList);
        }else{
            llTheater.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCinemas(List<Service> serviceList) {
        if(!serviceList.isEmpty()) {
            AdapterServices adapterServices = new AdapterServices(getContext(), serviceClickListener, getString(R.string.category_cinema));
            rvCinema.setAdapter(adapterServices);
            adapterServices.setServices(serviceList);
        }else{
            llCinema.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSports(List<Service> serviceList) {
        if(!serviceList.isEmpty()) {
            AdapterServices adapterServices = new AdapterServices(getContext(), serviceClickListener, getString(R.string.category_sports));
            rvSports.setAdapter(adapterServices);
            adapterServices.setServices(serviceList);
        }else{
            llSports.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPois(List<Service> serviceList) {
        if(!serviceList.isEmpty()) {
            AdapterServices adapterServices = new AdapterServices(getContext(), serviceClickListener, getString(R.string.category_poi));
            rvPoi.setAdapter(adapterServices);
            adapterServices.setServices(serviceList);
        }else{
            llPoi.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMuseums(List<Service> serviceList) {
        if(!serviceList.isEmpty()) {
            AdapterServices adapterServices = new AdapterServices(getContext(), serviceClickListener, getString(R.string.category_museums));
            rvMuseums.setAdapter(adapterServices);
            adapterServices.setServices(serviceList);
        }else{
            llMuseums.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFailure() {
        containerServices.setVisibility(View.GONE);
        containerFail.setVisibility(View.VISIBLE);
    }
}
