/*
 * Keeps an in-memory list of notification devices for the messages screen, filled by loadMessages
 * from the source and handed to the attached view through refreshView. Clicking, mark-all and
 * delete change the read or displayed flags on list entries and save them; read changes also post
 * a NotificacionesEventBus on the default bus. The presenter registers on that same bus when it is
 * constructed, so onEvent reloads the list whenever an event's device tracker matches the current
 * tracker. It unregisters on ON_DESTROY.
 */
package es.dorbelor.app.ui.messages.presenter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import es.dorbelor.app.BaseDatos.Models.NotificationDevice
import es.dorbelor.app.BaseDatos.Models.Permission
import es.dorbelor.app.app.eventbus.NotificacionesEventBus
import es.dorbelor.app.app.manager.preferences.PreferencesManager
import de.greenrobot.event.EventBus
import building.BuildingImageActions
import app.navigation.Navigator
import app.notifications.NotificationDevicesSource

class MessagesPresenterImp : MessagesPresenter {

    private val navigator: Navigator
    private val preferencesManager: PreferencesManager
    private val getMessages: NotificationDevicesSource
    private val buildingImagesManager: BuildingImageActions

    /**
     * Working copy of the last loaded messages; positions sent by the view index straight into
     * this list.
     */
    private val currentMessages: ArrayList<NotificationDevice>
    private val eventBus: EventBus = EventBus.getDefault()

    constructor(
        navigator: Navigator,
        sharedPreferencesManager: PreferencesManager,
        getMessages: NotificationDevicesSource,
        buildingImagesManager: BuildingImageActions
    ) {
        currentMessages = ArrayList()
        this.getMessages = getMessages
        this.navigator = navigator
        this.preferencesManager = sharedPreferencesManager
        this.buildingImagesManager = buildingImagesManager

        // Pairs with onDestroyListener; until then this object receives every
        // NotificacionesEventBus posted on the default bus.
        eventBus.register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    internal fun onDestroyListener() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this)
        }
    }

    override fun selectBuilding(buildingId: Int) {
        preferencesManager.currentIdBuilding = buildingId
        // The first permission's tracker becomes the current tracker; a building with no
        // permissions changes only the building id and leaves the previous tracker in place.
        val permissions = Permission.getAllByBuilding(buildingId)
        if (!permissions.isNullOrEmpty()) {
            preferencesManager.setCurrentTracker(permissions[0].trackerId)
        }
    }

    override fun loadMessages() {
        getMessages.loadDevices { devices ->
            currentMessages.clear()
            currentMessages.addAll(devices)
            refreshView()
        }
    }

    override fun openSupport() = navigator.openMainWithCheckIn()

    override fun navigateBack() = navigator.openMain()

    override fun onMessageClicked(position: Int) {
        // Negative positions are ignored, so nothing is shown or saved for them.
        if (position >= 0) {
            val message = currentMessages[position]
            view?.showNotificationDialog(message)
            // Only an unread message is saved and announced; reopening a read one just shows the
            // dialog. The post can reach this presenter's own onEvent and reload the list.
            if (!message.isReadFlag) {
                message.isReadFlag = true
                message.save()
                EventBus.getDefault().post(NotificacionesEventBus(message))
            }
        }
    }

    override fun hasUnreadMessages(): Boolean {
        if (currentMessages.size > 0) {
            for (message in currentMessages) {
                if (!message.isReadFlag) {
                    return true
                }
            }
        }
        return false
    }

    override fun markAllAsRead() {
        if (currentMessages.size > 0) {
            var lastMessage: NotificationDevice? = null
            // Example: three messages with the second and third unread: both are saved,
            // lastMessage ends as the third, and one event is posted for it.
            for (message in currentMessages) {
                if (!message.isReadFlag) {
                    message.isReadFlag = true
                    message.save()
                    lastMessage = message
                }
            }
            EventBus.getDefault().post(NotificacionesEventBus(lastMessage))
        }
    }

    override fun deleteMessage(deletePosition: Int) {
        // The record is kept but marked read and not displayed, then dropped from the in-memory
        // list only.
        val message = currentMessages[deletePosition]
        message.isReadFlag = true
        message.isDisplayedFlag = false
        message.save()
        currentMessages.removeAt(deletePosition)
        refreshView()
    }

    private fun refreshView() {
        if (currentMessages.isEmpty()) {
            view?.showEmptyState()
        } else {
            view?.showMessages(currentMessages)
        }
    }

    /**
     * Null events and events for another tracker are ignored.
     */
    fun onEvent(busEvent: NotificacionesEventBus?) {
        val currentTrackerId = preferencesManager.currentTracker
        if (busEvent != null && currentTrackerId == busEvent.device.tracker) {
            loadMessages()
        }
    }
}
