/*
 * Hosts the reservations screen: a toolbar with support, messages and legal-info buttons over a
 * two-tab pager holding the reservation list and the add-reservation form. Button taps, back
 * presses and chat-button visibility go to the injected presenter, which calls back onRefresh and
 * the notification methods. Notifications appear as dialogs committed even after state is saved.
 * On each resume the support button and unread icon are re-evaluated, and the static
 * isInForeground flag records whether the screen is visible.
 */
package es.dorbelor.app.ui.reservation.view;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.staymyway.app.R;

import es.dorbelor.app.BaseDatos.Models.NotificationDevice;
import es.dorbelor.app.app.base.BaseToolbarActivityNew;
import es.dorbelor.app.ui.custom.view.NonSwipeableViewPager;
import es.dorbelor.app.ui.dialogs.NotificationDialog;
import es.dorbelor.app.ui.dialogs.NotificationWifiDialog;
import es.dorbelor.app.ui.reservation.addreservation.view.FragmentAddReservation;
import es.dorbelor.app.ui.reservation.myreservation.view.FragmentMyReservation;
import es.dorbelor.app.ui.reservation.presenter.MyReservationPresenter;

import reservation.NotificationCallback;

import pager.TabsPagerAdapter;

import app.util.WifiConnector;

/**
 * Controlador de los diferentes fragmentos de vista de una lista de reserva
 * el {@link NonSwipeableViewPager} controla el cambio de vistas de los fragmentos
 * {@link FragmentMyReservation}  y del fragmento {@link FragmentAddReservation}
 */
public class ContainerMyReservation extends BaseToolbarActivityNew implements NotificationCallback {

    @BindView(R.id.appbar)
    Toolbar toolbar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    NonSwipeableViewPager viewPager;
    @BindView(R.id.toolbar_support)
    AppCompatImageView toolbarSupport;
    @BindView(R.id.toolbar_legal_info)
    AppCompatImageView ivToolbarInfo;
    @BindView(R.id.toolbar_messages)
    AppCompatImageView ivToolbarMessages;

    public TabsPagerAdapter pagerAdapter;
    public MyReservationPresenter presenter;

    /**
     * Shared across all instances: set true at the end of onResume and false in onPause, so it
     * tells whether this screen is currently resumed.
     */
    public static boolean isInForeground = false;

    @Override
    public void onRefresh(){
        // The messages icon uses its active drawable when the presenter counts at least one unread
        // notification; zero or a negative count shows the plain icon.
        int unread = presenter.getUnreadNotificationCount();
        if(unread <= 0){
            com.bumptech.glide.Glide.with(this).load(R.drawable.icono_mensajes).into(ivToolbarMessages);
        } else {
            com.bumptech.glide.Glide.with(this).load(R.drawable.icono_mensajes_active).into(ivToolbarMessages);
        }
    }

    @Override
    public void onNotificationReceived(NotificationDevice notification, String ssid ,String pass) {
        // If the device is already on the notification's network, the plain notification dialog is
        // shown instead of the WiFi dialog with credentials.
        if(new WifiConnector().isConnectedTo(this, ssid)){
            onNotificationRemoved(notification);
            return;
        }

        NotificationWifiDialog dialog = new NotificationWifiDialog();
        dialog.setNotification(notification);
        dialog.setWifiCredentials(ssid, pass);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(dialog, null);
        // commitAllowingStateLoss lets the dialog be added after the activity state was saved,
        // where commit would throw IllegalStateException; such a dialog may be lost if the
        // activity is restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onNotificationRemoved(NotificationDevice notification) {
        NotificationDialog dialog = new NotificationDialog();
        dialog.setNotification(notification);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(dialog, null);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container_my_reservation);
        ButterKnife.bind(this);
        ButterKnife.bind(toolbar, this);
        pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());
        // Tabs appear in insertion order, the reservation list first and the add form second,
        // titled from string resources.
        pagerAdapter.addFragment(new FragmentMyReservation(), getString(R.string.bookings_reservations));
        pagerAdapter.addFragment(new FragmentAddReservation(), getString(R.string.add_reservations));
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        setSupportActionBar(toolbar);
        // presenter must already hold its instance from component.inject in setupContent, or this
        // call fails.
        presenter.attachView(this);

    }

    @Override
    public void setupContent() {
        component.inject(this);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.bookings_reservations);
    }

    @OnClick(R.id.toolbar_support)
    public void support() {
        presenter.openSupport();
    }

    @OnClick(R.id.toolbar_messages)
    public void messages() {
        presenter.openMessages();
    }

    @OnClick(R.id.toolbar_legal_info)
    public void goToInfo() {
        presenter.openInfo();
    }

    public void onResumeHook() {

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never finishes the activity directly; the
        // presenter sends the user to the main screen.
        presenter.handleBack();
    }

    @Override
    public View getRootView() {
        return viewPager;
    }

    @Override
    public void onPause() {
        super.onPause();
        isInForeground = false;
    }

    @Override
    public boolean isLightStatusBar() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        setupBackButton();
        // Re-read on every resume, so chat-button visibility and the unread icon follow changes
        // made while the screen was away.
        updateSupportButton();
        onResumeHook();
        onRefresh();
        isInForeground = true;
    }

    public void updateSupportButton(){
        presenter.setChatButtonVisibility(toolbarSupport);
    }
}
