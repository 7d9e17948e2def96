/*
 * Presenter variant that passes loaded check-ins to the view in loader order and reports every
 * check-in step as true. Its collaborators are public fields that are not assigned anywhere in
 * this class. addGuest and loadCheckIns each install a listener on the matching collaborator, and
 * the view is reached later through those callbacks. A CheckInEvent arriving on the bus repeats
 * loadCheckIns.
 */
package es.dorbelor.app.ui.checkin.checkinlist.presenter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import checkin.CheckInListLoader;
import checkin.NewGuestSource;

import es.dorbelor.app.BaseDatos.Models.CheckIn;
import es.dorbelor.app.BaseDatos.Models.Permission;
import es.dorbelor.app.app.eventbus.CheckInEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CheckInListPresenterElectronicId extends CheckInListPresenter {
    public CheckInListLoader checkInLoader;
    public NewGuestSource guestAddInteractor;
    public EventBus eventBus;

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroyListener() {
        // The isRegistered guard lets destroy run whether or not this instance was ever subscribed
        // to the bus.
        if (eventBus.isRegistered(this)) eventBus.unregister(this);
    }

    /**
     * Any CheckInEvent, whatever it carries, triggers a full reload.
     */
    public void onEvent(CheckInEvent event) {
        loadCheckIns();
    }

    @Override
    public void addGuest() {
        // Progress is shown before the listener is set, and both callbacks dismiss it, so one of
        // them has to fire for the dialog to close.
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
                // The view may be detached by the time the loader answers; in that case the result
                // is dropped.
                if (getView() != null) {
                    getView().showCheckIns(checkIns, startDate, endDate, tracker, pageType, permission);
                }
            }
        });
    }

    @Override
    public List<Boolean> getStepStatuses(String tracker) {
        // The tracker is ignored and four true entries are returned; the fragment's analytics read
        // indices 0, 2 and 3, so the length has to stay four.
        List<Boolean> steps = new ArrayList<>();
        steps.add(true); // Identification
        steps.add(true);
        steps.add(true); // Selfie
        steps.add(true); // signature
        return steps;
    }

}
