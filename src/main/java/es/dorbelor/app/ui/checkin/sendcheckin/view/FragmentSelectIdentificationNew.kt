/*
 * Lets the user choose a country, a document type and, for a USA driver license, a US state before
 * check-in continues. When the view is created it shows the building's conditions sheet, fills in
 * a default country and keeps Continue disabled until a document type is picked from
 * TypeIdentificationDialog. That pick enables Continue and shows or hides the state row by
 * rewiring ConstraintSet links. Continue starts CheckInAnimationDialog and calls continueCallback
 * at once. The listener gets the document code, country name and state code only when that dialog
 * is dismissed. Continue does nothing until setContinueCallback has supplied a callback.
 */
package es.dorbelor.app.ui.checkin.sendcheckin.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import com.bumptech.glide.Glide
import com.example.lockup.databinding.CheckinSelectCountryBinding
import com.staymyway.app.R

import app.clicks.setDebouncedClickListener
import identification.CheckinCallback
import identification.ResumeCallback
import app.readerinfo.ReaderInfo
import selection.SelectionMode
import app.states.StateUSA
import app.util.Utilities

import es.dorbelor.app.BaseDatos.Models.Building
import es.dorbelor.app.GUI.Registrar.CountryPicker.CountryPicker
import es.dorbelor.app.GUI.TypeIdentificationDialog
import es.dorbelor.app.GUI.statesusa.StatesUSADialog
import es.dorbelor.app.app.base.FragmentChild
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager
import es.dorbelor.app.common.delegate.FragmentViewBindingDelegate
import es.dorbelor.app.ui.bottomsheet.BottomSheetConditions
import es.dorbelor.app.ui.custom.dialog.ErrorRestartDialog
import es.dorbelor.app.ui.dialogs.CheckInAnimationDialog

class FragmentSelectIdentificationNew : FragmentChild()
{
    private val bindingDelegate =
        FragmentViewBindingDelegate(this, CheckinSelectCountryBinding::class.java)
    private val binding by bindingDelegate

    private var listener: SelectionListener? = null
    private var resumeCallback: ResumeCallback? = null
    private var continueCallback: CheckinCallback? = null

    /**
     * Set to false on the first accepted Continue and set back to true only in onResume, so later
     * taps are ignored until the fragment resumes again.
     */
    private var canContinue: Boolean = true //para limitar un click por vez

