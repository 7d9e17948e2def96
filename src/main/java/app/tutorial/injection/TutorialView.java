package app.tutorial.injection;

import es.dorbelor.app.ui.tutorial.view.StepsFragment;

import java.util.List;

import app.base.ViewLifecycle;

public interface TutorialView extends ViewLifecycle {

  /** The method for showing the steps */
  void showSteps();

  /**
   * Takes the fragments to display. showSteps takes no list.
   */
  void displaySteps(List<StepsFragment> stepsFragments);
}
