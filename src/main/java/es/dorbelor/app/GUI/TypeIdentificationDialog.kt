/*
 * Dialog fragment whose whole view is a list of identity document types for one country code.
 * newInstance stores the code in the arguments bundle, onCreateView reads it back to build the
 * adapter, and each tap in the adapter passes the chosen type as a string to the listener the host
 * set.
 */
package es.dorbelor.app.GUI

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import identification.IdentificationTypeAdapter

/**
 * Lets the guest pick the identity document type offered for the chosen country.
 */
class TypeIdentificationDialog : DialogFragment() {

    /**
     * Null until the host calls setOnTypeSelectedListener; taps before then do nothing.
     */
    private var onTypeSelected: ((String) -> Unit)? = null

    fun setOnTypeSelectedListener(listener: (String) -> Unit) {
        onTypeSelected = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // A missing argument becomes an empty code instead of null.
        val adapter = IdentificationTypeAdapter(context, arguments?.getString(ARG_CODE_ISO3).orEmpty())
        adapter.setOnClickListener { onTypeSelected?.invoke(it) }
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        return list
    }

    companion object {
        private const val ARG_CODE_ISO3 = "codeISO3"

        @JvmStatic
        fun newInstance(codeISO3: String): TypeIdentificationDialog {
            val dialog = TypeIdentificationDialog()
            // Kept in the arguments bundle, which the system restores when it recreates the
            // fragment.
            dialog.arguments = Bundle().apply { putString(ARG_CODE_ISO3, codeISO3) }
            return dialog
        }
    }
}
