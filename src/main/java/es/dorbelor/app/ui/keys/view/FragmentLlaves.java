/*
 * The Keys tab screen. setupView builds a KeysPresenterImp with its repositories from the
 * activity's Dagger component. onCreateView binds the layout with ButterKnife and hooks the map
 * and phone taps, onViewCreated attaches this view, and each onResume reloads the keys. The
 * presenter calls back showKeyInfo, showFile, showLocks and showMessage; showKeyInfo also reads
 * the presenter's building and map URL, which ties this view to KeysPresenterImp.
 */
package es.dorbelor.app.ui.keys.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.staymyway.app.R;

import app.di.LocaleSourceFactory;
import app.injection2.DaggerActivityComponent;
import app.keys.KeysPresenterBinder;
import app.keys.KeysView;
import app.locks.LockItem;
import es.dorbelor.app.BaseDatos.Models.Device;
import es.dorbelor.app.app.base.FragmentChild;
import es.dorbelor.app.app.base.FragmentComponent;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.ui.keys.presenter.KeysPresenter;
import es.dorbelor.app.ui.keys.presenter.KeysPresenterImp;

import java.io.File;
import java.util.List;

/**
 * The Keys tab: the current booking's building and stay, and a page per door with its code.
 */
public class FragmentLlaves extends FragmentChild implements KeysView {

    /**
     * These views are set by ButterKnife.bind in onCreateView, which needs them non-private, and
     * are used only after that call.
     */
    AppCompatImageView ivToolbarMessages;
    AppCompatImageView ivToolbarInfo;
    AppCompatImageView toolbarSupport;
    AppCompatImageView topImage;
    ViewPager rvDoorsCode;
    TextView tvDateCheckIn;
    TextView tvHourCheckIn;
    TextView tvDateCheckOut;
    TextView tvHourCheckOut;
    AppCompatImageView ivMap;
    TextView tvOpenGoogleMaps;
    TextView tvNameRoom;
    TextView tvNameBuilding;
    TextView tvAddress;
    TextView tvPhone;
    RecyclerView rvFacilities;
    LinearLayout llFacilities;
    LinearLayout llAccesDoorsCode;
    TextView tvTitle1;
    TextView tvTitle2;
    TextView tvDescription1;
    TextView tvDescription2;
    LinearLayout llInfoBuilding;
    TextView tvMsgAccess;

    /**
     * Set in setupView. It must be present before onViewCreated calls attachView and before the
     * tap listeners fire.
     */
    public KeysPresenter presenter;

    @Override
    public void setupView() {
        DaggerActivityComponent.ActivityComponentImpl component = FragmentComponent.activityComponent(this);
        Context context = component.appComponent.context();
        PreferencesManager preferences = component.preferencesManager();
        KeysPresenterBinder.injectPresenter(this, component.presenterModule.provideKeysPresenter(context, preferences,
                component.preferencesHelper(), component.bookingStore(), component.contextService(), component.appComponent.navigator(),
                component.serviceProvidersModule.provideKeysRepository(context, preferences, LocaleSourceFactory.provideFacilityRepository(component.userModule)),
                component.serviceProvidersModule.provideKeyRepository(preferences)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_llaves, container, false);
        ButterKnife.bind(this, view);
        // Map and phone taps do nothing until loadKeys has found a building, because the presenter
        // checks for it.
        tvOpenGoogleMaps.setOnClickListener(v -> presenter.openMap());
        tvPhone.setOnClickListener(v -> presenter.callBuilding());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attached before onResume, so loadKeys always has a view to call back.
        presenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the tab re-reads the booking.
        presenter.loadKeys();
    }

    /**
     * messages, legalInfo, support and menu only forward to the presenter's navigation.
     */
    public void messages() {
        presenter.openMessages();
    }

    public void legalInfo() {
        presenter.openLegalInfo();
    }

    public void support() {
        presenter.openSupport();
    }

    public void menu() {
        presenter.openReservations();
    }

    @Override
    public void showKeyInfo(String name, String date, String state, String id) {
        tvNameBuilding.setText(name);
        // date holds both check-in and check-out joined by " - "; state is the room name.
        tvDateCheckIn.setText(date);
        tvNameRoom.setText(state);
        // The cast needs the presenter to be a KeysPresenterImp. The building it reads was set
        // just before this call.
        KeysPresenterImp keys = (KeysPresenterImp) presenter;
        // Without a building, the address, phone and map keep whatever they showed before.
        if (keys.building != null) {
            tvAddress.setText(keys.building.getAddress());
            tvPhone.setText(keys.building.getPhone());
            // getMapUrl gives null when either coordinate is missing.
            Glide.with(this).load(keys.getMapUrl()).into(ivMap);
        }
    }

    @Override
    public void showFile(File imagefile) {
        // A null or missing file leaves the top image as it was.
        if (imagefile != null && imagefile.exists()) {
            Glide.with(this).load(imagefile).into(topImage);
        }
    }

    /**
     * Locks come through showLocks. This device list and the other empty view callbacks below do
     * nothing on this screen.
     */
    @Override
    public void showDevices(List<Device> devices, boolean eliminando) {
    }

    @Override
    public void showLocks(List<LockItem> locks) {
        // The door-code section is hidden when there are no locks, though the pager still gets a
        // new, empty adapter.
        llAccesDoorsCode.setVisibility(locks.isEmpty() ? View.GONE : View.VISIBLE);
        // A new adapter on each load replaces the old pages, and the pager removes them through
        // destroyItem.
        rvDoorsCode.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return locks.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so comparing by
                // identity matches a page to its key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setGravity(Gravity.CENTER);
                // Lock name on the first line, its code on the second.
                page.setText(locks.get(position).getName() + "\n" + locks.get(position).getCode());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    @Override
    public void showMessage(String message) {
        tvMsgAccess.setText(message);
        // Null or empty text hides the notice.
        tvMsgAccess.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showError(String error) {
        Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showKeyDetails(String title, String licensePlate, String codeOpening, String urlImage, String locale, String tipoKey, int isJunlock, String idDevice, String macDevice) {
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }
}
