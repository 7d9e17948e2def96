package app.camera

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import checkin.FaceSender
import es.dorbelor.app.app.manager.preferences.PreferencesManager
import java.io.File

/**
 * Holds the state of the selfie check: the picture is saved, sent for the current tracker and the
 * answer turns into SUCCESS (the face matches) or ERROR.
 */
class CameraViewModel(
    private val faceSender: FaceSender,
    private val preferences: PreferencesManager
) : ViewModel() {

    val state = MutableLiveData<FaceState?>()

    enum class FaceState { SEARCHING, SUCCESS, ERROR }

    fun saveAndSendPhoto(data: ByteArray, path: String) {
        val file = File(path)
        file.writeBytes(data)
        state.value = FaceState.SEARCHING
        faceSender.send(preferences.currentTracker, file, object : FaceSender.Listener {
            override fun onFaceChecked(similarityLevel: Double) {
                state.value = if (similarityLevel > 0) FaceState.SUCCESS else FaceState.ERROR
            }

            override fun onError() {
                state.value = FaceState.ERROR
            }
        })
    }
}
