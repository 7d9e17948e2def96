/*
 * Shows one booking's apartment details: names, check-in and check-out dates and hours, address,
 * phone, a top image and a map. onCreate binds the views, attaches the activity to the injected
 * presenter, wires debounced click listeners and requests a key upload. Each onResume restarts the
 * shimmer placeholder and asks the presenter to load the apartment info, which arrives back
 * through the InfoView callbacks. Taps are forwarded to presenter methods. A map downloaded from a
 * URL is saved as a PNG in the cache folder under the current tracker's name, so later loads read
 * that file instead.
 */
package es.dorbelor.app.ui.info.view

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.apartments.ThemeResolver
import app.base.BaseActivity
import app.clicks.setDebouncedClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.facebook.shimmer.ShimmerFrameLayout
import com.staymyway.app.R
import contract.InfoView
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager
import es.dorbelor.app.ui.custom.dialog.ConfirmDialog
import es.dorbelor.app.ui.custom.dialog.SystemNotification
import es.dorbelor.app.ui.info.presenter.InfoPresenter
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import javax.inject.Inject
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class InfoActivity : BaseActivity(), InfoView {

    /**
     * ***************************** Variables ************************************
     */
    @Inject
    lateinit var presenter: InfoPresenter
    /**
     * Passed as the first argument to presenter.loadApartmentInfo on every resume.
     */
    private var checkedIn: Boolean = false
    /**
     * ************************* Binding elements ********************************
     */
    private lateinit var clMain: ConstraintLayout
    private lateinit var topImage: ImageView
    private lateinit var toolbarSupport: ImageView
    private lateinit var tvNameRoom: TextView
    private lateinit var tvNameBuilding: TextView
    private lateinit var tvDateCheckIn: TextView
    private lateinit var tvHourCheckIn: TextView
    private lateinit var tvDateCheckOut: TextView
    private lateinit var tvHourCheckOut: TextView
    private lateinit var ivMap: ImageView
    private lateinit var tvAddress: TextView
    private lateinit var tvTelephone: TextView
    private lateinit var btContinuar: Button
    private lateinit var llDateIn: LinearLayout
    private lateinit var llDateOut: LinearLayout
    private lateinit var tvOpenGoogle: TextView
    private lateinit var shimmerViewContainer: ShimmerFrameLayout
    private lateinit var gradientToolbar: View

    override fun isLightStatusBar(): Boolean = true

    /**
     * Returns the bound root layout, so it is only usable after initViews has assigned clMain;
     * reading it earlier throws the lateinit exception.
     */
    override fun getRootView(): View = clMain

    /**
     * ***************************** Base functions ******************************************
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.info_apartment)

        // Views must be bound before attachView and setListeners, because the listeners and any
        // presenter callback write to these lateinit fields.
        initViews()

        presenter.attachView(this)

        setListeners()
        // Requests the key upload once per creation; onActivityResult can request it again after a
        // successful check-in.
        loadPresenterInfo()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Null data or any other request code is ignored. An upload is requested only when the
        // result is RESULT_OK and the checkInOk extra is present and true.
        if (data != null && requestCode == 16) {
            if (resultCode == Activity.RESULT_OK && data.hasExtra("checkInOk") && data.getBooleanExtra("checkInOk", false))
                presenter.requestUploadKey()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun setupContent() {
        component.inject(this)
    }

    override fun onResume() {
        super.onResume()
        // The shimmer runs until loadTopImage stops and hides it, so it restarts on every resume
        // while the info reloads.
        shimmerViewContainer.startShimmer()
        presenter.loadApartmentInfo(checkedIn, ThemeResolver.isApartmentsEnabled(this))
    }

    private fun initViews() {
        clMain = findViewById(R.id.cl_main)
        topImage = findViewById(R.id.top_image)
        toolbarSupport = findViewById(R.id.toolbar_support)
        tvNameRoom = findViewById(R.id.tv_name_room)
        tvNameBuilding = findViewById(R.id.tv_name_building)
        tvDateCheckIn = findViewById(R.id.tv_date_check_in)
        tvHourCheckIn = findViewById(R.id.tv_hour_check_in)
        tvDateCheckOut = findViewById(R.id.tv_date_check_out)
        tvHourCheckOut = findViewById(R.id.tv_hour_check_out)
        ivMap = findViewById(R.id.iv_map)
        tvAddress = findViewById(R.id.tv_address)
        tvTelephone = findViewById(R.id.tv_telephone)
        btContinuar = findViewById(R.id.aceptar_y_continuar)
        tvOpenGoogle = findViewById(R.id.tv_open_google_maps)
        llDateIn = findViewById(R.id.ll_date_in)
        llDateOut = findViewById(R.id.ll_date_out)
        shimmerViewContainer = findViewById(R.id.shimmer_view_container)
        gradientToolbar = findViewById(R.id.gradient_toolbar)
    }

    /**
     * ***************************** Override functions ******************************************
     */

    override fun showBookingInfo(name: String, roomName: String, buildPic: Int, checkInDate: String?, checkOutDate: String?, location: String, phone: String, buildingId: Int, numRoom: String, address: String, hourIn: String, hourOut: String) {
        // Placeholder room names (the waiting-for-assignment and checked-out strings) are drawn at
        // 16 sp, since setTextSize defaults to sp.
        if (roomName == getString(R.string.waiting_for_assigment) || roomName == getString(R.string.checked_out)) {
            tvNameRoom.setTextSize(16f)
        }

        tvNameBuilding.text = name
        tvNameRoom.text = roomName
        // Plus signs become spaces for display, e.g. "Calle+Mayor+5" is shown as "Calle Mayor 5".
        tvAddress.text = address.replace("+", " ")

        // With an empty phone the view is made non-clickable and keeps whatever text it already
        // had.
        if (phone.isEmpty())
            tvTelephone.isClickable = false
        else
            tvTelephone.text = phone

        // Null dates are shown as empty text.
        tvDateCheckIn.text = checkInDate.orEmpty()
        tvDateCheckOut.text = checkOutDate.orEmpty()

        tvHourCheckIn.text = hourIn
        tvHourCheckOut.text = hourOut
    }

    override fun setSupportVisible(visible: Boolean) {
        if (visible) {
            toolbarSupport.visibility = View.VISIBLE
        } else {
            toolbarSupport.visibility = View.GONE
        }
    }

    /**
     * Class.forName succeeds only when the Espresso class is on the classpath, and then nothing is
     * loaded and the shimmer keeps running. The image loads only in the ClassNotFoundException
     * branch.
     */
    override fun showTopImage(buildPicFile: File?) {
        // Images are only loaded when not running under Espresso
        try {
            Class.forName("android.support.test.espresso.Espresso")
        } catch (e: ClassNotFoundException) {
            loadTopImage(buildPicFile)
        }
    }

    /**
     * Uses the same Espresso check as showTopImage, then loads the bundled default picture.
     */
    override fun showDefaultTopImage() {
        try {
            Class.forName("android.support.test.espresso.Espresso")
        } catch (e: ClassNotFoundException) {
            loadTopImage()
        }
    }

    override fun loadMap(urlMap: String) {
        // The tracker value names the cached map, e.g. a tracker of 42 gives cacheDir/map/42.png,
        // so each tracker keeps its own map image.
        val currentTracker = SharedPreferencesManager.get(this).currentTracker
        val dirDestination = File(cacheDir.toString() + "${File.separator}map")
        if (!dirDestination.exists()) {
            // The folder has to exist before saveBitmap's FileOutputStream can create the PNG
            // inside it. The result of mkdirs is not checked.
            dirDestination.mkdirs()
        }

        val mapFile = File(cacheDir.toString() + "${File.separator}map" + "${File.separator}" + "${currentTracker}.png")

        // A cached map is shown directly and never downloaded again.
        if (mapFile.exists()) {
            Glide.with(applicationContext)
                    .load(mapFile)
                    .apply(RequestOptions().centerCrop())
                    .into(ivMap)
        } else {
            // Glide.with(this) ties the download to the activity's lifecycle, while the
            // cached-file branch uses the application context.
            Glide.with(this)
                    .load(urlMap)
                    .apply(RequestOptions().centerCrop())
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                            // Returning false leaves the failure to Glide's normal handling, and
                            // nothing is cached.
                            return false
                        }

                        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            // Only bitmap-backed drawables are written to the cache. Any other
                            // drawable type is shown but downloaded again next time.
                            if (resource is BitmapDrawable) {
                                val bitmap = (resource as BitmapDrawable).bitmap
                                saveBitmap(bitmap, mapFile)
                            }
                            // Returning false lets Glide still set the drawable into ivMap after
                            // the bitmap has been saved.
                            return false
                        }
                    })
                    .into(ivMap)
        }

    }

    /**
     * ************************* Listeners ********************************
     */

    fun setListeners() {
        // The map image and the "open map" text trigger the same action, and so do both date rows.
        // Every listener is debounced against repeated taps.
        ivMap.setDebouncedClickListener { onMapClick() }
        tvOpenGoogle.setDebouncedClickListener { onMapClick() }
        tvTelephone.setDebouncedClickListener { onTelephoneClick() }
        btContinuar.setDebouncedClickListener { onCheckInDetailsClick() }
        llDateIn.setDebouncedClickListener { showReminderDialog() }
        llDateOut.setDebouncedClickListener { showReminderDialog() }
        toolbarSupport.setDebouncedClickListener { clickOpenSupport() }
    }

    private fun clickOpenSupport() {
        presenter.openSocialLink()
    }

    fun onCheckInDetailsClick() {
        presenter.openHome()
    }

    fun onMapClick() {
        presenter.openAddressMap()
    }

    fun onTelephoneClick() {
        presenter.dialPhone()
    }

    /**
     * ****************************** Utility functions **************************************
     */

    fun loadPresenterInfo() {
        presenter.requestUploadKey()
    }

    /**
     * Cancelling does nothing. Accepting asks the presenter to open the check-in dialog. The
     * dialog is shown under the fragment tag "reminder".
     */
    fun showReminderDialog() {
        val conf = ConfirmDialog.createConfirmDialog(getString(R.string.info_add_reminder_title),
                getString(R.string.info_add_reminder_body))
        conf.listener = object : SystemNotification.DialogActionListener {
            override fun onCancelled() {}
            override fun onAccepted() {
                presenter.openCheckinDialog()
            }
        }
        conf.show(this.supportFragmentManager, "reminder")
    }

    /**
     * Stops and hides the shimmer and shows the toolbar gradient before loading. A null file falls
     * back to the bundled apartment_default drawable. The image is center-cropped first and then
     * rounded with a 40-pixel radius and zero margin on the bottom corners only, so the rounding
     * applies to the cropped frame.
     */
    fun loadTopImage(file: File? = null) {
        shimmerViewContainer.stopShimmer()
        shimmerViewContainer.hideShimmer()
        gradientToolbar.visibility = View.VISIBLE
        val requestOptions = RequestOptions.bitmapTransform(
                MultiTransformation(CenterCrop(), RoundedCornersTransformation(40, 0, RoundedCornersTransformation.CornerType.BOTTOM))
        )
        Glide.with(applicationContext)
                .load(file ?: R.drawable.apartment_default)
                .apply(requestOptions)
                .into(topImage)
    }

    /**
     * The quality value of 100 has no effect on PNG, which is lossless. Only FileNotFoundException
     * is caught and printed; any other IOException thrown while writing or closing the stream
     * propagates to the caller.
     */
    private fun saveBitmap(bitmap: Bitmap, mapFile: File) {
        try {
            FileOutputStream(mapFile).use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

    }

}
