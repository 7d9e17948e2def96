package es.dorbelor.app.GUI.mlkit

import android.hardware.Camera

/**
 * Stand-in for the shared ML Kit face detector (not served): judges the camera's own face reports;
 * release drops the faces it last saw.
 */
object FaceDetectorController {
    const val MIN_SCORE = 50
    private var lastFaces: Array<Camera.Face>? = null

    fun isSmile(faces: Array<Camera.Face>?): Boolean {
        lastFaces = faces
        return faces?.any { it.score >= MIN_SCORE } == true
    }

    @JvmStatic
    fun release() {
        lastFaces = null
    }
}
