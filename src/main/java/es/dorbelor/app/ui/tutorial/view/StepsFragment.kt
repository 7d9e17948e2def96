/*
 * Shows one tutorial step: onViewCreated fills the image, title, message and button visibility
 * from the StepInfo under the "STEP" argument, then bindClickListeners wires the buttons through
 * the one-second debounce. The host must set the step tag and continueVisible before the view is
 * created, since they are read only then, and set the listener before any click. Once a button
 * reports to the listener, disableButtons turns all four buttons off so later clicks are ignored.
 */
package es.dorbelor.app.ui.tutorial.view

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.clicks.setDebouncedClickListener
import app.version2.AndroidVersions
import com.example.lockup.databinding.TutorialItemLayoutBinding
import com.staymyway.app.R
import es.dorbelor.app.app.base.FragmentChild
import es.dorbelor.app.common.delegate.FragmentViewBindingDelegate
import permission.PermissionRequester
import tutorial.StepInfo

class StepsFragment : FragmentChild() {

    private val binding by FragmentViewBindingDelegate(this, TutorialItemLayoutBinding::class.java)
    /**
     * Empty by default, which matches neither tag checked in onViewCreated, so the permission
     * button keeps its layout text.
     */
    private var stepTag = ""
    /**
     * Read only in onViewCreated; changing it afterwards does not update btContinuar.
     */
    var continueVisible = false
    private var stepListener: StepActionListener? = null
    /**
     * Must be assigned before a permission result arrives, or the lateinit access throws.
     */
    lateinit var permissionManager: PermissionRequester

    /**
     * onAccepted comes from aceptarYContinuar; onContinued comes from tvLaterCheckIn or
     * btContinuar.
     */
    interface StepActionListener {
        fun onAccepted()
        fun onContinued()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.tutorial_item_layout, container, false)
    }

    override fun setupView() {
        FragmentTracker.track(this)
    }


    /**
     * Passes every permission result straight to permissionManager.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument or one that is not a StepInfo gives null, which skips all view setup
        // below while the click listeners are still bound.
        val stepInfo = arguments?.getSerializable("STEP") as? StepInfo

        stepInfo?.let { info ->
            binding.apply {
                tutorialImage.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(requireActivity(), info.iconRes))
                titleTutorial.text = info.title
                msgTutorial.text = info.message
                if (info.permissionRequired) {
                    // Example: tag "permissionFragment" with isAtLeast(S) true gets the Bluetooth
                    // text; any other tag, or a false check, leaves the button's layout text.
                    if (stepTag == "notificationPermissionFragment" && AndroidVersions.isAtLeast(
                            Build.VERSION_CODES.TIRAMISU
                        )
                    ) {
                        btPermissions.text =
                            requireActivity().getText(R.string.msg_bt_permission_notification)
                    } else if (stepTag == "permissionFragment" && AndroidVersions.isAtLeast(
                            Build.VERSION_CODES.S
                        )
                    ) {
                        btPermissions.text =
                            requireActivity().getText(R.string.msg_bt_permission_bluetooth)
                    }
                }
                // INVISIBLE rather than GONE keeps a hidden control's space in the layout.
                if (!info.laterHidden) tvLaterCheckIn.visibility =
                    View.VISIBLE else tvLaterCheckIn.visibility =
                    View.INVISIBLE

                if (info.acceptVisible) aceptarYContinuar.visibility =
                    View.VISIBLE else aceptarYContinuar.visibility =
                    View.INVISIBLE

                if (info.permissionRequired)  btPermissions.visibility =
                    View.VISIBLE else btPermissions.visibility =
                    View.INVISIBLE


                // Driven by the fragment's own field, not by StepInfo.
                if (this@StepsFragment.continueVisible) btContinuar.visibility =
                    View.VISIBLE else btContinuar.visibility =
                    View.INVISIBLE
            }
        }
        bindClickListeners()
    }

    fun getStepTag(): String = stepTag

    fun setStepTag(myTag: String) {
        stepTag = myTag
    }

    fun setTutorialListener(onClickListener: StepActionListener) {
        stepListener = onClickListener
    }

    /**
     * Each call installs fresh debounced listeners, and because setOnClickListener makes a view
     * clickable, calling this again undoes disableButtons.
     */
    fun bindClickListeners() {
        with(binding) {
            aceptarYContinuar.setDebouncedClickListener {
                val listener = stepListener
                // Copying the listener into a local lets the null check and the call see the same
                // value; the isClickable check drops clicks after disableButtons.
                if (listener != null && this.aceptarYContinuar.isClickable) {
                    listener.onAccepted()
                    this@StepsFragment.disableButtons()
                }
            }

            tvLaterCheckIn.setDebouncedClickListener {
                val listener = stepListener
                if (listener != null && this.tvLaterCheckIn.isClickable) {
                    listener.onContinued()
                    this@StepsFragment.disableButtons()
                }
            }

            btPermissions.setDebouncedClickListener {
                // The permissions button has no action of its own here
            }

            this.btContinuar.setDebouncedClickListener {
                val listener = stepListener
                if (listener != null && this.btContinuar.isClickable) {
                    listener.onContinued()
                    this@StepsFragment.disableButtons()
                }
            }
        }
    }

    /**
     * Only flips isClickable, so visibility stays as set; repeat callbacks stop because each
     * handler checks isClickable first.
     */
    fun disableButtons() {
        with(binding) {
            btContinuar.isClickable = false
            tvLaterCheckIn.isClickable = false
            aceptarYContinuar.isClickable = false
            btPermissions.isClickable = false
        }
    }

}
