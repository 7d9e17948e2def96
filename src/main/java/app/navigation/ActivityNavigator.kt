/*
 * Turns the app's navigation requests into Android intents and starts them from one stored
 * Activity, which callers supply through setActivity before any other call. In-app screens are
 * opened with explicit intents. Several of them add NEW_TASK and CLEAR_TASK flags or finish the
 * current screen, so the launched screen replaces the back stack. Other methods open external
 * targets: maps, the dialer, the calendar, system settings, messaging apps and store pages. Most
 * of those catch ActivityNotFoundException and either log it, ignore it, or fall back to a web
 * store URL.
 */
package app.navigation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract
import android.provider.Settings
import android.util.Log
import app.version2.AppInfo
import com.staymyway.app.R
import es.dorbelor.app.ui.info.view.InfoActivity
import es.dorbelor.app.ui.legalinformation.LegalInformationActivity
import es.dorbelor.app.ui.loader.view.LoaderActivity
import es.dorbelor.app.ui.login.view.RegisterActivity
import es.dorbelor.app.ui.main.view.MainActivity
import es.dorbelor.app.ui.messages.view.MessagesActivity
import es.dorbelor.app.ui.reservation.view.ContainerMyReservation
import es.dorbelor.app.ui.settings.view.SettingsActivity
import es.dorbelor.app.ui.splash.view.SplashScreenActivity
import es.dorbelor.app.ui.tutorial.view.TutorialActivity
import java.util.Calendar

class ActivityNavigator : Navigator {

    /**
     * Launching screen that is set through setActivity and read by most methods here; each launch
     * and finish is made through the ?. operator on it.
     */
    @JvmField
    var activity: Activity? = null

    /**
     * Tries the store app's market scheme first. If no app handles it, the
     * ActivityNotFoundException from openUrl triggers the http store page for the same package id
     * instead.
     */
    fun openMessengerInStore(context: Context?) {
        if (context != null) {
            try {
                openUrl(context, "market://details?id=" + "com.facebook.orca")
            } catch (ex: android.content.ActivityNotFoundException) {
                openUrl(context, "http://play.google.com/store/apps/details?id=" + "com.facebook.orca")
            }
        }
    }

    fun openWhatsAppInStore(context: Context?) {
        if (context != null) {
            try {
                openUrl(context, "market://details?id=" + "com.whatsapp")
            } catch (ex: android.content.ActivityNotFoundException) {
                openUrl(context, "http://play.google.com/store/apps/details?id=" + "com.whatsapp")
            }
        }
    }

