/*
 * Shows a full-screen loading screen while LoaderPresenter loads data, and turns the presenter's
 * callbacks into text, animation and error states on one view binding. onCreate reads an optional
 * "tracker" string from the launching intent, attaches itself to the presenter and starts loading.
 * The presenter then reports progress through showUserInfo, showKeysInfo, onLoadingFinished or
 * showError. The keep-screen-on flag is added at creation and only cleared in onLoadingFinished.
 */
package es.dorbelor.app.ui.loader.view

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import app.base.BaseActivity
import com.example.lockup.databinding.LoaderLayoutBinding
import com.staymyway.app.R
import app.tracker.ErrorCode
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager
import es.dorbelor.app.ui.loader.presenter.LoaderPresenter
import javax.inject.Inject
import loader.LoaderView

class LoaderActivity : BaseActivity(), LoaderView {

    @Inject
    lateinit var presenter: LoaderPresenter

    @JvmField
    var hasApartments: Boolean = false

    /**
     * Nullable so onDestroy can drop the view references; getBinding asserts it is non-null.
     */
    private var binding: LoaderLayoutBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoaderLayoutBinding.inflate(layoutInflater)
        setContentView(getBinding().root)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Missing extras or a missing key both give an empty tracker string.
        val tracker: String = if (intent.extras != null) {
            intent.extras!!.getString("tracker", "")
        } else ""

        // The view is attached before startLoading so it is registered before loading begins.
        presenter.attachView(this)
        presenter.setTracker(tracker)
        presenter.startLoading()

        // The pulse stays on tvInfo until onLoadingFinished, showEndpointError or the generic
        // error branch clears it; the permission error path leaves it running.
        val pulse = AnimationUtils.loadAnimation(this, R.anim.fade_pulse)
        getBinding().tvInfo.animation = pulse
        getBinding().tvInfo.text = resources.getString(R.string.loader_info_booking)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun getRootView(): View = getBinding().container
    override fun setupContent() {
        component.inject(this)
    }

    override fun onLoadingFinished() {
        getBinding().tvInfo.clearAnimation()
        getBinding().tvInfo.visibility = View.INVISIBLE
        presenter.resetCounters()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun isLightStatusBar(): Boolean = false

    /**
     * Two error codes get dedicated screens and every other code gets the generic one. For
     * example, any other code with a message containing "TRACKED_ALREADY_USE" shows the generic
     * title plus tracker_already_use, while other messages leave tvMsg unchanged. Every path then
     * stops the loading animation, shows the error icon and saves hasApartments.
     */
    override fun showError(message: String, errorCode: Int) {
        val binding = getBinding()
        when (errorCode) {
            ErrorCode.SOLLAVIA_ERROR_NOT_PERMISSION.code -> {
                showPermissionError(binding)
            }

            ErrorCode.NOT_REGISTER_ENDPOINT_ERROR.code -> {
                showEndpointError(binding)
            }

            else -> {
                binding.tvInfoSubtitle.visibility = View.GONE
                binding.tvInfo.clearAnimation()
                binding.tvInfo.setText(R.string.loader_error_loading)
                if (message.contains("TRACKED_ALREADY_USE")) {
                    binding.tvMsg.setText(R.string.tracker_already_use)
                }
            }
        }

        hideLoadingAnimation(binding)
        SharedPreferencesManager.get(this).setApartments(hasApartments)
    }

    override fun showUserInfo() {
        getBinding().tvInfo.text = resources.getString(R.string.loader_info_user)
    }

    override fun showKeysInfo() {
        getBinding().tvInfo.text = resources.getString(R.string.loader_info_keys)
    }

    /**
     * Throws if called before onCreate sets the binding or after onDestroy clears it.
     */
    fun getBinding(): LoaderLayoutBinding = binding!!

    fun hideLoadingAnimation(binding: LoaderLayoutBinding) {
        with(binding) {
            lavLoading.cancelAnimation()
            lavLoading.visibility = View.GONE
            ivErrorLoading.visibility = View.VISIBLE
        }
    }

    fun showPermissionError(binding: LoaderLayoutBinding) {
        val titleMsg = when {
            // API level 31 and above get the Bluetooth texts and older levels the location texts.
            // Each branch sets tvMsg as a side effect and yields the title, while the subtitle is
            // the same string in both cases.
            Build.VERSION.SDK_INT >= 31 -> {
                binding.tvMsg.text =
                    resources.getString(R.string.msg_tutorial_step_permission_bluetooth_active)
                resources.getString(R.string.title_tutorial_sollavia_error_bluetooth)
            }

            else -> {
                binding.tvMsg.text =
                    resources.getString(R.string.msg_tutorial_step_permission_active)
                resources.getString(R.string.title_tutorial_sollavia_error_location)
            }
        }

        binding.tvInfo.text = titleMsg
        binding.tvInfoSubtitle.text = resources.getString(
            R.string.title_tutorial_setp_permission_bluetooth_active
        )
        binding.tvInfoSubtitle.visibility = View.VISIBLE
    }

    fun showEndpointError(binding: LoaderLayoutBinding) {
        with(binding) {
            tvInfoSubtitle.visibility = View.GONE
            tvInfo.clearAnimation()
            tvInfo.setText(R.string.loader_error_loading)
            tvMsg.setText(R.string.error_loading_register_endpoint)
        }
    }
}
