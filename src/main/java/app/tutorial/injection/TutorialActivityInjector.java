/*
 * Gives a TutorialActivity its TutorialPresenter by assigning it directly to the activity's
 * presenter field.
 */
package app.tutorial.injection;

import es.dorbelor.app.ui.tutorial.presenter.TutorialPresenter;
import es.dorbelor.app.ui.tutorial.view.TutorialActivity;

public final class TutorialActivityInjector {
  public static void injectPresenter(TutorialActivity instance,
      TutorialPresenter presenter) {
    instance.presenter = presenter;
  }
}
