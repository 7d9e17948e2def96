/*
 * Gives an ActivitiesFragment its view-model factory by writing the passed factory straight into
 * the fragment's activitiesVMFactory field.
 */
package app.activities.injection;

import es.dorbelor.app.ui.activitiesnew.activitieslist.view.ActivitiesFragment;

import activities.nearby.ActivitiesViewModelFactory;

public final class ActivitiesFragmentInjector {
  public static void injectPresenter(ActivitiesFragment instance,
      ActivitiesViewModelFactory activitiesVMFactory) {
    instance.activitiesVMFactory = activitiesVMFactory;
  }
}
