/*
 * Builds CameraViewModel instances for ViewModelProvider and hands each one the face sender and
 * preferences given to the factory.
 */
package app.camera

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import checkin.FaceSender
import es.dorbelor.app.app.manager.preferences.PreferencesManager

class CameraViewModelFactory(private val faceSender: FaceSender, private val preferences: PreferencesManager) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(CameraViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return CameraViewModel(faceSender, preferences) as T
        }
        // Reached by any class that CameraViewModel cannot be assigned to.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
