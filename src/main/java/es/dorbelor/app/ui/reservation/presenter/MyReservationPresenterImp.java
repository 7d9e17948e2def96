/*
 * Drives the reservation screen's toolbar and notifications. It forwards navigation requests to a
 * Navigator and reads the current building and tracker from PreferencesManager to decide
 * chat-button visibility and unread counts. It also reacts to notification events from the default
 * EventBus, joining the bus when constructed and leaving it when its lifecycle owner reaches
 * ON_DESTROY. Results go back to the view returned by getView().
 */
package es.dorbelor.app.ui.reservation.presenter;

import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import de.greenrobot.event.EventBus;

import app.navigation.Navigator;

import es.dorbelor.app.BaseDatos.Models.Building;
import es.dorbelor.app.BaseDatos.Models.NotificationDevice;
import es.dorbelor.app.BaseDatos.Models.Permission;
import es.dorbelor.app.app.eventbus.NotificacionesEventBus;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.ui.main.view.MainActivity;

/**
 * Presentador principal de la ventana de reservas
 */
public class MyReservationPresenterImp extends MyReservationPresenter {

    public Navigator view;
    public EventBus eventBus;
    public PreferencesManager preferencesManager;

    /**
     * The presenter is handed to the event bus in the constructor, so onEvent can be called as
     * soon as the object exists; it leaves the bus when its screen is destroyed.
     */
    public MyReservationPresenterImp(Navigator view, PreferencesManager preferencesManager) {
        this.eventBus = EventBus.getDefault();
        this.view = view;
        this.preferencesManager = preferencesManager;
        this.eventBus.register(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroyListener() {
        if (eventBus.isRegistered(this)) eventBus.unregister(this);
    }

    /**
     * Each event gets two independent checks. An unread device arriving while MainActivity is not
     * resumed becomes a popup: onNotificationRemoved if not ready, otherwise
     * onNotificationReceived with the event's title and message. Separately, a device whose
     * tracker equals the stored current tracker refreshes the view, even if already read.
     */
    public void onEvent(NotificacionesEventBus event) {
        if (event != null && !event.getDevice().isReadFlag() && !MainActivity.isResumed) {
            if (!event.isReady()) {
                getView().onNotificationRemoved(event.getDevice());
            } else {
                getView().onNotificationReceived(event.getDevice(), event.getTitle(), event.getMessage());
            }
        }
        if(event!=null && preferencesManager.getCurrentTracker().equals(event.getDevice().getTracker())) {
            getView().onRefresh();
        }
    }

    @Override
    public void setChatButtonVisibility(ImageView toolbarSupport) {
        // If no building matches the stored id, visibility is left unchanged; otherwise the button
        // is hidden only when neither WhatsApp nor Messenger is enabled.
        Building building = Building.getByIdBuilding(preferencesManager.getCurrentIdBuilding());
        if (building != null) {
            if(!building.isWhatsappEnabled()&& !building.isFacebookMessengerEnable()){
                toolbarSupport.setVisibility(View.GONE);
        }else{
                toolbarSupport.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public int getUnreadNotificationCount(){
        Permission currentPermission = Permission.getPermissionByTracker(preferencesManager.getCurrentTracker());
        // Zero when no permission exists for the current tracker; otherwise the count of active
        // unread notifications for that permission's tracker id.
        return currentPermission == null? 0 : NotificationDevice.countAllActiveAndUnreadByTracker(currentPermission.getTrackerId());
    }

    @Override
    public void openInfo() {
        view.openLegalInformation();
    }

    @Override
    public void handleBack() {
        view.openMain();
    }

    @Override
    public void openMessages() {
        view.openMessages();
    }

    @Override
    public void openSupport() {
        // Messenger opens whenever it is enabled, whatever the WhatsApp flag; WhatsApp opens only
        // when Messenger is disabled, and no matching building means nothing opens.
        Building building = Building.getByIdBuilding(preferencesManager.getCurrentIdBuilding());
        if (building != null) {
            if(building.isWhatsappEnabled() && building.isFacebookMessengerEnable()) {
                view.openMessenger(building.getFacebookId());
            }else if (!building.isWhatsappEnabled() && building.isFacebookMessengerEnable()){
                view.openMessenger(building.getFacebookId());
            } else {
                view.openWhatsApp(building.getWhatsappId());
            }
        }
    }
}
