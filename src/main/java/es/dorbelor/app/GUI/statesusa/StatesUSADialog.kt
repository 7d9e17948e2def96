/*
 * Dialog fragment whose whole view is a list of US states from StateAdapter. A tap on a row passes
 * that state to the listener set through setOnStateSelectedListener; with no listener set, taps do
 * nothing.
 */
package es.dorbelor.app.GUI.statesusa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.states.StateAdapter
import app.states.StateUSA

/**
 * Lets the guest pick the US state of a driver license.
 */
class StatesUSADialog : DialogFragment() {

    private var onStateSelected: ((StateUSA) -> Unit)? = null

    fun setOnStateSelectedListener(listener: (StateUSA) -> Unit) {
        onStateSelected = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val adapter = StateAdapter(context)
        // The lambda reads the field at tap time, so a listener set after onCreateView still
        // receives taps.
        adapter.setOnItemClickListener { onStateSelected?.invoke(it) }
        return RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
    }
}
