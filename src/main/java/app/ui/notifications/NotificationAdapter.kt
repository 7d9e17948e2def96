/*
 * Shows a list of NotificationDevice records in a RecyclerView, one card per record, with its
 * title, message, read state and how long ago it arrived. setItems swaps in a new list and
 * triggers a full rebind. onCreateViewHolder inflates the card and keeps the parent's context, and
 * onBindViewHolder passes that context to the holder along with the whole list. The holder finds
 * its own record by adapter position, colours unread cards, formats the elapsed time as minutes,
 * hours or days, and forwards debounced card clicks to the registered listener as a position.
 */
package app.ui.notifications

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.clicks.setDebouncedClickListener
import app.util.Utilities
import com.staymyway.app.R
import es.dorbelor.app.BaseDatos.Models.NotificationDevice
import java.util.ArrayList
import java.util.Calendar

class NotificationAdapter : RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder>() {

    /**
     * Receives the adapter position of a tapped card.
     */
    interface OnMessageClickListener{
        fun onMessageClick(position: Int)
    }

    /**
     * Assigned in onCreateViewHolder, which RecyclerView calls before binding any holder, so it is
     * set by the time onBindViewHolder reads it.
     */
    private lateinit var mContext: Context
    private var listener: OnMessageClickListener? = null
    private var items: List<NotificationDevice> = ArrayList()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        // The listener is looked up when the click happens, so a listener set after binding still
        // receives clicks; with none set, the click does nothing.
        holder.bind(mContext, items
        ) { listener?.onMessageClick(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        mContext = parent.context
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.cardview_lista_notificaciones, parent, false)
        return NotificationViewHolder(v)
    }

    fun setItems(items: List<NotificationDevice>) {
        this@NotificationAdapter.items = items
        // Replaces the list by reference and rebinds every visible row.
        notifyDataSetChanged()
    }

    fun setOnMessageClickListener(onMessageClickListener: OnMessageClickListener) {
        listener = onMessageClickListener
    }

    class NotificationViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * requireViewById throws if the card layout lacks any of these ids.
         */
        private val cardView: CardView = v.requireViewById(R.id.card_view)
        private val title: TextView = v.requireViewById(R.id.notification_title)
        private val message: TextView = v.requireViewById(R.id.notification_message)
        private val hoursAgo: TextView = v.requireViewById(R.id.notification_hours_ago)
        private val front: RelativeLayout = v.requireViewById(R.id.front)

        companion object {
            private fun handleClick(
                clickListener: (Int) -> Unit,
                holder: NotificationViewHolder,
                view: View
            ) {
                // The position is read when the click happens, not when the card was bound.
                holder.adapterPosition.run { clickListener(this) }
            }
        }


        fun bind(
            context: Context,
            mDataSet: List<NotificationDevice>,
            clickListener: (Int) -> Unit
        ) {
            // Unread records get the highlight colour and read ones get a white background.
            if (!mDataSet.get(adapterPosition).isReadFlag) {
                front.setBackgroundColor(ContextCompat.getColor(context,R.color.help_background_color))

            } else  {
                front.setBackgroundColor(ContextCompat.getColor(context,R.color.white))
            }



            title.text = mDataSet.get(adapterPosition).getTitle()

            message.text = mDataSet.get(adapterPosition).getMessage()
            val l = getElapsedMinutes(mDataSet, adapterPosition)

            // Up to 59 minutes shows minutes, below 1440 shows hours, and anything else shows
            // days; an unparsable timestamp gives 0, which shows as 0 minutes.
            if (l <= 59) {
                hoursAgo.text =
                    context.resources.getQuantityString(
                        R.plurals.minute_ago_notif,
                        l.toInt(),
                        l.toInt()
                    )
            } else if (l < 24 * 60) {
                // Integer division truncates, so 150 minutes gives 2 hours.
                val l1 = l / 60

                hoursAgo.text = context.resources.getQuantityString(
                    R.plurals.hours_ago_notif,
                    l1.toInt(),
                    l1.toInt()
                )
            } else {
                // For example, 3000 minutes gives 2 days.
                val l1 = l / 60 / 24
                hoursAgo.text = context.resources.getQuantityString(
                    R.plurals.days_ago_notif,
                    l1.toInt(),
                    l1.toInt()
                )
            }

            cardView.setDebouncedClickListener {
                handleClick(
                    clickListener,
                    this,
                    it
                )
            }


        }

        // Minutes elapsed since the notification's timestamp, or 0 if it cannot be parsed
        private fun getElapsedMinutes(
            list: List<NotificationDevice>,
            i: Int
        ): Long {
            var d = 0L

            // The record's version string is parsed as the timestamp, and a null result leaves the
            // elapsed time at 0.
            val cal: Calendar? = Utilities.stringToCalendar(list.get(i).version)
            val nc: Calendar = Utilities.getCalendarInDeviceTimeZone()

            if (cal != null) {
                // The millisecond difference is divided down to whole minutes and truncated toward
                // zero.
                d = (nc.time.time - cal.time.time) / 1000 / 60
            }
            return d
        }

        /**
         * Exposes the card's inner layout to callers outside the holder.
         */
        fun getFrontLayout(): RelativeLayout {
            return front

        }
    }
}
