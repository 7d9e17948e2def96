/*
 * Declares the splash presenter contract for a SplashView: start-up, the delayed start, the
 * version check, opening the store, deep-link handling and routing onward.
 */
package es.dorbelor.app.ui.splash.presenter

import android.content.Context
import android.net.Uri
import es.dorbelor.app.app.base.BasePresenter
import od.SplashView

abstract class SplashPresenter : BasePresenter<SplashView>() {
    abstract fun onStart()

    abstract fun routeToNextScreen()

    abstract fun startDelayed(millis: Int)

    abstract fun checkAppVersion(context: Context)

    abstract fun openStore(context: Context)

    abstract fun handleDeepLink(deepLink: Uri)
}
