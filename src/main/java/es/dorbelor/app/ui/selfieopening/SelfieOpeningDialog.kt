/*
 * Shows a bottom sheet that watches the camera for a smile, offers a capture button, and passes
 * the picture to CameraViewModel to save and send. In onCreate the sheet begins observing the
 * model's state: SEARCHING shows a nested DialogSendSelfie, and SUCCESS or ERROR ends that
 * dialog's loading. That dialog's Boolean result goes to finishWithResult, which clears the state,
 * calls the callback set through selfieCallback, and closes the sheet. Each onResume builds the
 * camera source if needed and starts the preview, onPause stops the preview, and onDestroy
 * releases the source and the face detector.
 */
package es.dorbelor.app.ui.selfieopening

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity.BOTTOM
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.Button
import androidx.fragment.app.FragmentManager
import com.activeandroid.util.Log
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.staymyway.app.R
import es.dorbelor.app.GUI.mlkit.CameraSourcePreview
import es.dorbelor.app.GUI.mlkit.FaceDetectorController
import es.dorbelor.app.GUI.mlkit.GraphicOverlay
import es.dorbelor.app.GUI.mlkit.SmileDetector
import es.dorbelor.app.ui.dialogs.DialogSendSelfie
import app.camera.CameraViewModel
import app.clicks.FragmentBinder
import app.tasks.CameraSource
import app.util.Utilities
import android.view.LayoutInflater as LayoutInflaterHelper
import androidx.core.content.ContextCompat as ColorCompat
import java.io.File
import java.io.IOException

class SelfieOpeningDialog() : BottomSheetDialogFragment() {

    private lateinit var cameraViewModel: CameraViewModel
    private lateinit var mContext: Context

    /**
     * The system re-creates fragments through the no-argument constructor, so these two values
     * exist only when the sheet is built with this one.
     */
    constructor(cameraViewModel: CameraViewModel, mContext: Context) : this() {
        this.cameraViewModel = cameraViewModel
        this.mContext = mContext
    }

    private var cameraSource: CameraSource? = null
    private lateinit var btSmile: Button
    private var preview: CameraSourcePreview? = null
    private var overlay: GraphicOverlay? = null
    private var animationView: View? = null
    /**
     * This is read in finishWithResult, so selfieCallback must be called before any result can
     * arrive.
     */
    private lateinit var onSelfieCallback: (Boolean) -> Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet that the system re-creates has no camera model and no callback: it closes.
        if (!::cameraViewModel.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        observeSelfieState()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog is built from mContext with its own style, and the inflated view is set
        // directly on its window.
        val dialog = Dialog(mContext, R.style.InfoBottomSheetDialog)
        val inflater = LayoutInflaterHelper.from(mContext)
        val view = inflater.inflate(R.layout.dialog_selfie_opening, null)

        FragmentBinder.binder(this)
        dialog.window?.setContentView(view)

        // With an activity, the window is full width and 94% of the display height, anchored to
        // the bottom; a 2000 px display gives 1880 px. Without an activity it fills the screen.
        activity?.let {
            val metrics = DisplayMetrics()
            it.windowManager.defaultDisplay.getMetrics(metrics)
            dialog.window?.attributes = dialog.window?.attributes?.apply {
                width = MATCH_PARENT
                height = (metrics.heightPixels * 0.94).toInt()
            }
            dialog.window?.setGravity(BOTTOM)
        } ?: dialog.window?.attributes?.apply {
            width = MATCH_PARENT
            height = MATCH_PARENT
            dialog.window?.attributes = this
        }

        // Inicializar vistas
        btSmile = view.findViewById(R.id.bt_smile)
        preview = view.findViewById(R.id.preview_view)
        overlay = view.findViewById(R.id.graphic_overlay)
        animationView = view.findViewById(R.id.view_animation)

        return dialog
    }

    private fun observeSelfieState() {
        val dialogSendSelfie = DialogSendSelfie {
            finishWithResult(it)
        }

        // The observer is tied to the sheet's lifecycle, and null values are skipped.
        cameraViewModel.state.observe(this) { state ->
            state?.let { handleSelfieState(dialogSendSelfie, this, it) }
        }
    }

