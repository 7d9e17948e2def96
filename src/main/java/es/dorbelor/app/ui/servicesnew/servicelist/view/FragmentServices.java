/*
 * Shows the current building's services in seven horizontal lists on one screen, one list per
 * category. After the views are bound and the lists set up, the injected presenter is attached and
 * asked to load. It then calls back one show method per category. Each of those either installs a
 * new adapter labelled with that category or hides the category's section. If nothing is found,
 * the whole container is swapped for the failure view. Tapping a service opens the detail
 * activity, with the service's fields copied into the intent.
 */
package es.dorbelor.app.ui.servicesnew.servicelist.view;

import decoration.ListDividerDecoration;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.staymyway.app.R;

import es.dorbelor.app.BaseDatos.Models.Service;
import es.dorbelor.app.app.base.FragmentChild;
import es.dorbelor.app.ui.servicesnew.servicedetail.view.ServiceDetalActivity;
import es.dorbelor.app.ui.servicesnew.servicelist.adapter.AdapterServices;
import es.dorbelor.app.ui.servicesnew.servicelist.presenter.ServicePresenter;

import java.util.List;

import javax.inject.Inject;

import app.services3.ServicesView;

public class FragmentServices extends FragmentChild implements ServicesView
{
    /**
     * Filled by the injection in setupView; it must be set before onViewCreated attaches the view
     * and loads.
     */
    @Inject
    public ServicePresenter presenter10;

    //Services
    @BindView(R.id.ll_restaurants)
    LinearLayout llRestaurants;
    @BindView(R.id.rv_restaurants)
    RecyclerView rvRestaurants;
    @BindView(R.id.ll_spa)
    LinearLayout llSpa;
    @BindView(R.id.rv_spa)
    RecyclerView rvSpa;
    @BindView(R.id.ll_pool)
    LinearLayout llPool;
    @BindView(R.id.rv_pool)
    RecyclerView rvPool;
    @BindView(R.id.ll_gym)
    LinearLayout llGym;
    @BindView(R.id.rv_gym)
    RecyclerView rvGym;
    @BindView(R.id.ll_parking)
    LinearLayout llParking;
    @BindView(R.id.rv_parking)
    RecyclerView rvParking;
    @BindView(R.id.ll_meeting_room)
    LinearLayout llMeetingRoom;
    @BindView(R.id.rv_meeting_room)
    RecyclerView rvMeetingRoom;
    @BindView(R.id.ll_buffet)
    LinearLayout llBuffet;
    @BindView(R.id.rv_buffet)
    RecyclerView rvBuffet;

    @BindView(R.id.container_services)
    LinearLayout containerServices;
    @BindView(R.id.container_fail)
    ConstraintLayout containerFail;

    /**
     * Shared by all seven adapters; each adapter passes its own category name along with the
     * service.
     */
    public AdapterServices.OnServiceClickListener serviceClickListener = (service, categoryName) -> openServiceDetail(service, categoryName);
    private void setupRecyclerViews(RecyclerView... recyclerViews)
    {
        for(RecyclerView rv : recyclerViews)
        {
            // The list's size does not depend on its adapter's contents, which lets RecyclerView
            // skip a relayout when items change.
            rv.setHasFixedSize(true);
            LinearLayoutManager lm = new LinearLayoutManager(getActivity());
            lm.setOrientation(RecyclerView.HORIZONTAL);
            rv.setLayoutManager(lm);

            // Adds one divider decoration per list; running this setup twice on a list would stack
            // a second divider.
            ListDividerDecoration dividerItemDecorationTotal = new ListDividerDecoration(getActivity(), RecyclerView.HORIZONTAL, true);
            dividerItemDecorationTotal.setDrawable(getActivity().getResources().getDrawable(R.drawable.list_divider_drawable));
            rv.addItemDecoration(dividerItemDecorationTotal);
        }
    }

    private void openServiceDetail(Service service, String categoryName)
    {
        // Extras are keyed by plain strings, so the detail screen must read the same spellings;
        // price and discount travel as the service's raw strings.
        Intent intent = new Intent(getActivity(), ServiceDetalActivity.class);
        intent.putExtra("idService", service.getIdService());
        intent.putExtra("idImage",service.getImageId());
        intent.putExtra("imageGuid", service.getImageGuid());
        intent.putExtra("title", service.getTitle());
        intent.putExtra("description",service.getLongDescription());
        intent.putExtra("nameCategory",categoryName);
        intent.putExtra("textButton",service.getTextButton());
        intent.putExtra("price", service.getPrice2());
        intent.putExtra("currency", service.getCurrency());
        intent.putExtra("showButton", service.isShowButton());
        intent.putExtra("isFree",service.isFree());
        intent.putExtra("showPriceDiscountLabel",service.isShowPriceDiscountLabel());
        intent.putExtra("discount",service.getDiscount2());
        startActivity(intent);
    }

