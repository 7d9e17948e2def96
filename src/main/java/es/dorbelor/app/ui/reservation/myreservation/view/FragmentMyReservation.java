/*
 * Shows the user's reservations as pages in a fading view pager and passes every action taken on a
 * page to the injected presenter. The presenter is injected in setupView, then attached and asked
 * to refresh in onViewCreated. It calls back through the view methods to show or hide a loading
 * dialog, deliver a reservation list, or end the hosting activity with a result. Each list gets a
 * new adapter carrying the four listener fields, so clicks, deletions, cancel and detail actions
 * reach the presenter.
 */
package es.dorbelor.app.ui.reservation.myreservation.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import adapters.ReservationPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.staymyway.app.R;

import es.dorbelor.app.app.base.FragmentChild;
import es.dorbelor.app.ui.custom.dialog.ConfirmDialog;
import es.dorbelor.app.ui.custom.dialog.SystemNotification;
import es.dorbelor.app.ui.reservation.myreservation.presenter.FragmentReservationPresenter;
import es.dorbelor.app.utilidades.CustomViewPager;

import dialogs.StyledDialog;

import java.util.List;

import model.ReservationItem;

import reservation.ReservationView;

import app.apartments.ThemeResolver;

/**
 * Fragment de reservas de un alojamiento
 */
public class FragmentMyReservation extends FragmentChild implements ReservationView
{

    @BindView(R.id.view_pager)
    CustomViewPager viewPager;

    /**
     * Set by fragmentComponent.inject in setupView; every listener and lifecycle call below
     * dereferences it, so injection has to happen before onViewCreated.
     */
    public FragmentReservationPresenter presenter;

    /**
     * Holds only the dialog from the latest showLoading call, which is the one hideLoading
     * dismisses.
     */
    public StyledDialog loadingDialog;


    /**
     * Tapping a reservation selects its tracker through the presenter with empty strings for the
     * other two arguments, the same call openReservation makes.
     */
    public ReservationPagerAdapter.OnReservationClickListener reservationClickListener = new ReservationPagerAdapter.OnReservationClickListener() {
        @Override
        public void onReservationClick(String tracker) {
            presenter.changeTracker(tracker, "", "");
        }

    };

    public ReservationPagerAdapter.OnDeleteListener deleteListener = new ReservationPagerAdapter.OnDeleteListener() {
        @Override
        public void onDelete(final String tracker, final int idBuilding, final int position) {
            // Deletion needs confirmation: only onAccepted forwards the tracker, building id and
            // page position to removeTracker, and cancelling does nothing.
            SystemNotification systemNotification = ConfirmDialog.createConfirmDialog(
                    getActivity().getString(R.string.title_delete_reservation),
                    getActivity().getString(R.string.msg_delete_reservation));
            systemNotification.setListener(new SystemNotification.DialogActionListener() {
                @Override
                public void onCancelled() {}

                @Override
                public void onAccepted() {
                    presenter.removeTracker(tracker,idBuilding,position);
                }
            });
            systemNotification.show(getFragmentManager(), "dialogDeleteBuilding");
        }
    };

    public ReservationPagerAdapter.OnCancelListener cancelListener = new ReservationPagerAdapter.OnCancelListener() {
        @Override
        public void onCancel(String code) {
            presenter.showMessage(code);
        }

    };

    public ReservationPagerAdapter.OnDetailListener detailListener = new ReservationPagerAdapter.OnDetailListener() {
        @Override
        public void onDetail(String code) {
            presenter.showError(code);
        }

    };


    @Override
    public void updateReservations(List<ReservationItem> reservations) {
        // A fresh adapter is built on each update and gets its listeners before it is attached, so
        // every page it creates already routes actions to this fragment; the list is handed over
        // after setAdapter.
        ReservationPagerAdapter adapter = new ReservationPagerAdapter(getContext());
        adapter.setListeners(reservationClickListener, deleteListener, cancelListener,detailListener );
        viewPager.setAdapter(adapter);
        adapter.setReservations(reservations);
    }

    @Override
    public void hideLoading() {
        try {
            // Only a dialog that is still showing is dismissed, and an IllegalArgumentException
            // thrown by dismiss, as when the dialog's window is no longer attached, is swallowed
            // instead of propagated.
            if(loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
        }catch (IllegalArgumentException ignore){
        }
    }

    @Override
    public void showReservations(List<ReservationItem> reservations) {
        ReservationPagerAdapter adapter = new ReservationPagerAdapter(getContext());
        adapter.setListeners(reservationClickListener, deleteListener, cancelListener,detailListener );
        viewPager.setAdapter(adapter);
        adapter.setReservations(reservations);
    }

    @Override
    public void openReservation(String tracker) {
        presenter.changeTracker(tracker, "", "");
    }

    @Override
    public void showLoading() {
        // progress(true, 0) gives an indeterminate spinner, and cancelable(false) keeps the user
        // from dismissing it, so it stays until hideLoading.
        loadingDialog = new StyledDialog.Builder(getActivity())
                .content(R.string.cargando)
                .progress(true, 0)
                .contentColorRes(R.color.text_date_omni)
                .widgetColor(ThemeResolver.getDateTextColor(getContext()))
                .backgroundColor(Color.WHITE)
                .cancelable(false)
                .show();
    }

    @Override
    public void setResultAndFinish(int idBuilding,String tracker, String titleDialogDeleted, String msgDialogDeleted) {
        // Returns the building id, tracker and a deletion dialog title and message under these
        // four keys to the activity that started this screen, then closes it.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("idBuilding",idBuilding);
        returnIntent.putExtra("tracker",tracker);
        returnIntent.putExtra("titleDialogDeleted",titleDialogDeleted);
        returnIntent.putExtra("msgDialogDeleted",msgDialogDeleted);
        getActivity().setResult(Activity.RESULT_OK,returnIntent);
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_reservation, container, false);
        ButterKnife.bind(this, rootView);
        viewPager.setFadeFactor(0.2f);
        viewPager.setFadeEnabled(true);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attaching before refreshList gives the presenter a view to deliver the loading state and
        // the list to.
        presenter.attachView(this);
        presenter.refreshList();
    }


    @Override
    public void setupView() {
        fragmentComponent.inject(this);
    }
}
