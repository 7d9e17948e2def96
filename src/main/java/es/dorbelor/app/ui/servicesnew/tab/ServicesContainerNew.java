/*
 * Supplies the services list screen as the first fragment that the base container fragment shows.
 */
package es.dorbelor.app.ui.servicesnew.tab;

import androidx.fragment.app.Fragment;

import es.dorbelor.app.app.base.BaseContainerFragment;
import es.dorbelor.app.ui.servicesnew.servicelist.view.FragmentServices;

public class ServicesContainerNew extends BaseContainerFragment {
  @Override
  public Fragment createInitialFragment() {
    return new FragmentServices();
  }
}
