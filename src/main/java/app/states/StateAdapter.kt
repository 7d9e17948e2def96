/*
 * Shows the US states from Utilities in a RecyclerView, sorted once by name in init, with the
 * adapter acting as its own comparator. Each row shows a name and an image loaded with Glide, and
 * reports taps through a debounced click. The row calls the lambda built in onBindViewHolder. That
 * lambda reads onItemClickListener only at tap time, so a listener set after rows are bound still
 * gets clicks.
 */
package app.states

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.clicks.setDebouncedClickListener
import app.util.Utilities
import com.bumptech.glide.Glide
import com.staymyway.app.R
import java.util.Collections
import java.util.Comparator

class StateAdapter(
    var context: Context
) : RecyclerView.Adapter<StateAdapter.StateViewHolder>(), Comparator<StateUSA> {
    private var states = Utilities.getUsStates(context)

    private var onItemClickListener: ((StateUSA) -> Unit)? = null

    init {
        Collections.sort(states, this)
    }

    override fun getItemCount(): Int {
        return states!!.size
    }

    /**
     * Compares by name only, so two states with the same name sort as equal.
     */
    override fun compare(first: StateUSA?, second: StateUSA?): Int {
        return if (first != null && second != null)
            first.name.compareTo(second.name)
        else -1
    }

    override fun onBindViewHolder(holder: StateViewHolder, position: Int) {
        holder.bind(states) { onItemClickListener?.invoke(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StateViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_state_usa, parent, false)
        return StateViewHolder(view, context, onItemClickListener)
    }

    fun setOnItemClickListener(onClick: (StateUSA) -> Unit) {
        onItemClickListener = onClick
    }

    class StateViewHolder(
        v: View,
        context: Context,
        clickListener: ((StateUSA) -> Unit)?
    ) : RecyclerView.ViewHolder(v) {
        var nameView: TextView = v.findViewById(R.id.tv_name_state)
        var flagView: ImageView = v.findViewById(R.id.iv_state)

        private var context: Context
        private var clickListener: ((StateUSA) -> Unit)?

        init {
            this.context = context
            this.clickListener = clickListener
        }

        /**
         * Looks up the item by adapterPosition, not the bound position, both here and at tap time,
         * so a click resolves the holder's current row.
         */
        fun bind(mDataSet: List<StateUSA>, clickListener: (StateUSA) -> Unit) {
            nameView.text = mDataSet[adapterPosition].name
            Glide.with(context).load(mDataSet[adapterPosition].resId).into(flagView)

            itemView.setDebouncedClickListener {
                clickListener(mDataSet[adapterPosition])
            }
        }
    }
}
