/*
 * Presenter for an apartment information screen: it asks an ApartmentInfoProvider to load data,
 * caches the values each callback delivers, and forwards formatted values to the view only while
 * one is attached. The navigation actions (dial, map, calendar, messenger or WhatsApp) read those
 * cached fields, so calling them before the callbacks arrive uses the empty or null defaults. From
 * construction until ON_DESTROY it is also registered on the default EventBus, where ImageEventBus
 * events replace the top image.
 */
package es.dorbelor.app.ui.info.presenter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import de.greenrobot.event.EventBus
import app.navigation.Navigator
import app.permission.Dispatcher
import app.util.DateUtils
import app.util.Utilities
import es.dorbelor.app.BaseDatos.Models.Building
import es.dorbelor.app.app.eventbus.ImageEventBus
import es.dorbelor.app.app.manager.preferences.PreferencesManager
import java.io.File
import java.util.Calendar
import apartment.ApartmentInfoProvider

class InfoPresenterImp(
    private val navigator: Navigator,
    private val getApartmentInfo: ApartmentInfoProvider,
    private val preferencesManager: PreferencesManager,
    private val uploadKeyReceived: Dispatcher
) : InfoPresenter() {
    /**
     * Set only by onMapAvailable, not by onInfoLoaded; while it stays empty, openAddressMap does
     * nothing.
     */
    private var address = ""
    private var phone = ""
    /**
     * Both dates stay null until onInfoLoaded runs, and openCheckinDialog passes them to the
     * navigator as they are.
     */
    private var dayIn: Calendar? = null
    private var dayOut: Calendar? = null
    private var location = ""
    private var roomId = 0
    private var hasSharedRoom = false
    private var hasParking = false
    private var hasPool = false
    private val eventBus: EventBus = EventBus.getDefault()
    private var typeCheckin = ""
    /**
     * hasFacebook and hasTutorial decide both the support button's visibility and which app
     * openSocialLink opens.
     */
    private var hasFacebook = false
    private var hasTutorial = false
    private var whatsappId = ""
    private var facebookId = ""

    /**
     * Registration happens at construction, so events can arrive before a view is attached;
     * onEvent then finds no view and drops them.
     */
    init {
        // Registers this presenter so that onEvent receives ImageEventBus events
        eventBus.register(this)
    }

    override fun requestUploadKey() {
        uploadKeyReceived.dispatch()
    }

    override fun openHome() {
        // When no Building matches the current tracker, or all its tutorial features are hidden,
        // the main screen opens instead of the tutorial.
        val mBuilding: Building? = Building.getByTracker(preferencesManager.getCurrentTracker())
        if (mBuilding != null && !mBuilding.areAllTutorialFeaturesHidden()) navigator.openApartmentTutorial(
            preferencesManager.isApartments()
        ) else showDefaultScreen()
    }

    override fun openCheckinDialog() {
        navigator.addToCalendar(dayIn, dayOut, location, roomId)
    }

    override fun openAddressMap() {
        if (address.length > 0) navigator.showAddressOnMap(address)
    }

    override fun dialPhone() {
        navigator.dialPhone(phone)
    }

    override fun showDefaultScreen() {
        navigator.openMain()
    }

    companion object {
        private val TAG: String = InfoPresenterImp::class.java.getSimpleName()
    }

    override fun loadApartmentInfo(hasEntry: Boolean, hasTrackerId: Boolean) {
        // Each callback method checks getView() on its own, so a result that arrives after the
        // view is gone updates the cached fields but draws nothing.
        val callback: ApartmentInfoProvider.ApartmentInfoCallback =
            object : ApartmentInfoProvider.ApartmentInfoCallback() {
                public override fun onInfoLoaded(
                    name: String,
                    roomName: String,
                    roomId: Int,
                    dayIn: Calendar,
                    dayOut: Calendar,
                    location: String,
                    phone: String,
                    room_nights: Boolean,
                    has_parking: Boolean,
                    has_swimming_pool: Boolean,
                    typeCheckin: String,
                    countGuests: Int,
                    numRoom: String,
                    address: String,
                    hasFacebook: Boolean,
                    hasTutorial: Boolean,
                    whatsappId: String,
                    facebookId: String,
                    hourIn: String,
                    hourOut: String
                ) {
                    // The fields are stored before the view is touched, so the presenter's actions
                    // work even when no view is attached.
                    this@InfoPresenterImp.phone = phone
                    this@InfoPresenterImp.dayIn = dayIn
                    this@InfoPresenterImp.dayOut = dayOut
                    this@InfoPresenterImp.location = location
                    this@InfoPresenterImp.roomId = roomId
                    this@InfoPresenterImp.hasSharedRoom = room_nights
                    this@InfoPresenterImp.hasParking = has_parking
                    this@InfoPresenterImp.hasPool = has_swimming_pool
                    this@InfoPresenterImp.typeCheckin = typeCheckin
                    this@InfoPresenterImp.hasTutorial = hasTutorial
                    this@InfoPresenterImp.hasFacebook = hasFacebook
                    this@InfoPresenterImp.whatsappId = whatsappId
                    this@InfoPresenterImp.facebookId = facebookId
                    // Each Calendar is turned into a string by Utilities and then reformatted by
                    // DateUtils into a day-month label for display.
                    getView()?.let {
                        it.showBookingInfo(
                            name,
                            roomName,
                            roomId,
                            DateUtils.formatDayMonth(Utilities.calendarToString(dayIn)),
                            DateUtils.formatDayMonth(Utilities.calendarToString(dayOut)),
                            location,
                            phone,
                            countGuests,
                            numRoom, address, hourIn,
                            hourOut
                        )
                    }
                    getView()?.let {
                        // Visible when either flag is set; for example, hasFacebook false with
                        // hasTutorial true still shows support.
                        it.setSupportVisible(anyOf(hasFacebook, hasTutorial))
                    }
                }

                override fun onMapAvailable(urlMap: String, address: String) {
                    this@InfoPresenterImp.address = address
                    getView()?.let {
                        it.loadMap(urlMap)
                    }
                }

                // When available is true but file is null, neither the image nor the default image
                // is shown.
                override fun onImageAvailable(available: Boolean, file: File?) {
                    if (available) {
                        getView()?.let {
                            file?.let { file ->
                                it.showTopImage(
                                    file
                                )
                            }
                        }
                    } else {
                        getView()?.let {
                            it.showDefaultTopImage()
                        }
                    }
                }
            }
        // Results come back only through the callback, so the cached fields keep their defaults
        // until the provider calls it.
        getApartmentInfo.load(callback);
    }

    override fun openSocialLink() {
        // Traced: both flags true opens Messenger, tutorial alone opens Messenger, and facebook
        // alone or neither opens WhatsApp with whatsappId; in effect hasTutorial alone selects
        // Messenger.
        if (hasFacebook && hasTutorial) {
            navigator.openMessenger(facebookId)
        } else if (hasTutorial && !hasFacebook) navigator.openMessenger(facebookId) else navigator.openWhatsApp(
            whatsappId
        )
    }

    fun anyOf(hasFacebook: Boolean, hasTutorial: Boolean): Boolean {
        return hasFacebook || hasTutorial
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    internal fun onDestroyListener() {
        // The isRegistered check means a second ON_DESTROY call leaves the bus untouched.
        if (eventBus.isRegistered(this)) eventBus.unregister(this)
    }

    /**
     * The greenrobot EventBus of this package delivers posted events to public methods named
     * onEvent, matched by parameter type. A null file falls back to the default top image.
     */
    fun onEvent(eventBus: ImageEventBus) {
        if (eventBus.file != null) {
            getView()?.let {
                it.showTopImage(eventBus.file)
            }
        } else {
            getView()?.let {
                it.showDefaultTopImage()
            }
        }
    }
}