    private fun handleSelfieState(dialogSendSelfie: DialogSendSelfie, dialog: SelfieOpeningDialog, state: CameraViewModel.FaceState) {
        when (state) {
            CameraViewModel.FaceState.SEARCHING -> dialogSendSelfie.show(dialog.childFragmentManager, "SelfieOpeningDialog")
            CameraViewModel.FaceState.SUCCESS -> dialogSendSelfie.finishLoading(true)
            CameraViewModel.FaceState.ERROR -> dialogSendSelfie.finishLoading(false)
            else -> {}
        }
    }

    /**
     * Resetting the state to null keeps the observer from handling the old SUCCESS or ERROR again.
     */
    private fun finishWithResult(result: Boolean) {
        val callback = onSelfieCallback
        // Limpiar estado
        cameraViewModel.state.value = null
        callback(result)
        // Also when the screen has been left meanwhile; a sheet already closed is not dismissed.
        if (isAdded) dismissAllowingStateLoss()
    }

    /**
     * Makes the view fade from transparent to opaque over 250 ms, then hides it once the animation
     * ends.
     */
    private fun animateOverlayFadeIn() {
        animationView?.apply {
            visibility = View.VISIBLE
            alpha = 0f
            animate()
                .alpha(1f)
                .setDuration(250)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        animationView?.visibility = View.GONE
                    }
                })
        }
    }

    private fun startCamera() {

        // The source is reused across resumes unless startPreview dropped it after a failure.
        if (cameraSource == null) {
            cameraSource =
                CameraSource(activity, overlay)
        }

        try {
            // This flag is set after a capture so that smiles no longer bring the button back. It
            // is reset on each startCamera call.
            var takePicture = false
            cameraSource!!.setProcessor(SmileDetector(mContext,
                { isSmile, indicatorList ->
                    if (isSmile && !takePicture && btSmile.visibility == View.GONE) {
                        indicatorList?.setIndicatorColor(ColorCompat.getColor(mContext, R.color.color_smile_selfie))
                        btSmile.visibility = View.VISIBLE
                    } else if (!isSmile) {
                        indicatorList?.setIndicatorColor(ColorCompat.getColor(mContext, R.color.white))
                        btSmile.visibility = View.GONE
                    }
                },
                {
                    // The second callback takes the picture. Once data arrives, it stops the
                    // camera, hides the button and sends the photo.
                    cameraSource?.takePicture { data, _ ->
                        animateOverlayFadeIn()
                        takePicture = true
                        cameraSource?.stop()
                        btSmile.visibility = View.GONE
                        cameraViewModel.saveAndSendPhoto(data, buildSelfieFilePath())
                    }
                })
            )

        } catch (e: Exception) {
            Utilities.logMessage("SelfieOpening", e.message)
        }

    }

    private fun buildSelfieFilePath(): String {
        // The path is the cache directory plus a fixed name, for example "<cache>/SelfieOpening",
        // and it is the same on every capture.
        return "${context?.cacheDir}${File.separator}SelfieOpening"
    }

    private fun startPreview() {
        cameraSource?.let {
            try {
                preview!!.start(it, overlay)
            } catch (e: IOException) {
                it.release()
                cameraSource = null
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraSource?.release()
        FaceDetectorController.release()
    }

    override fun onPause() {
        super.onPause()
        preview?.stop()
    }

    override fun onResume() {
        super.onResume()
        startCamera()
        // The preview is started after startCamera because it needs the camera source to exist.
        startPreview()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // An IllegalStateException here is logged and swallowed, and the sheet simply does not
        // appear.
        try {
            super.show(manager, tag)
        } catch (ex: IllegalStateException) {
            Log.d("SelfieOpeningDialog", "Exception", ex)
        }
    }

    fun selfieCallback(onSelfieCallback: (Boolean) -> Unit) {
        this.onSelfieCallback = onSelfieCallback
    }

}
