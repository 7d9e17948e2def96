/*
 * Registers the current tracker and, depending on the result, updates the loader view or
 * navigates. Annotated lifecycle callbacks keep isResumed in step with ON_RESUME and ON_PAUSE, and
 * every view update or navigation step checks it, so results that arrive while paused are dropped.
 * The failure bookkeeping in the general error branch runs either way. setTracker has to be called
 * before startLoading, or the empty default is registered.
 */
package es.dorbelor.app.ui.loader.presenter

import android.os.Handler
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import app.navigation.Navigator

import es.dorbelor.app.BaseDatos.Models.Permission
import es.dorbelor.app.app.manager.preferences.PreferencesManager

import app.tracker.ErrorCode
import app.tracker.TrackerRegistrar

import app.tracker.TrackerRepository

import notification2.Notifier

class LoaderPresenterImp(
        private val navigator: Navigator,
        private val loadReservation: TrackerRegistrar,
        private val sharedPreferencesManager: PreferencesManager,
        private val trackerRepository: TrackerRepository,
        private val soundManager: Notifier
) : LoaderPresenter() {

    /**
     * Empty until setTracker stores a value.
     */
    private var tracker = ""
    private var isResumed = false
    /**
     * Read from preferences on every access, so the check in onError always sees the latest stored
     * count.
     */
    private val timesBluetoothPermissionsDenied: Int
        private get() {
            Log.d("getTimesBluetoothPe", sharedPreferencesManager.timesBluetoothPermissionsDenied.toString())
            return sharedPreferencesManager.timesBluetoothPermissionsDenied
        }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    internal fun onPauseListener() {
        isResumed = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    internal fun onResumeListener() {
        isResumed = true
    }

    /**
     * Called after the one-second delay in resetCounters. isResumed is checked again because the
     * screen may have paused during the wait.
     */
    private fun finishDelayedStart() {
        if (isResumed) {
            navigator.openInfo(true)
            sharedPreferencesManager.setShowTerms(false)
        }
    }

    override fun startLoading()  {
        loadReservation.registerTracker(tracker, object : TrackerRegistrar.RegistrationListener {
            override fun onSuccess() {
                if (isResumed) {
                    soundManager.playSound()
                    getView()?.showUserInfo()
                }
            }

            override fun onFailure() {
                if (isResumed) {
                    getView()?.showKeysInfo()
                }
            }

            override fun onError(message: String, code: Int) {
                // Only the first permission-denied error opens the permission screen. Example: the
                // counter goes from 0 to 1, so a second such error falls into the general branch.
                // The counter is only increased while resumed, so a denial that arrives while
                // paused leaves it at 0 and does nothing.
                if (code == ErrorCode.SOLLAVIA_ERROR_NOT_PERMISSION.code && timesBluetoothPermissionsDenied == 0) {
                    if (isResumed) {
                        sharedPreferencesManager.setTimesBluetoothPermissionsDenied(sharedPreferencesManager.timesBluetoothPermissionsDenied + 1)
                        navigator.openBluetoothPermission()
                    }
                } else {
                    sharedPreferencesManager.setContadorFallos(sharedPreferencesManager.getContadorFallos() + 1)
                    sharedPreferencesManager.setTempTries(System.currentTimeMillis())
                    // Deletes every stored tracker that has no Permission, so the emptiness check
                    // below counts only trackers that have one.
                    val listaTrackers = trackerRepository.trackers
                    for (t in listaTrackers) {
                        if (Permission.getPermissionByTracker(t) == null) {
                            trackerRepository.delete(t)
                        }
                    }
                    if (isResumed) {
                        getView()?.showError(message, code)
                        // After showing the error, go on to registration or to the main screen
                        Handler().postDelayed({
                            if (isResumed) {
                                if (trackerRepository.isEmpty()) {
                                    navigator.openRegister(false)
                                } else {
                                    navigator.openMain()
                                }
                            }
                        }, 7000)
                    }
                }
            }

            override fun onFinished() {
                if (isResumed) {
                    getView()?.onLoadingFinished()
                }
            }
        })
    }

    override fun resetCounters() {
        sharedPreferencesManager.setContadorFallos(0)
        sharedPreferencesManager.setTimesBluetoothPermissionsDenied(0)
        if (isResumed) {
            // Delays the info screen by 1000 ms. Nothing is scheduled when paused, but both
            // counters are still reset to 0.
            Handler().postDelayed({ finishDelayedStart() }, 1000.toLong())
        }
    }

    override fun setTracker(tracker: String) {
        this.tracker = tracker
    }

    companion object
}
