/*
 * Bottom sheet offering hotel room actions. The "visibleClean" and "visibleNotDisturb" arguments
 * decide which of the two buttons is made visible and given a click handler. A tap reports a
 * numeric code to the listener set through setListener: 2 for clean room, 1 for do not disturb.
 * The sheet does not close itself after a tap.
 */
package es.dorbelor.app.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.clicks.FragmentBinder
import app.clicks.setDebouncedClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.staymyway.app.R

class DialogActionsHotel : BottomSheetDialogFragment() {

    private lateinit var btnNotDisturb: ConstraintLayout
    private lateinit var btnCleanRoom: ConstraintLayout

    private var visibleClean = false
    private var visibleNotDisturb = false

    /**
     * May stay null; taps then report nothing.
     */
    private var listener: ActionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // register runs here, before bind is called in onCreateView.
        FragmentBinder.register(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
                R.layout.dialog_actions_hotel,
                container,
                false
        )

        FragmentBinder.bind(this)
        btnNotDisturb = view.findViewById(R.id.btn_not_disturb)
        btnCleanRoom = view.findViewById(R.id.btn_clean_room)

        // Missing arguments give false, so that button is neither shown nor wired.
        visibleClean = arguments?.getBoolean("visibleClean") ?: false
        visibleNotDisturb = arguments?.getBoolean("visibleNotDisturb") ?: false

        if (visibleClean) {
            btnCleanRoom.visibility = View.VISIBLE
            // Code 2 stands for clean room; the listener tells it apart from code 1.
            btnCleanRoom.setDebouncedClickListener { listener?.onAction(2) }
        }

        if (visibleNotDisturb) {
            btnNotDisturb.visibility = View.VISIBLE
            btnNotDisturb.setDebouncedClickListener { listener?.onAction(1) }
        }

        return view
    }

    fun setListener(actionListener: ActionListener) {
        this.listener = actionListener
    }

    companion object {

    }

    /**
     * Implemented by the host to receive the action codes.
     */
    interface ActionListener {
        fun onAction(action: Int)
    }
}