    /**
     * Starts as the default country and is replaced on each picker selection; if it stays null,
     * onTypeClicked returns without opening a dialog.
     */
    private var country: ReaderInfo? = null
    /**
     * Stays null until a state is picked; onSelected then receives an empty string in its place.
     */
    private var state: StateUSA? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.checkin_select_country, container, false)
    }

    override fun onResume()
    {
        super.onResume()
        // resumeCallback is notified before canContinue is reopened.
        resumeCallback?.onResumed()
        canContinue = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // The conditions sheet shows only when a building matches the current tracker; its back
        // action runs goBack.
        showConditions()

        // Chooses whether the title names the host or the reception.
        val apartments = SharedPreferencesManager.get(requireActivity()).isApartments()

        with(binding)
        {
            tvTitleTypeDoc.text = requireActivity().getString(
                R.string.msg_select_type_doc,
                requireActivity().getString(if (apartments) R.string.anfitrion else R.string.reception)
            )

            hideStateUsa() //oculto textView para estados de usa a menos que se confirme Driver License

            country = Utilities.getDefaultCountry(activity)

            tvCountry.text = country?.code

            Glide.with(requireActivity()).load(country?.level).into(ivFlagCountry)

            llCountry.setDebouncedClickListener {
                onCountryClicked()
            }

            llTypeDoc.setDebouncedClickListener {
                onTypeClicked()
            }

            // Only a document type selection enables Continue.
            btContinue.isEnabled = false
            btContinue.setDebouncedClickListener {
                onContinueClicked()
            }
        }
    }

    private fun onCountryClicked()
    {
        val countryPicker = CountryPicker().apply {
            setOnCountrySelectedListener { onCountrySelected(it, this) }
        }
        // Uses the parent fragment manager, so nothing is shown when it is null.
        fragmentManager?.run { countryPicker.show(this, "countryPicker") }
    }

    private fun onCountrySelected(p: ReaderInfo, countryPicker: CountryPicker)
    {
        with(binding)
        {
            tvCountry.text = p.code
            Glide.with(requireActivity()).load(p.level).into(ivFlagCountry)
        }
        country = p

        countryPicker.dismissAllowingStateLoss()
    }

    /**
     * Maps the displayed label back to a numeric code by comparing it with the localized strings,
     * e.g. the passport label gives 3, which later turns on passport mode; the placeholder gives
     * -1 and any other text gives 0.
     */
    private fun getDocumentCode(s: String): Int = when (s)
    {
        resources.getString(R.string.residence_permit) -> 1      //tarjeta de residencia
        resources.getString(R.string.passport) -> 3  //pasaporte
        resources.getString(R.string.driver_license) -> 2      //licencia de conduccion
        resources.getString(R.string.msg_select_document) -> -1
        else -> 0
    }

    private fun onTypeClicked()
    {
        val selectedCountry = country ?: return

        // With no building for the current tracker, a restart dialog is shown and no type dialog
        // opens.
        Building.getByTracker(
            SharedPreferencesManager.get(requireActivity()).getCurrentTracker()
        ) ?: run {
            ErrorRestartDialog.newInstance(
                requireContext(),
                getString(R.string.title_dialog_restart_app),
                getString(R.string.msg_dialog_restart_app)
            ).show(childFragmentManager, "showDialogRestartError")
            return
        }

        val typeIdentificationDialog =
            TypeIdentificationDialog.newInstance(selectedCountry.description)
        typeIdentificationDialog.setOnTypeSelectedListener {
            with(binding)
            {
                tvIdentification.setText(it)
                btContinue.isEnabled = true
                // Shows the state row only for a country described as "USA" together with the
                // driver license label; any other type hides it.
                when (country?.description == "USA" && it == requireActivity().getString(R.string.driver_license))
                {
                    true -> showStateUsa()
                    false -> hideStateUsa()
                }
            }
            typeIdentificationDialog.dismissAllowingStateLoss()
        }

        childFragmentManager.run { typeIdentificationDialog.show(this, "dialogIdentification") }
    }

    private fun onContinueClicked()
    {
        if (canContinue && continueCallback != null)
        {
            canContinue = false
            // The shown label is what getDocumentCode later turns into the code passed to the
            // listener.
            val typeDoc = binding.tvIdentification.text.toString()

            showCheckInAnimation(typeDoc)
            // onContinue runs straight away with null; the listener fires only after the animation
            // dialog is dismissed.
            continueCallback!!.onContinue(null)
        }
    }

    private fun showCheckInAnimation(typeDoc: String)
    {

        // Skips the animation, and so the listener call, when the activity is finishing.
        if (!requireActivity().isFinishing)
        {
            val docCode = getDocumentCode(typeDoc)
            val checkInAnimationDialog = CheckInAnimationDialog()
            checkInAnimationDialog.setPassportMode(docCode == 3)
            checkInAnimationDialog.setOnDismissCallback {
                listener?.onSelected(docCode, country?.name.orEmpty(), state?.codeISO2.orEmpty())
            }
            // Added without a tag through an async commit, so the dialog appears after the
            // transaction runs.
            childFragmentManager.beginTransaction().apply {
                add(checkInAnimationDialog, null)
                commit()
            }
        }
    }

    private fun goBack()
    {
        activity?.onBackPressed()
    }

    private fun hideStateUsa()
    {
        with(binding)
        {
            val constraintSet = ConstraintSet()

            constraintSet.clone(clMain)
            // Hidden layout: the type row is linked straight above Continue with a 60-pixel
            // margin.
            constraintSet.connect(llTypeDoc.id, ConstraintSet.BOTTOM, btContinue.id, ConstraintSet.TOP, 60)
            constraintSet.applyTo(clMain)

            // INVISIBLE rather than GONE, so the hidden views still take part in the layout.
            tvTitleStateUsa.visibility = View.INVISIBLE
            llStateUsa.visibility = View.INVISIBLE
        }
    }

    private fun showStateUsa()
    {
        with(binding)
        {
            val constraintSet = ConstraintSet()

            constraintSet.clone(clMain)
            // Shown layout: the type row sits above the state title and the state row sits above
            // Continue.
            constraintSet.connect(llStateUsa.id, ConstraintSet.BOTTOM, btContinue.id, ConstraintSet.TOP)
            constraintSet.connect(llTypeDoc.id, ConstraintSet.BOTTOM, tvTitleStateUsa.id, ConstraintSet.TOP)
            constraintSet.applyTo(clMain)

            tvTitleStateUsa.visibility = View.VISIBLE
            llStateUsa.visibility = View.VISIBLE
            // Each showStateUsa call replaces the click listener instead of adding another.
            llStateUsa.setDebouncedClickListener {
                onStatesClicked()
            }
        }
    }

    private fun onStatesClicked()
    {
        val statesUsaDialog = StatesUSADialog()

        statesUsaDialog.setOnStateSelectedListener {
            // The picked state is kept for onSelected and its flag and name are shown.
            state = it
            Glide.with(requireActivity()).load(it.resId).into(binding.ivFlagState)
            binding.tvNameState.text = it.name

            statesUsaDialog.dismissAllowingStateLoss()
        }

        // Shown on the parent fragment manager, as the country picker is.
        fragmentManager?.let { statesUsaDialog.show(it, "StatesUSADialog") }
    }

    private fun showConditions()
    {
        Building.getByTracker(SharedPreferencesManager.get(requireActivity()).getCurrentTracker())
            ?.apply {

                BottomSheetConditions.newInstance(
                    requireActivity().getString(R.string.data_protection),
                    conditions,
                    SelectionMode.WITH_CHECK_BOX,
                    ::goBack
                ).show(childFragmentManager, "BottomSheetConditions")
            }
    }

    /**
     * The listener set here receives the final selection from the animation dialog's dismiss
     * callback.
     */
    fun setListener(listener: SelectionListener?)
    {
        this.listener = listener
    }

    fun setResumeCallback(resumeCallback: ResumeCallback?)
    {
        this.resumeCallback = resumeCallback
    }

    /**
     * Without this callback, onContinueClicked does nothing.
     */
    fun setContinueCallback(continueCallback: CheckinCallback?)
    {
        this.continueCallback = continueCallback
    }

    /**
     * selected is a getDocumentCode value (-1, 0, 1, 2 or 3); country and state are empty strings
     * when nothing was chosen.
     */
    interface SelectionListener
    {
        fun onSelected(selected: Int, country: String, state: String)
    }


}
