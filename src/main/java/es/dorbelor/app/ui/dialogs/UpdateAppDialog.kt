/*
 * Bottom sheet asking the user to update the app; each button passes its choice to a callback,
 * true for update and false for no. With the "forceUpdate" argument the sheet cannot be cancelled
 * and the no button is hidden, leaving update as the only button. show swallows the
 * IllegalStateException that FragmentManager throws, for example when showing after the host has
 * saved its state.
 */
package es.dorbelor.app.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.FragmentManager
import app.clicks.FragmentBinder
import app.clicks.setDebouncedClickListener
import com.activeandroid.util.Log
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.staymyway.app.R

class UpdateAppDialog : BottomSheetDialogFragment() {

    private lateinit var btnNo: Button
    private lateinit var btnUpdate: Button

    /**
     * Must be set through setOnClickUpdate before the user taps; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onClickUpdate: (Boolean) -> Unit

    private var forceUpdate: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FragmentBinder.register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_update_app, container, false)
        FragmentBinder.bind(this)

        btnNo = view.findViewById<Button>(R.id.btn_no)
        btnUpdate = view.findViewById<Button>(R.id.btn_update)

        // A missing argument means the update is optional.
        forceUpdate = arguments?.getBoolean("forceUpdate") ?: false

        if (forceUpdate) {
            // Blocks closing by back press or by a tap outside the sheet.
            isCancelable = false
            btnNo.visibility = View.GONE
        }

        // Neither button dismisses the sheet; closing is left to the callback.
        btnNo.setDebouncedClickListener { onClickUpdate(false) }
        btnUpdate.setDebouncedClickListener { onClickUpdate(true) }

        return view
    }

    fun setOnClickUpdate(onClickUpdate: (Boolean) -> Unit) {
        this.onClickUpdate = onClickUpdate
    }

    override fun show(manager: FragmentManager, tag: String?) {  // Custom show method
        try {
            super.show(manager, tag)  // Call the original show method
        } catch (e: IllegalStateException) {
            // The sheet is then simply not shown.
            Log.d("UpdateAppDialog", "Exception", e)  // Log the exception instead of crashing
        }
    }
}
