/*
 * Experiences tab whose title and icon are set at construction, with the icon chosen from the
 * selected state. The tab builds an ActivitiesContainerFragment once and attaches it, and later
 * calls reuse that same fragment. isCacheable returns true.
 */
package app.tabs

import android.content.Context
import androidx.fragment.app.Fragment
import app.apartments.ThemeResolver
import tabs.BaseTab
import com.staymyway.app.R
import es.dorbelor.app.ui.activitiesnew.tab.ActivitiesContainerFragment

class ExperiencesTab(context: Context, selected: Boolean) : BaseTab(context) {

    init {
        setTitle(context.getString(R.string.title_tutorial_step_experiences))
        setIconRes(ThemeResolver.getIconForState(context, selected))
    }

    override fun getTrackingName(): String = context.getString(R.string.screen_activities)

    override fun createFragment(): Fragment {
        // A new fragment is created and attached only when none is attached, so repeated calls
        // return the same instance.
        if(getFragmentTab() == null) {
            attachTab(ActivitiesContainerFragment())
        }
        return getFragmentTab()
    }

    override fun isCacheable() = true
}
