package es.dorbelor.app.ui.messages.presenter

import es.dorbelor.app.app.base.BasePresenter
import messaging.MessagesView

/**
 * Contract for the message inbox: the actions MessagesActivity hands to its presenter.
 */
abstract class MessagesPresenter : BasePresenter<MessagesView>() {

    abstract fun selectBuilding(buildingId: Int)
    abstract fun loadMessages()
    abstract fun openSupport()
    abstract fun navigateBack()
    abstract fun onMessageClicked(position: Int)
    abstract fun hasUnreadMessages(): Boolean
    abstract fun markAllAsRead()
    abstract fun deleteMessage(deletePosition: Int)
}
