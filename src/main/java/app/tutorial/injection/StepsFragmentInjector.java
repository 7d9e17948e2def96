/*
 * Gives a StepsFragment its PermissionRequester by assigning it directly to the fragment's
 * permissionManager field.
 */
package app.tutorial.injection;

import es.dorbelor.app.ui.tutorial.view.StepsFragment;

import permission.PermissionRequester;

public final class StepsFragmentInjector {
  public static void injectPermissionManager(StepsFragment instance,
      PermissionRequester permissionManager) {
    instance.permissionManager = permissionManager;
  }
}
