/*
 * Fragment that shows a guest's check-ins and a status message, and opens the check-in step screen
 * for a tapped or newly added guest. On each resume it attaches itself to the presenter and asks
 * for a load; the presenter's callback then rebuilds the layout and adapter and fills them.
 * Opening a step asks the presenter for step statuses, logs them, and hands the tracker plus
 * statuses to CheckInMainFragment through the parent container. presenter2 is a public field that
 * this class reads but never assigns.
 */
package es.dorbelor.app.ui.checkin.checkinlist.view;

import analytics.Analytics;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.staymyway.app.R;

import dialogs.StyledDialog;

import es.dorbelor.app.BaseDatos.Models.CheckIn;
import es.dorbelor.app.BaseDatos.Models.Permission;
import es.dorbelor.app.app.base.BaseContainerFragment;
import es.dorbelor.app.app.base.FragmentChild;
import es.dorbelor.app.ui.checkin.checkinlist.adapter.CheckInAdapter;
import es.dorbelor.app.ui.checkin.checkinlist.presenter.CheckInListPresenter;
import es.dorbelor.app.ui.checkin.sendcheckin.view.CheckInMainFragment;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.apartments.ThemeResolver;

import app.util.GridSpacingDecoration;
import app.util.Utilities;

import views.CheckInListView;

public class CheckInListFragment extends FragmentChild implements CheckInListView {
    @BindView(R.id.rv_check_in_list)
    RecyclerView rvCheckInList;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    public Context context;
    public GridSpacingDecoration itemDecoration;
    public CheckInAdapter adapter;
    public CheckInListPresenter presenter2;
    public StyledDialog progressDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without a parent, so the root's layout_* attributes have no container to
        // resolve against.
        View view = inflater.inflate(R.layout.checkin_list_main, null);

        ButterKnife.bind(this, view);

        // Kept for building dialogs, toasts and strings in the later callbacks.
        context = view.getContext();
        // The spacing value is 100 divided by display density, for example 50 on a density 2.0
        // screen.
        itemDecoration = new GridSpacingDecoration(2, (int) pxToDp(getActivity(), 100), false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view is attached before loading so the loader's callback finds a non-null view; this
        // runs on every resume, so the list reloads each time the fragment returns.
        presenter2.attachView(this);
        presenter2.loadCheckIns();
    }