    /**
     * Has no try/catch of its own, so ActivityNotFoundException reaches the caller; the store
     * helpers and rateApp rely on that to switch to their web fallback.
     */
    fun openUrl(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun showAddressOnMap(address: String) {
        try {
            // The 0,0 coordinates plus q make the map app search by text; Uri.encode escapes the
            // text, so "Calle Mayor 1" becomes "Calle%20Mayor%201".
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address)))
            activity?.startActivity(intent)
        } catch (ex: android.content.ActivityNotFoundException) {
            Log.e("ActivityNotFound", ex.message ?: "ActivityNotFound")
        }
    }

    override fun dialPhone(phone: String) {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in and does not place the
            // call.
            val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null))
            activity?.startActivity(intent)
        } catch (ex: android.content.ActivityNotFoundException) {
            Log.e("ActivityNotFound", ex.message ?: "ActivityNotFound")
        }
    }

    override fun updateDayCount(count: Int) {
    }

    override fun navigateToCoordinates(latitude: Double, longitude: Double, address: String) {
        try {
            // Latitude 40.4 and longitude -3.7 give "geo:40.4,-3.7?q=" followed by the encoded
            // address.
            val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latitude + "," + longitude + "?q=" + Uri.encode(address)))
            // Restricting the intent to one package means it fails with ActivityNotFoundException,
            // which is logged, when that package is not installed.
            mapIntent.setPackage("com.google.android.apps.maps")
            activity?.startActivity(mapIntent)
        } catch (ex: android.content.ActivityNotFoundException) {
            Log.e("ActivityNotFound", ex.message ?: "ActivityNotFound")
        }
    }

    override fun addToCalendar(startCalendar: Calendar?, endCalendar: Calendar?, location: String, nights: Int) {
        try {
            val intent = Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startCalendar?.timeInMillis)
                    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endCalendar?.timeInMillis)
                    .putExtra(CalendarContract.Events.TITLE, activity?.resources?.getString(R.string.info_calendar_reminder_title, location))
                    .putExtra(CalendarContract.Events.DESCRIPTION, activity?.resources?.getQuantityString(R.plurals.info_days, nights, nights, location))
                    .putExtra(CalendarContract.Events.EVENT_LOCATION, location)

            activity?.startActivity(intent)
        } catch (ex: android.content.ActivityNotFoundException) {
            Log.e("ActivityNotFound", ex.message ?: "ActivityNotFound")
        }
    }

    override fun openRegisterWithMessage(title: String, message: String) {
        val intent = Intent(activity, RegisterActivity::class.java)
        intent.putExtra("GoToTracker", true)
        intent.putExtra("deletedBooking", true)
        intent.putExtra("titleDialog", title)
        intent.putExtra("messageDialog", message)
        // NEW_TASK together with CLEAR_TASK drops the existing back stack, so the register screen
        // becomes the only screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity?.startActivity(intent)
    }

    override fun setActivity(activity: Activity) {
        this.activity = activity
    }

    override fun openBluetoothPermission() {
        val intent = Intent(activity, RegisterActivity::class.java)
        intent.putExtra("GoToBluetoothPermission", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity?.startActivity(intent)
    }

    override fun openMessages() {
        val intent = Intent(activity, MessagesActivity::class.java)
        activity?.startActivity(intent)
    }

    override fun openAppSettings() {
        activity?.let {
            // The package URI has the form "package:<name>", which the app details settings screen
            // uses to pick the app to show.
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", AppInfo.getPackageName(it), null))
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity?.startActivity(intent)
        }
    }

    override fun openLoader(tracker: String, neutral: Boolean) {
        // The launching activity is kept in a local before the start, so it is the one that gets
        // finished afterwards.
        val current = activity
        val intent = Intent(activity, LoaderActivity::class.java)
        intent.putExtra("tracker", tracker)
        intent.putExtra("neutral", neutral)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity?.startActivity(intent)
        current?.finish()
    }

    override fun openMain() {
        startActivityOf(MainActivity::class.java)
    }

    override fun finishActivity() {
        activity?.finish()
    }

    override fun openMessenger(facebookId: String) {
        try {
            if (AppInfo.isPackageInstalled("com.facebook.orca", activity)) {
                val uri = ContentUris.withAppendedId(Uri.parse("fb-messenger://user/"), if (facebookId.isNotEmpty()) facebookId.toLong() else 0.toLong())
                val sendIntent = Intent(Intent.ACTION_VIEW, uri)
                activity?.startActivity(sendIntent)
            } else {
                // Passes the current activity as the context for the store fallback when the
                // package check fails.
                openMessengerInStore(activity)
            }
        } catch (ex: android.content.ActivityNotFoundException) {
        }
    }

    override fun rateApp(context: Context?) {
        if (context != null) {
            try {
                // Same store-app-then-web fallback as the store helpers, but built with this app's
                // own package name.
                openUrl(context, "market://details?id=" + AppInfo.getPackageName(context))
            } catch (ex: android.content.ActivityNotFoundException) {
                openUrl(context, "http://play.google.com/store/apps/details?id=" + AppInfo.getPackageName(context))
            }
        }
    }

    override fun openApartmentTutorial(isApartmentWizard: Boolean) {
        val current = activity
        val intent = Intent(activity, TutorialActivity::class.java)
        intent.putExtra("IS_APARTMENT_WIZARD", isApartmentWizard)
        activity?.startActivity(intent)
        // Finishing after the start removes the previous screen, so back does not return to it.
        current?.finish()
    }

    override fun openDeepLink() {
        val intent = Intent(activity, RegisterActivity::class.java)
        intent.putExtra("GoToDeepLink", true)
        activity?.startActivity(intent)
    }

    override fun openWhatsApp(whatsappId: String) {
        try {
            if (AppInfo.isPackageInstalled("com.whatsapp", activity)) {
                val number = whatsappId.replace("\\+", "").replace(" ", "")
                // The cleaned number is appended as a path segment of the web link. An empty
                // number gives 0.
                val uri = ContentUris.withAppendedId(Uri.parse("https://wa.me/"), if (number.isNotEmpty()) number.toLong() else 0.toLong())
                val sendIntent = Intent(Intent.ACTION_VIEW, uri)
                activity?.startActivity(sendIntent)
            } else {
                openWhatsAppInStore(activity)
            }
        } catch (ex: android.content.ActivityNotFoundException) {
        }
    }

    override fun openLegalInformation() {
        val intent = Intent(activity, LegalInformationActivity::class.java)
        activity?.startActivity(intent)
    }

    override fun openSettings() {
        val intent = Intent(activity, SettingsActivity::class.java)
        activity?.startActivity(intent)
    }

    /**
     * With showTracker, the register screen starts a cleared task. Without it, startActivityOf
     * opens the screen and finishes the current one. Both paths do nothing while activity is null.
     */
    override fun openRegister(showTracker: Boolean) {
        activity?.let {
            if (showTracker) {
                val intent = Intent(activity, RegisterActivity::class.java);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity?.startActivity(intent)
            } else {
                startActivityOf(RegisterActivity::class.java)
            }
        }
    }

    override fun openMyReservation() {
        val intent = Intent(activity, ContainerMyReservation::class.java)
        intent.putExtra("GoToTracker", true)
        // Request code 1000 sends the result to the launching activity's onActivityResult under
        // that code.
        activity?.startActivityForResult(intent, 1000)
    }

    override fun openCheckinTutorial(hasCheckinOpenButton: Boolean) {
        val intent = Intent(activity, TutorialActivity::class.java)
        intent.putExtra("hasCheckinOpenButton", hasCheckinOpenButton)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity?.startActivity(intent)
    }

    override fun openInfo(firstInfo: Boolean) {
        val intent = Intent(activity, InfoActivity::class.java)
        // The stack is cleared only for the first info screen, so later calls open info on top of
        // the current screen and back returns there.
        if (firstInfo) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        intent.putExtra("firstInfo", firstInfo)
        activity?.startActivity(intent)
    }

    override fun openMainWithCheckIn() {
        val current = activity
        val intent = Intent(activity, MainActivity::class.java);
        // Sent as the string "necessary" rather than a boolean, so the receiving screen must read
        // it as a string extra.
        intent.putExtra("checkInNecessary", "necessary")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity?.startActivity(intent)
        current?.finish()
    }

    override fun openNotificationSettings() {
        val intent = Intent()
        // The action and the extra key are given as raw strings instead of Settings constants.
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        intent.putExtra("android.provider.extra.APP_PACKAGE", AppInfo.getPackageName(activity))
        activity?.startActivity(intent)
    }

    /**
     * Opens a screen with no flags and then finishes the launching one. The activity in place when
     * the call starts is the one finished.
     */
    fun startActivityOf(c: Class<*>) {
        val previous = activity
        val intent = Intent(activity, c)
        // Coming from the splash screen, the main screen is asked to sort the bookings
        if (previous is SplashScreenActivity
                && c.simpleName == MainActivity::class.java.simpleName) {
            intent.putExtra("sortBookings", true)
        }
        activity?.startActivity(intent)
        previous?.finish()
    }
}
