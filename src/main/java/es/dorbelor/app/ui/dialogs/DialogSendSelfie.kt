/*
 * Bottom sheet shown while a selfie is sent: it starts a loading animation when its view is
 * created and then waits for finishLoading. That call hides the loader and shows the state panel
 * only on failure. After a delay of 500 ms on success or 2000 ms on failure, it hands the result
 * to the onSuccess callback and dismisses the sheet if it is still added.
 */
package es.dorbelor.app.ui.dialogs

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.clicks.FragmentBinder
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.staymyway.app.R

/**
 * The default callback does nothing, so the result is then dropped.
 */
class DialogSendSelfie(private val onSuccess: (Boolean) -> Unit = {}) : BottomSheetDialogFragment() {

    private lateinit var lavLoading: LottieAnimationView
    private lateinit var llCargando: LinearLayout
    private lateinit var llState: LinearLayout
    private lateinit var ivState: ImageView
    private lateinit var tvTitleState: TextView
    private lateinit var tvMsgState: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FragmentBinder.register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_send_selfie, container, false)
        FragmentBinder.bind(this)

        llCargando = view.findViewById(R.id.ll_cargando)
        lavLoading = view.findViewById(R.id.lav_loading)

        llState = view.findViewById(R.id.ll_state)
        ivState = view.findViewById(R.id.iv_state)
        tvTitleState = view.findViewById(R.id.tv_title_state)
        tvMsgState = view.findViewById(R.id.tv_msg_sate)

        lavLoading.playAnimation()

        return view
    }

    // Must be called after onCreateView, because it uses the views bound there.
    fun finishLoading(success: Boolean) {
        // The longer failure delay keeps the state panel visible; for example, false waits 2000 ms
        // before the callback.
        val l1 = if (success) 500L else 2000L
        llCargando.visibility = View.GONE
        lavLoading.cancelAnimation()

        if (!success) {
            llState.visibility = View.VISIBLE
        }

        scheduleResult(success, l1)
    }

    fun scheduleResult(success: Boolean, delay: Long) {
        // Entrega el resultado tras el retardo indicado
        Handler().postDelayed({
            finishWithResult(success)
        }, delay)
    }

    fun finishWithResult(success: Boolean) {
        // The caller is told the result before the sheet is dismissed, also when the screen has
        // been left meanwhile; a sheet already closed, or gone with its screen, is not dismissed.
        onSuccess.invoke(success)
        if (isAdded) dismissAllowingStateLoss()
    }
}