    public final float pxToDp(final Context context, final float px) {
        // For example, 100 at density 3.0 gives about 33.3.
        return px / context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void setupView() {
        FragmentTracker.track(this);
    }

    @Override
    public void dismissProgress() {
        // Relies on showProgress having built the dialog first; otherwise progressDialog is still
        // null.
        progressDialog.dismiss();
    }

    @Override
    public void showProgress() {
        // Each call builds and shows a new dialog and overwrites the reference, so dismissProgress
        // can reach only the most recent one.
        progressDialog = new StyledDialog.Builder(context)
                .content(R.string.check_in_add_guest_dialog)
                .progress(true, 0)
                .contentColorRes(R.color.text_date_omni)
                .widgetColor(ThemeResolver.getDateTextColor(getContext()))
                .backgroundColor(Color.WHITE)
                .cancelable(false)
                .show();
    }

    @Override
    public void onGuestAdded(CheckIn checkIn) {
        // The new guest is added to the current adapter, then its tracker is opened; a non-empty
        // tracker leads to the step screen.
        adapter.addItem(checkIn);
        openCheckInStep(checkIn.getTracker());
    }

    @Override
    public void showCheckIns(List<CheckIn> checkIns, Date startDate, Date endDate, String tracker, int pageType, Permission permission) {
        // The message is taken from the first check-in only, so the list must not be empty; with
        // CheckInListPresenterImp that entry belongs to the current tracker when one exists.
        updateStatusMessage(checkIns.get(0), permission);
        // Exactly one check-in selects the single-column list; two or more select the two-column
        // grid.
        setupList(checkIns.size() == 1, pageType);
        adapter.setData(checkIns, startDate, endDate, tracker);
    }

    @Override
    public void showAddGuestError() {
        Toast.makeText(context, context.getString(R.string.check_in_add_guest_error), Toast.LENGTH_LONG).show();
    }

    public final void setupList(boolean isElectronicId, int pageType) {
        if (!isElectronicId) {
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
            rvCheckInList.setLayoutManager(layoutManager);
            // Removing before adding keeps the decoration from stacking when showCheckIns runs
            // again on the same RecyclerView.
            if (itemDecoration != null) rvCheckInList.removeItemDecoration(itemDecoration);
            rvCheckInList.addItemDecoration(itemDecoration);
        } else {
            rvCheckInList.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        // A new adapter replaces the old one on every call, so items added earlier through addItem
        // are gone until setData fills this one.
        adapter = new CheckInAdapter(isElectronicId, pageType);
        adapter.setTrackerListener(tracker -> {
            // A tap first clears the back stack, so the step screen is not layered on earlier
            // entries.
            popBackStackAndOpen(tracker);
        });

        rvCheckInList.setAdapter(adapter);
    }

    public final void openCheckInStep(String tracker) {
        if (tracker.isEmpty()) { // Empty tracker: add a new guest
            presenter2.addGuest();
        } else {
            Fragment checkInFragment = new CheckInMainFragment();
            // The same list feeds both the analytics event and the stepsToEdit argument.
            List<Boolean> steps = presenter2.getStepStatuses(tracker);
            sendInitAnalytics(steps);

            Bundle bundle = new Bundle();
            bundle.putString("tracker", tracker);
            bundle.putBooleanArray("stepsToEdit", Utilities.toBooleanArray(steps));
            checkInFragment.setArguments(bundle);
            // With no parent fragment nothing is opened, and a parent of any other type fails the
            // cast.
            BaseContainerFragment fragment = (BaseContainerFragment) getParentFragment();
            if (fragment != null) {
                fragment.replaceChildFragment(checkInFragment, true);
            }
        }
    }

    public final void popBackStackAndOpen(String tracker) {
        // The count is read once up front because popBackStack only queues each pop, so every
        // existing entry gets exactly one pop request.
        final int count = getFragmentManager().getBackStackEntryCount();

        for (int i = 0; i < count; ++i) {
            getFragmentManager().popBackStack();
        }
        openCheckInStep(tracker);
    }

    public final void sendInitAnalytics(List<Boolean> steps) {
        Map<String, String> params = new HashMap<>();
        // Index 1 is skipped; indices 0, 2 and 3 are read, so steps needs at least four entries.
        params.put("identification", String.valueOf(steps.get(0)));
        params.put("selfie", String.valueOf(steps.get(2)));
        params.put("signature", String.valueOf(steps.get(3)));

        Analytics.getInstance().logEvent("init_check_in", params);
    }

    // Step status: 0 pending, 1 not verified, 2 verified
    public final void updateStatusMessage(CheckIn currentCheckIn, Permission permission) {
        // A null permission leaves the current message unchanged.
        if (permission != null) {
            boolean isApartment = permission.isApartment();
            // Checked in priority order: any 0 wins, then any 1, and only when all three equal 2
            // are the permission branches tried; a mix such as -1, 2, 2 sets no message.
            if (currentCheckIn.getIdentificationStatus() == 0 || currentCheckIn.getSelfieStatus() == 0 || currentCheckIn.getSignStatus() == 0) {
                tvMsg.setText(context.getString(R.string.msg_state_pending_checkin,
                        (isApartment) ? context.getString(R.string.anfitrion) : context.getString(R.string.reception)));
            } else if (currentCheckIn.getIdentificationStatus() == 1
                    || currentCheckIn.getSelfieStatus() == 1 || currentCheckIn.getSignStatus() == 1) {
                tvMsg.setText(context.getString(R.string.msg_state_not_verified_checkin,
                        (isApartment) ? context.getString(R.string.anfitrion) : context.getString(R.string.reception)));
            } else if (currentCheckIn.getIdentificationStatus() == 2
                    && currentCheckIn.getSelfieStatus() == 2 && currentCheckIn.getSignStatus() == 2) {
                // Within the all-verified case the first matching reservation state picks the
                // text, and device door names are read only in branches where hasAssignedRoom is
                // true; if no branch matches, tvMsg keeps its previous text.
                if (permission.reservationStarted() && permission.hasAssignedRoom() && isApartment)
                    tvMsg.setText(context.getString(R.string.msg_state_verified_checkin_booking_start_key_enable, permission.getDevice().getDoorTypeName(), permission.getDevice().getDoorName()));
                else if (permission.reservationStarted() && !permission.hasAssignedRoom() && permission.isActive())
                    tvMsg.setText(context.getString(R.string.state_verified_checkin_booking_start_not_room_key_enable, isApartment ? context.getString(R.string.apartment) : context.getString(R.string.room)));
                else if (permission.reservationStarted() && permission.hasAssignedRoom() && !permission.isActive())
                    tvMsg.setText(context.getString(R.string.msg_state_verified_checkin_booking_start_key_disable, permission.getDevice().getDoorTypeName(), permission.getDevice().getDoorName(), isApartment ? context.getString(R.string.anfitrion) : context.getString(R.string.reception)));
                else if (permission.reservationStarted() && !permission.hasAssignedRoom() && !permission.isActive())
                    tvMsg.setText(context.getString(R.string.state_verified_checkin_booking_start_no_room_key_disable, isApartment ? context.getString(R.string.apartment) : context.getString(R.string.room), isApartment ? context.getString(R.string.anfitrion) : context.getString(R.string.reception)));
                else if (permission.reservationBefore() && permission.hasAssignedRoom())
                    tvMsg.setText(context.getString(R.string.msg_state_verified_checkin_booking_before, permission.getDevice().getDoorTypeName(), permission.getDevice().getDoorName()));
                else if (permission.reservationBefore() && !permission.hasAssignedRoom())
                    tvMsg.setText(context.getString(R.string.state_verified_checkin_booking_before_no_room, isApartment ? context.getString(R.string.apartment) : context.getString(R.string.room)));
                else if (permission.reservationFinish())
                    tvMsg.setText(context.getString(R.string.end_reservation));

            }
        }


    }
}
