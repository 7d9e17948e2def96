/*
 * Decides where the app goes after the splash. The activity's delayed call to startDelayed hands
 * millis to the database updater, and the lambda it passes asks the view to check the version.
 * checkAppVersion turns the version result into a forced or optional update dialog or
 * navigateToHome, after which the view calls onStart and then handleDeepLink or routeToNextScreen.
 * Both routing paths open main only when a stored tracker qualifies and terms need not be shown,
 * starting the door scan and stopping the Brimeno scan first. Otherwise they open the register or
 * loader screen; the terms flag, apartments flag and last optional-update date live in the
 * preferences manager.
 */
package es.dorbelor.app.ui.splash.presenter

import android.content.Context
import android.net.Uri
import android.util.Log
import app.navigation.Navigator
import database.DatabaseUpdater
import es.dorbelor.app.app.manager.preferences.PreferencesManager
import app.version.VersionControl
import app.user.UserInfoRepository
import analytics.Analytics
import app.tracker.TrackerRepository
import app.brimeno.ble.BrimenoScanListener
import push.PushIdChecker
import lockup.ble.DoorOpener
import app.util.DateUtils
import app.util.Utilities
import app.apartments.ThemeResolver
import java.util.Calendar

class SplashPresenterImp(
    private val navigator: Navigator,
    private val checkPushId: PushIdChecker,
    private val userInfoRepository: UserInfoRepository,
    private val trackerRepository: TrackerRepository,
    private val updateBD: DatabaseUpdater,
    private val sharedPreferencesManager: PreferencesManager,
    private val bluetoothManager: DoorOpener,
    private val brimenoManager: BrimenoScanListener,
    private val versionControl: VersionControl
) : SplashPresenter() {

    companion object {
        private val TAG = SplashPresenterImp::class.java.simpleName
    }

    /**
     * Only triggers the push-id check; the view calls it every time it leaves the splash, just
     * before routing.
     */
    override fun onStart() {
        checkPushId.check()
    }

    override fun routeToNextScreen() {
        val showTerms = sharedPreferencesManager.showTerms()
        // Main opens only when at least one tracker is stored and terms need not be shown; an
        // empty repository or pending terms leads to registration.
        if (!trackerRepository.isEmpty() && !showTerms) {
            // Both scan calls go through the view, so they are skipped when getView() returns
            // null, while navigation still happens.
            getView()?.startDoorScan(bluetoothManager)
            getView()?.stopBrimenoScan(brimenoManager)
            navigator.openMain()
        } else {
            navigator.openRegister(false)
        }
    }

    override fun startDelayed(millis: Int) {
        // The version check starts only when the updater invokes this lambda, not when update
        // returns.
        updateBD.update(millis) {
            getView()?.checkVersion()
        }
    }

    override fun checkAppVersion(context: Context) {
        versionControl.checkVersion(
            applicationName = "EXAMPLEAPP",
            platformName = "ANDROID",
            appVersion = Utilities.getAppVersionCode(context),
            onSend = { restrict, update ->
                when {
                    // When restrict is set, routing continues whether update is true or false, so
                    // no update dialog is ever shown in that case.
                    restrict && update -> getView()?.navigateToHome()
                    restrict && !update -> getView()?.navigateToHome()
                    !restrict && update -> getView()?.showForcedUpdateDialog()
                    // Optional update is offered at most once a day
                    (!restrict && !update) && ((sharedPreferencesManager.dateVersionControl.isEmpty()) || (
                            Utilities.isOlderThanOneDay(sharedPreferencesManager.dateVersionControl))) -> {
                        // The date is stored before the dialog shows, so a launch within a day
                        // fails the age check and falls through to navigateToHome.
                        sharedPreferencesManager.dateVersionControl = DateUtils.formatDateTime(Calendar.getInstance())
                        getView()?.showOptionalUpdateDialog()
                    }
                    (!restrict && !update) && (!Utilities.isOlderThanOneDay(sharedPreferencesManager.dateVersionControl)) -> getView()?.navigateToHome()
                    else -> getView()?.navigateToHome()
                }
            },
            onError = {
                getView()?.navigateToHome()
            }
        )
    }

    override fun openStore(context: Context) {
        navigator.rateApp(context)
    }

    override fun handleDeepLink(deepLink: Uri) {
        val tracker = deepLink.getQueryParameter("tracker")
        // tracker may be null here and is logged before it is checked.
        Analytics.getInstance().logEvent("from_deep_link", "tracker", tracker)

        // The third path segment decides the apartments flag; with two or fewer segments, e.g.
        // "/a/b" giving [a, b], the flag is true.
        val apartments = deepLink.pathSegments.run {
            if (size > 2) ThemeResolver.isApartmentsType(this[2]) else true
        }
        sharedPreferencesManager.isApartments = apartments

        try {
            // A missing (!!) or non-numeric emailsent value throws, is only logged, and leaves
            // emailSent unchanged; the steps below still run.
            userInfoRepository.emailSent = deepLink.getQueryParameter("emailsent")!!.toInt()
        } catch (e: Exception) {
            val message = e.message
            Log.e(TAG, message ?: "")
        }

        // Without a tracker, the link only sets the flags above and goes to registration.
        if (tracker.isNullOrEmpty()) {
            navigator.openRegister(false)
            return
        }
        if (sharedPreferencesManager.showTerms()) {
            // While terms are pending, the tracker is stored before registration opens rather than
            // being checked.
            trackerRepository.add(tracker)
            navigator.openRegister(false)
        } else {
            // A known tracker goes straight to main as in routeToNextScreen; an unknown one opens
            // the loader with that tracker.
            if (trackerRepository.contains(tracker)) {
                getView()?.startDoorScan(bluetoothManager)
                getView()?.stopBrimenoScan(brimenoManager)
                navigator.openMain()
            } else {
                navigator.openLoader(tracker, false)
            }
        }
    }
}
