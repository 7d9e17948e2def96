/*
 * Tab that creates its container fragment on first use and reports itself expandable while the
 * activities toolbar is hidden.
 */
package app.tabs.activities

import androidx.fragment.app.Fragment
import tabs.BaseTab
import com.staymyway.app.R
import es.dorbelor.app.app.eventbus.ChangeToolbar
import es.dorbelor.app.ui.activities.tab.ActivitiesContainerFragment

class ActivitiesTab protected constructor() : BaseTab(null) {
  override fun getTrackingName(): String = context.getString(R.string.screen_activities)

  override fun createFragment(): Fragment {
    // Creates and attaches the fragment only on the first call; later calls return the one already
    // attached.
    if (getFragmentTab() == null) {
      attachTab(ActivitiesContainerFragment())
    }
    return getFragmentTab()
  }

  private var toolbarHidden = false

  fun onEvent(changeToolbar: ChangeToolbar) {
    // Events for other sections are ignored; the flag is the inverse of isVisible, so a visible
    // toolbar makes the tab non-expandable.
    if (changeToolbar.section == ChangeToolbar.ToolbarSection.ACTIVITIES) toolbarHidden = !changeToolbar.isVisible
  }

  override fun isExpandable() = toolbarHidden
}
