/*
 * Shows the messages screen. onCreate binds the views, builds the list with click and swipe
 * handling, sets the toolbar and attaches itself to the presenter. Row clicks, left swipes and the
 * mark-all button are forwarded to the presenter, which calls back into showMessages,
 * showEmptyState or showNotificationDialog. The presenter field is filled by component.inject in
 * setupContent and must be set before setupRecyclerView first uses it.
 */
package es.dorbelor.app.ui.messages.view

import app.ui.notifications.NotificationAdapter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.clicks.setDebouncedClickListener
import com.staymyway.app.R
import es.dorbelor.app.BaseDatos.Models.NotificationDevice
import es.dorbelor.app.app.base.BaseToolbarActivityNew
import es.dorbelor.app.ui.dialogs.NotificationDialog
import es.dorbelor.app.ui.messages.presenter.MessagesPresenter
import kotlinx.coroutines.Dispatchers
import messaging.MessagesView
import app.ui.swipe.SwipeCallback
import app.util.Utilities
import app.util.runOnDispatcher

class MessagesActivity : BaseToolbarActivityNew(), MessagesView, SwipeCallback.SwipeListener {

    lateinit var presenter: MessagesPresenter

    private lateinit var appbar: Toolbar
    private lateinit var toolbarMessages: ImageView
    private lateinit var toolbarSupport: ImageView
    private lateinit var markAllRead: TextView

    private lateinit var ivEmptyNotificaciones: ImageView
    private lateinit var notificacionesRecyclerView: RecyclerView
    private lateinit var msgEmptyText: TextView
    private lateinit var llMain: LinearLayout

    /**
     * Nullable, but set in setupRecyclerView before any showMessages call can arrive through
     * attachView.
     */
    private var adapter: NotificationAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_messages)
        bindViews()
        setupRecyclerView()
        configureToolbar()
        presenter.attachView(this)

        // getInt returns 0 when the key is missing, so 0 means the screen was not opened from a
        // notification.
        if (intent != null && intent.extras != null) {
            val bundle = intent.extras!!
            val notificationBuildingId = bundle.getInt("notIdBuilding")
            if (notificationBuildingId != 0) {
                // User selected a Notification, so lets force the current building and tracker from it.
                presenter.selectBuilding(bundle.getInt("notIdBuilding"))
            }
        }

    }

    override fun getTitleText(): String =
        resources.getString(R.string.title_activity_messages)

    override fun getRootView(): View {
        return llMain
    }

    override fun isLightStatusBar(): Boolean =
        false


    override fun setupContent() {
        component.inject(this)
    }

    /**
     * Back goes through the presenter, which opens the main screen, so the system back handling in
     * the base class is not used.
     */
    override fun onBackPressed() = presenter.navigateBack()

    private fun bindViews() {
        appbar = findViewById(R.id.appbar)
        toolbarMessages = findViewById(R.id.toolbar_messages)
        toolbarSupport = findViewById(R.id.toolbar_support)
        markAllRead = findViewById(R.id.mark_all_read)

        ivEmptyNotificaciones = findViewById(R.id.iv_empty_notificaciones)
        notificacionesRecyclerView = findViewById(R.id.notificaciones_recycler_view)
        msgEmptyText = findViewById(R.id.msg_empty_text)

        llMain = findViewById(R.id.ll_main)
    }


    private fun setupRecyclerView() {
        notificacionesRecyclerView.setHasFixedSize(true)

        adapter = NotificationAdapter()
        adapter?.setOnMessageClickListener(object : NotificationAdapter.OnMessageClickListener {
            override fun onMessageClick(position: Int) {
                presenter.onMessageClicked(position)
                // The click may have just saved a message as read, so the badge count is rebuilt
                // off the main thread on the IO dispatcher.
                runOnDispatcher({
                    Utilities.updateBadge(applicationContext)
                }, Dispatchers.IO)
            }
        })
        notificacionesRecyclerView.adapter = adapter

        // Drag directions are 0 and only left swipes are reported, which reach onItemSwiped.
        val swipeCallback = SwipeCallback(0, ItemTouchHelper.LEFT, this)
        val itemTouchHelper = ItemTouchHelper(swipeCallback)
        itemTouchHelper.attachToRecyclerView(notificacionesRecyclerView)

        // This runs before attachView in onCreate; the list appears only through the view the
        // presenter holds when its load callback runs.
        presenter.loadMessages()

        markAllRead.setDebouncedClickListener {
            presenter.markAllAsRead()
            // markAllAsRead does not refresh the view itself, so the button is hidden here right
            // away.
            markAllRead.visibility = View.GONE
        }
    }

    private fun configureToolbar() {
        setSupportActionBar(appbar)
        toolbarMessages.visibility = View.GONE
        toolbarSupport.visibility = View.GONE
    }

    override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int) {
        // Only notification rows can be deleted; the swiped position is used as an index into the
        // presenter's list.
        if (viewHolder is NotificationAdapter.NotificationViewHolder) {
            presenter.deleteMessage(position)
        }
    }

    override fun showMessages(messages: List<NotificationDevice>) {
        // Button visibility is recomputed from the presenter's list on each refresh, e.g. hidden
        // once the last unread row is opened and the list reloads.
        if (presenter.hasUnreadMessages()) {
            markAllRead.visibility = View.VISIBLE
        } else {
            markAllRead.visibility = View.GONE
        }
        ivEmptyNotificaciones.visibility = View.GONE
        notificacionesRecyclerView.visibility = View.VISIBLE
        msgEmptyText.visibility = View.GONE
        adapter?.setItems(messages)
    }

    override fun showNotificationDialog(message: NotificationDevice) {
        val dialog = NotificationDialog()
        dialog.setNotification(message)
        dialog.setDismissCallback {
            // Closing a check-in type message leads to the main screen with check-in through
            // openSupport; other types just close.
            if (message.isCheckinType) {
                presenter.openSupport()
            }
        }
        dialog.show(supportFragmentManager, "NotificationDevice")
    }

    override fun showEmptyState() {
        // Hides the mark-all button as well, since an empty list has nothing unread.
        ivEmptyNotificaciones.visibility = View.VISIBLE
        markAllRead.visibility = View.GONE
        notificacionesRecyclerView.visibility = View.GONE
        msgEmptyText.visibility = View.VISIBLE
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow takes the same path as the back key.
        if (item.itemId == android.R.id.home) {
            presenter.navigateBack()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the back button is set again after returning to this screen.
        setupBackButton()
    }
}
