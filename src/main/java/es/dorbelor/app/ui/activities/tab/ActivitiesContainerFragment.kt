/*
 * Hosts the activities list screen from the activitiesnew package as the first fragment of this
 * container.
 */
package es.dorbelor.app.ui.activities.tab

import androidx.fragment.app.Fragment

import es.dorbelor.app.app.base.BaseContainerFragment
import es.dorbelor.app.ui.activitiesnew.activitieslist.view.ActivitiesFragment as ActivitiesMenuFragment

class ActivitiesContainerFragment: BaseContainerFragment(){
    override fun createInitialFragment(): Fragment = ActivitiesMenuFragment()

}
