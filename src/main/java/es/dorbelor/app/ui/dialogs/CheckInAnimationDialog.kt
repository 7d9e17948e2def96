/*
 * Bottom sheet that plays a check-in Lottie animation in a window 80% of the screen tall.
 * onCreateDialog inflates and binds the views and reads the showMessage argument; onResume picks
 * the animation, attaches a listener and starts playback. Without the message the sheet closes
 * itself once the animation repeats; with it, the title, step text and continue button appear and
 * the user closes it. Pausing cancels the animation and dismisses, and every dismissal runs the
 * registered callback.
 */
package es.dorbelor.app.ui.dialogs

import android.animation.Animator
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.clicks.setDebouncedClickListener
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.staymyway.app.R

class CheckInAnimationDialog : BottomSheetDialogFragment() {

    /**
     * Number of repeats after which a sheet without message closes itself; with 1 it closes at the
     * first repeat.
     */
    private val maxRepeats = 1

    private var repeatCount = 0

    private lateinit var lavAnimation: LottieAnimationView
    private lateinit var ivClose: ImageView
    private lateinit var tvStep1: TextView
    private lateinit var btnContinue: Button
    private lateinit var tvTitle: TextView

    /**
     * Read from the "showMessage" argument in onCreateDialog; it decides between closing
     * automatically and waiting for the user.
     */
    private var showMessage = false

    private var onDismissCallback: (() -> Unit)? = null

    /**
     * Must be set before onResume, where it chooses between the fixed passport asset and the
     * string resource.
     */
    private var passportMode = false


    fun getMaxRepeats() = maxRepeats

    fun isShowMessage() = showMessage

    fun setOnDismissCallback(callback: (() -> Unit)?) {
        onDismissCallback = callback
    }


    fun setPassportMode(passportMode: Boolean) {
        this.passportMode = passportMode
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity!!, R.style.InfoBottomSheetDialog)

        val contentView: View = activity!!.layoutInflater.inflate(
            R.layout.animation_check_in_dialog, null
        )

        lavAnimation = contentView.findViewById(R.id.lav_animation)
        ivClose = contentView.findViewById(R.id.iv_close)
        tvStep1 = contentView.findViewById(R.id.tv_step_1)
        btnContinue = contentView.findViewById(R.id.btn_continue)
        tvTitle = contentView.findViewById(R.id.tv_title)
        dialog.window?.setContentView(contentView)
        // Both a missing key and a missing arguments bundle give false.
        showMessage = arguments?.getBoolean("showMessage") ?: false

        if (activity != null) {
            val displayMetrics = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
            val params = dialog.window?.attributes
            params?.width = ViewGroup.LayoutParams.MATCH_PARENT
            var height = displayMetrics.heightPixels
            // Example: a 2000 px tall display gives a 1600 px sheet, drawn at full width and
            // anchored to the bottom.
            height = (height * 0.8).toInt()
            params?.height = height
            dialog.window?.attributes = params
            dialog.window?.setGravity(Gravity.BOTTOM)
        } else {
            val params = dialog.window?.attributes
            params?.width = ViewGroup.LayoutParams.MATCH_PARENT
            params?.height = ViewGroup.LayoutParams.MATCH_PARENT
            dialog.window?.attributes = params
        }
        return dialog
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // No llamar al super guarda el estado en un bundle
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The callback runs before the base dismissal on every closing path: close icon, continue
        // button, automatic close and pause.
        onDismissCallback?.invoke()
        super.onDismiss(dialog)
    }

    override fun onPause() {
        super.onPause()
        lavAnimation.cancelAnimation()
        // The animation is stopped first, and the sheet is not left open behind a paused host.
        dismiss()
    }

    override fun onResume() {
        super.onResume()
        val animationId = if (passportMode) {
            "check_in_pasaporte.json"
        } else {
            context?.resources?.getString(R.string.check_in_animation_id)
        }
        lavAnimation.setAnimation(animationId)
        lavAnimation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
                // Only repeats are counted, not the first play; with maxRepeats 1 the sheet closes
                // as the second loop begins.
                ++repeatCount
                if (!isShowMessage() && repeatCount >= getMaxRepeats()) {
                    dismiss()
                }
            }

            override fun onAnimationEnd(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {}

            // In message mode the texts and button are revealed when playback starts rather than
            // when the views are built.
            override fun onAnimationStart(animation: Animator) {
                if (isShowMessage()) {
                    tvStep1.visibility = View.VISIBLE
                    btnContinue.visibility = View.VISIBLE
                    tvTitle.visibility = View.VISIBLE
                }
            }
        })
        lavAnimation.playAnimation()
        tvStep1.text = getString(R.string.check_in_repeat_photo)
        // The close icon and the continue button both just dismiss, so both end in the dismiss
        // callback.
        ivClose.setDebouncedClickListener { dismiss() }
        btnContinue.setDebouncedClickListener { dismiss() }
    }
}
