/*
 * Shows the splash layout and drives the presenter through start-up. onCreate attaches the view
 * and posts a 1.5 s runnable that calls startDelayed. The presenter calls back checkVersion, and
 * the version result returns as navigateToHome or one of two update dialogs. navigateAfterSplash
 * is the shared exit: it runs onStart, then passes the intent's data URI to handleDeepLink, or
 * calls routeToNextScreen when there is none. presenter is a lateinit that must be injected before
 * onCreate reaches attachView, or that call throws.
 */
package es.dorbelor.app.ui.splash.view

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.staymyway.app.R
import es.dorbelor.app.ui.dialogs.UpdateAppDialog
import es.dorbelor.app.ui.splash.presenter.SplashPresenter
import kotlinx.coroutines.Dispatchers
import app.base.BaseActivity
import app.brimeno.ble.BrimenoScanListener
import od.SplashView
import lockup.ble.DoorOpener
import app.util.Utilities
import app.util.runOnDispatcher

class SplashScreenActivity : BaseActivity(), SplashView {

    lateinit var presenter: SplashPresenter
    private lateinit var clMain: ConstraintLayout
    /**
     * 1500 ms pass before startDelayed is called, and startDelayed is then given 300 on its own.
     */
    private val delayMillis = 1500L
    private lateinit var mDelayHandler: Handler
    /**
     * Kept as one instance so onDestroy can remove exactly this pending callback.
     */
    private val delayedRunnable = Runnable { onDelayElapsed() }

    override fun isLightStatusBar(): Boolean = false

    override fun getRootView(): View = clMain

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_screen)
        clMain = findViewById(R.id.cl_main)
        presenter.attachView(this)
        // The badge update runs on the IO dispatcher and is not awaited; navigation does not wait
        // for it.
        runOnDispatcher({
            Utilities.updateBadge(applicationContext)
        }, Dispatchers.IO)
        // The no-argument Handler binds to the calling thread's looper, the main thread here, so
        // onDelayElapsed runs on the UI thread.
        mDelayHandler = Handler()
        mDelayHandler.postDelayed(delayedRunnable, delayMillis)
    }

    override fun onBackPressed() {
        // disable go back
    }

    override fun setupContent() {
        component.inject(this)
    }

    private fun onDelayElapsed() {
        // If the activity is already finishing when the delay ends, start-up is skipped.
        if (!isFinishing) {
            presenter.startDelayed(300)
        }
    }

    override fun onDestroy() {
        // Removing the pending runnable prevents startDelayed from firing after the activity is
        // destroyed.
        mDelayHandler.removeCallbacks(delayedRunnable)
        super.onDestroy()
    }

    override fun checkVersion() {
        presenter.checkAppVersion(this)
    }

    override fun startDoorScan(doorOpener: DoorOpener?) {
        // A null doorOpener means no scan is started.
        doorOpener?.startScan()
    }

    override fun stopBrimenoScan(brimenoManager: BrimenoScanListener) {
        brimenoManager.onStop()
    }

    override fun navigateToHome() {
        navigateAfterSplash()
    }

    /**
     * Reached from navigateToHome and from declining the optional dialog, so onStart runs on each
     * of those paths.
     */
    private fun navigateAfterSplash() {
        presenter.onStart()
        val deepLink = intent?.data
        if (deepLink != null) {
            presenter.handleDeepLink(deepLink)
        } else {
            presenter.routeToNextScreen()
        }
    }

    override fun showOptionalUpdateDialog() {
        val fragment = UpdateAppDialog()
        // Declining continues routing; accepting only asks the presenter to open the store.
        fragment.setOnClickUpdate { isUpdate ->
            if (isUpdate) {
                presenter.openStore(this@SplashScreenActivity)
            } else {
                navigateAfterSplash()
            }
        }
        val bundle = Bundle()
        bundle.putBoolean("forceUpdate", false)
        fragment.arguments = bundle
        val fragmentManager = supportFragmentManager
        fragment.show(fragmentManager, "UpdateAppDialog")
    }

    override fun showForcedUpdateDialog() {
        val fragment = UpdateAppDialog()
        // Only the accept choice is handled, so this dialog gives no way onward from the splash.
        fragment.setOnClickUpdate { isUpdate ->
            if (isUpdate) {
                presenter.openStore(this@SplashScreenActivity)
            }
        }
        val bundle = Bundle()
        bundle.putBoolean("forceUpdate", true)
        fragment.arguments = bundle
        val fragmentManager = supportFragmentManager
        fragment.show(fragmentManager, "UpdateAppDialog")
    }
}
