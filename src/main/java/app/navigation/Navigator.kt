/*
 * Declares the navigation operations that screens call without depending on how each one is
 * launched.
 */
package app.navigation

import android.app.Activity
import android.content.Context
import java.util.Calendar

/**
 * Implementations need an Activity from setActivity before most of these calls can start anything.
 */
interface Navigator {

    fun showAddressOnMap(address: String)

    fun dialPhone(phone: String)

    fun updateDayCount(count: Int)

    fun navigateToCoordinates(latitude: Double, longitude: Double, address: String)

    fun addToCalendar(startCalendar: Calendar?, endCalendar: Calendar?, location: String, nights: Int)

    fun openRegisterWithMessage(title: String, message: String)

    /**
     * Must be called before the other methods, since the launches are made from the activity
     * stored here.
     */
    fun setActivity(activity: Activity)

    fun openBluetoothPermission()

    fun openMessages()

    fun openAppSettings()

    fun openLoader(tracker: String, neutral: Boolean)

    fun openMain()

    fun finishActivity()

    fun openMessenger(facebookId: String)

    /**
     * Takes its own nullable context instead of using the stored activity, and does nothing when
     * that context is null.
     */
    fun rateApp(context: Context?)

    fun openApartmentTutorial(isApartmentWizard: Boolean)

    fun openDeepLink()

    fun openWhatsApp(whatsappId: String)

    fun openLegalInformation()

    fun openSettings()

    fun openRegister(showTracker: Boolean)

    fun openMyReservation()

    fun openCheckinTutorial(hasCheckinOpenButton: Boolean)

    fun openInfo(firstInfo: Boolean)

    fun openMainWithCheckIn()

    fun openNotificationSettings()
}
