/*
 * Shows one tutorial step taken from the serialized "STEP" argument and, for steps with a
 * permission button, requests either notification permissions or location and Bluetooth
 * permissions, chosen by fragmentTag. A tap on the button runs the lambda picked in onViewCreated,
 * which asks permissionManager to request the permissions. System results arrive in
 * onRequestPermissionsResult and are handed to permissionManager. onPermissionsResult turns a
 * result into exactly one granted or denied call on the PermissionListener. The host must set
 * fragmentTag before the view is created and set a listener before any result arrives.
 */
package es.dorbelor.app.ui.login.view

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.example.lockup.databinding.TutorialItemLayoutBinding
import com.staymyway.app.R
import es.dorbelor.app.app.base.FragmentChild
import es.dorbelor.app.common.delegate.FragmentViewBindingDelegate
import javax.inject.Inject
import permission.PermissionGroups
import permission.PermissionRequester
import tutorial.StepInfo
import app.version2.AndroidVersions

class GrantPermissionsFragment : FragmentChild(), PermissionRequester.PermissionResultCallback {

    /**
     * The delegate binds to the view inflated by layout id in onCreateView.
     */
    val binding: TutorialItemLayoutBinding by FragmentViewBindingDelegate(
        this,
        TutorialItemLayoutBinding::class.java
    )

    @Inject
    lateinit var permissionManager: PermissionRequester

    /**
     * Assigned only in onViewCreated, and only for the two recognised tags; the click handler
     * checks isInitialized before calling it.
     */
    lateinit var btnPermissionsClickListener: () -> Unit

    /**
     * Reading it before setPermissionListener has run throws UninitializedPropertyAccessException.
     */
    private lateinit var permissionListener:  PermissionListener

    /**
     * Only "notificationPermissionFragment" and "permissionFragment" select a button action; the
     * empty default leaves the button without one.
     */
    var fragmentTag: String = ""

    interface PermissionListener {
        fun onPermissionsGranted()

        fun onPermissionsDenied()
    }

    private fun requestBluetoothPermissions(){
        // When every permission is already granted, nothing is requested and the listener is never
        // called.
        if (!permissionManager.hasAllPermissions(PermissionGroups.getLocationAndBluetoothPermissions())) {
            requestPermissionsWithCode(PermissionGroups.getLocationAndBluetoothPermissions(), 30)
        }
    }

    private fun requestPermissionsWithCode(permissions: Array<String>, requestCode: Int) {
        permissionManager.requestPermissions(
            this,
            permissions,
            this,
            requestCode
        )
    }

    fun requestNotificationPermission() {
        if (!permissionManager.isPermissionGranted(Manifest.permission.POST_NOTIFICATIONS)) {
            val notificationPermissions = PermissionGroups.getNotificationPermissions()
            // An empty group from PermissionGroups means no request is made and no callback
            // follows.
            if (notificationPermissions.isNotEmpty()) {
                requestPermissionsWithCode(notificationPermissions, 31)
            }
        }
    }

    fun setPermissionListener(listener: PermissionListener) {
        this.permissionListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.tutorial_item_layout, container, false)

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The result is passed to permissionManager, which issued the request in
        // requestPermissionsWithCode.
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a StepInfo argument the layout keeps its defaults and the button gets no click
        // listener.
        val step = arguments?.getSerializable("STEP") as? StepInfo ?: return

        binding.run {
            tutorialImage.setImageDrawable(
                ContextCompat.getDrawable(
                    requireActivity(),
                    step.imageRes()
                )
            )

            titleTutorial.text = step.title()
            msgTutorial.text = step.message()

            if (step.showPermissionButton()) {
                // The notification tag also needs AndroidVersions.isAtLeast(33); below that it
                // matches neither branch, so the button has no action.
                if (fragmentTag == "notificationPermissionFragment" && AndroidVersions.isAtLeast(33)) {
                    btnPermissionsClickListener = { requestNotificationPermission() }
                    btPermissions.text = requireActivity().getText(R.string.msg_bt_permission_notification)
                } else if (fragmentTag == "permissionFragment") {
                    btnPermissionsClickListener = { requestBluetoothPermissions() }
                    // Below 31 the button keeps the text from the layout.
                    if (AndroidVersions.isAtLeast(31)) {
                        btPermissions.text =
                            requireActivity().getText(R.string.msg_bt_permission_bluetooth)
                    }
                }
            }

            tvLaterCheckIn.visibility =
                if (step.hideLaterCheckIn()) View.INVISIBLE else View.VISIBLE

            aceptarYContinuar.visibility =
                if (step.showAcceptButton()) View.VISIBLE else View.INVISIBLE

            btPermissions.visibility =
                if (step.showPermissionButton()) View.VISIBLE else View.INVISIBLE

            btContinuar.visibility = View.VISIBLE

            // A tap does nothing when neither branch above assigned a lambda.
            btPermissions.setOnClickListener {
                if (this@GrantPermissionsFragment::btnPermissionsClickListener.isInitialized) {
                    btnPermissionsClickListener()
                }
            }
        }
    }

    /**
     * All or nothing: if a group had three permissions and two were granted, the listener gets
     * onPermissionsDenied, and so does any other request code. Because && binds tighter than ||,
     * each code is compared only against its own group's size.
     */
    override fun onPermissionsResult(
        requestCode: Int,
        grantedPermissions: List<String>,
        deniedPermissions: List<String>,
        neverAskPermissions: List<String>
    ) {
        // 30: location and Bluetooth request, 31: notification request
        if (requestCode == 30 &&
            grantedPermissions.size == PermissionGroups.getLocationAndBluetoothPermissions().size ||
            requestCode == 31 &&
            grantedPermissions.size == PermissionGroups.getNotificationPermissions().size) {
            permissionListener.onPermissionsGranted()
        } else {
            permissionListener.onPermissionsDenied()
        }
    }

    /**
     * permissionManager is injected here, so this must run before any button tap or permission
     * result.
     */
    override fun setupView() {
        fragmentComponent.inject(this)
    }
}
