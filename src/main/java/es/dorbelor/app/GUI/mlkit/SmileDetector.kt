package es.dorbelor.app.GUI.mlkit

import android.content.Context
import android.hardware.Camera

/**
 * Stand-in for the ML Kit smile classifier (not served): a face that the camera reports with a
 * score of at least [FaceDetectorController.MIN_SCORE] counts as a smile; a smile seen in two
 * reports in a row takes the picture.
 */
class SmileDetector(
    private val context: Context,
    private val onSmile: (Boolean, GraphicOverlay?) -> Unit,
    private val onCapture: () -> Unit
) {
    private var smiling = false

    fun onFaces(faces: Array<Camera.Face>?, overlay: GraphicOverlay?) {
        val isSmile = FaceDetectorController.isSmile(faces)
        onSmile(isSmile, overlay)
        if (isSmile && smiling) onCapture()
        smiling = isSmile
    }
}
