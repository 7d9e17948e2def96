/*
 * Container fragment whose initial child is the activities list fragment, created fresh on each
 * createInitialFragment call.
 */
package es.dorbelor.app.ui.activitiesnew.tab

import androidx.fragment.app.Fragment

import es.dorbelor.app.app.base.BaseContainerFragment
import es.dorbelor.app.ui.activitiesnew.activitieslist.view.ActivitiesFragment

class ActivitiesContainerFragment : BaseContainerFragment() {

    override fun createInitialFragment(): Fragment {
        return ActivitiesFragment()
    }

}
