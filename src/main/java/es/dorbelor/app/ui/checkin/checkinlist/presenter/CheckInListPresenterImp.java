/*
 * Main presenter for the check-in list: it forwards loader results to the view with the current
 * user's check-ins moved to the front, and it derives step statuses from the stored CheckIn for a
 * tracker. The constructor subscribes it to the default EventBus and the ON_DESTROY callback
 * unsubscribes it, so a CheckInEvent triggers a reload for as long as the owner lives. addGuest
 * and loadCheckIns only install listeners, and results reach the view through those callbacks.
 */
package es.dorbelor.app.ui.checkin.checkinlist.presenter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import checkin.CheckInListLoader;
import checkin.NewGuestSource;

import es.dorbelor.app.BaseDatos.Models.CheckIn;
import es.dorbelor.app.BaseDatos.Models.Permission;
import es.dorbelor.app.app.eventbus.CheckInEvent;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class CheckInListPresenterImp extends CheckInListPresenter {

    public CheckInListLoader checkInLoader;
    public NewGuestSource guestAddInteractor;
    public PreferencesManager preferencesManager;
    public EventBus eventBus;

    /**
     * Registration is the last step, after every field is set, so an event delivered at once
     * already finds checkInLoader assigned.
     */
    public CheckInListPresenterImp(CheckInListLoader checkInLoader,
                                   NewGuestSource guestAddInteractor, PreferencesManager preferencesManager) {
        eventBus = EventBus.getDefault();
        this.checkInLoader = checkInLoader;
        this.guestAddInteractor = guestAddInteractor;
        this.preferencesManager = preferencesManager;
        eventBus.register(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroyListener() {
        if (eventBus.isRegistered(this)) eventBus.unregister(this);
    }

    public void onEvent(CheckInEvent event) {
        loadCheckIns();
    }

    @Override
    public void addGuest() {
        getView().showProgress();
        guestAddInteractor.setListener(new NewGuestSource.Listener() {
            @Override
            public void onGuestCreated(CheckIn checkIn) {
                getView().dismissProgress();
                getView().onGuestAdded(checkIn);
            }

            @Override
            public void onError() {
                getView().dismissProgress();
                getView().showAddGuestError();
            }
        });
    }

    @Override
    public void loadCheckIns() {
        checkInLoader.setListener(new CheckInListLoader.Listener() {
            @Override
            public void onLoaded(List<CheckIn> checkIns, Date startDate, Date endDate, String tracker, int pageType, Permission permission) {
                if (getView() != null) {
                    // Sorting happens here, so the view always receives this presenter's ordering
                    // rather than the loader's.
                    getView().showCheckIns(sortCheckIns(checkIns), startDate, endDate, tracker, pageType, permission);
                }
            }
        });
    }

    @Override
    public List<Boolean> getStepStatuses(String tracker) {
        // When no CheckIn matches the tracker, every step is reported as true, the same as the
        // electronic-id variant.
        CheckIn checkIn = CheckIn.getByTracker(tracker);

        List<Boolean> steps = new ArrayList<>();
        if (checkIn == null) {
            steps.add(true); //Identification
            steps.add(true);
            steps.add(true); // Selfie
            steps.add(true); // signature
        } else {
            steps.add(isVerifiedStatus(checkIn.getIdentificationStatus())); //Identification
            // Index 1 repeats the identification status, keeping the list four entries long as its
            // readers expect.
            steps.add(isVerifiedStatus(checkIn.getIdentificationStatus()));
            steps.add(isVerifiedStatus(checkIn.getSelfieStatus())); // Selfie
            steps.add(isVerifiedStatus(checkIn.getSignStatus())); // signature

        }
        return steps;
    }

    /**
     * Only 1 and -1 map to true; for example 0 or 2 give false.
     */
    public final boolean isVerifiedStatus(int status) {
        if (status == 1 || status == -1) {
            return true;
        }
        return false;
    }

    // The current user's check-ins come first, the rest follow in sorted order
    public List<CheckIn> sortCheckIns(List<CheckIn> checkIns) {
        // One pass splits the input: entries whose tracker equals the stored current tracker go to
        // receiverCheckIns in input order; all others, including null trackers or every entry when
        // no current tracker is stored, go to sharedCheckIns.
        List<CheckIn> receiverCheckIns = new ArrayList<>();
        List<CheckIn> sharedCheckIns = new ArrayList<>();
        for (CheckIn checkIn : checkIns) {
            if (preferencesManager.getCurrentTracker() != null && checkIn.getTracker() != null && checkIn.getTracker().equals(preferencesManager.getCurrentTracker()))
                receiverCheckIns.add(checkIn);
            else sharedCheckIns.add(checkIn);
        }
        // Only the shared group is sorted, by CheckIn's natural order; with current tracker "me",
        // [B, me, A] becomes [me, A, B] when A orders before B.
        Collections.sort(sharedCheckIns);
        // The returned list is receiverCheckIns extended in place; the input list is not modified,
        // and an empty input gives an empty result.
        receiverCheckIns.addAll(sharedCheckIns);
        return receiverCheckIns;
    }
}
