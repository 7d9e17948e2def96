/*
 * Builds ActivitiesViewModel with the application, loader, preferences manager and context it
 * receives, so that the ViewModel provider can create a ViewModel that needs these arguments.
 */
package activities.nearby

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.braririo.presenter.ActivitiesLoader
import es.dorbelor.app.app.manager.preferences.PreferencesManager

class ActivitiesViewModelFactory(private val application: Application, private val getActivities: ActivitiesLoader, private val preferencesManager: PreferencesManager, private val context: Context): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also accepts a superclass of ActivitiesViewModel as the request, since isAssignableFrom
        // is checked on the requested class.
        return if (modelClass.isAssignableFrom(ActivitiesViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ActivitiesViewModel(application, getActivities, preferencesManager, context) as T
        } else {
            // Any other requested ViewModel class is refused.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