    /**
     * Fills the pool section; an empty list hides that section, and no method in this class shows
     * it again.
     */
    @Override
    public void showServices(List<Service> services)
    {
        if(services.size() > 0)
        {
            // A fresh adapter is made on every call, labelled with the localized category name;
            // the list is set after the adapter is attached, and setServices redraws it.
            AdapterServices adapter = new AdapterServices(getContext(), serviceClickListener,
                    getString(R.string.category_pool));
            rvPool.setAdapter(adapter);
            adapter.setServices(services);
        }
        else
            llPool.setVisibility(View.GONE);
    }

    @Override
    public void showNoServices()
    {
        containerServices.setVisibility(View.GONE);
        containerFail.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the gym section, hiding it when the list is empty.
     */
    @Override
    public void showAllServices(List<Service> services)
    {
        if(services.size() > 0)
        {
            AdapterServices adapter = new AdapterServices(getContext(), serviceClickListener,
                    getString(R.string.category_gym));
            rvGym.setAdapter(adapter);
            adapter.setServices(services);
        }
        else
            llGym.setVisibility(View.GONE);
    }


    /**
     * Fills the spa section, hiding it when the list is empty.
     */
    @Override
    public void showPendingServices(List<Service> services)
    {
        if(services.size() > 0)
        {
            AdapterServices adapter = new AdapterServices(getContext(), serviceClickListener,
                    getString(R.string.category_spa));
            rvSpa.setAdapter(adapter);
            adapter.setServices(services);
        }
        else
            llSpa.setVisibility(View.GONE);
    }

    /**
     * Fills the buffet section, hiding it when the list is empty.
     */
    @Override
    public void showActiveServices(List<Service> services)
    {
        if(services.size() > 0)
        {
            AdapterServices adapter = new AdapterServices(getContext(), serviceClickListener,
                    getString(R.string.category_buffet));
            rvBuffet.setAdapter(adapter);
            adapter.setServices(services);
        }
        else
            llBuffet.setVisibility(View.GONE);
    }

    /**
     * Fills the parking section, hiding it when the list is empty.
     */
    @Override
    public void showHistoryServices(List<Service> services)
    {
        if(services.size() > 0)
        {
            AdapterServices adapter = new AdapterServices(getContext(), serviceClickListener,
                    getString(R.string.category_parking));
            rvParking.setAdapter(adapter);
            adapter.setServices(services);
        }
        else
            llParking.setVisibility(View.GONE);
    }

    /**
     * Fills the restaurant section, hiding it when the list is empty.
     */
    @Override
    public void showUpdatedServices(List<Service> services)
    {
        if(services.size() > 0)
        {
            AdapterServices adapter = new AdapterServices(getContext(), serviceClickListener,
                    getString(R.string.category_restaurant));
            rvRestaurants.setAdapter(adapter);
            adapter.setServices(services);
        }
        else
            llRestaurants.setVisibility(View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_services, container, false);
        // Binding must come before setupRecyclerViews, which reads the bound list fields.
        ButterKnife.bind(this, view);

        // All seven lists get the same horizontal layout and divider.
        setupRecyclerViews(rvMeetingRoom, rvBuffet, rvGym, rvParking, rvPool, rvRestaurants, rvSpa);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is attached before loading because loadServices reports straight back through
        // getView.
        presenter10.attachView(this);
        presenter10.loadServices();
    }

    @Override
    public void setupView() {
        // Fills presenter10 through the fragment component inherited from FragmentChild.
        fragmentComponent.inject(this);
    }

    /**
     * Fills the meeting room section, hiding it when the list is empty.
     */
    @Override
    public void showOfflineServices(List<Service> services)
    {
        if(services.size() > 0)
        {
            AdapterServices adapter = new AdapterServices(getContext(), serviceClickListener,
                    getString(R.string.category_meeting_toom));
            rvMeetingRoom.setAdapter(adapter);
            adapter.setServices(services);
        }
        else
            llMeetingRoom.setVisibility(View.GONE);
    }
}
