/*
 * Contract for the tutorial presenter: building the step pages, skipping the tutorial and
 * confirming check-in.
 */
package es.dorbelor.app.ui.tutorial.presenter;

import es.dorbelor.app.app.base.BasePresenter;

import app.tutorial.injection.TutorialView;

public abstract class TutorialPresenter extends BasePresenter<TutorialView> {
    public abstract  void confirmCheckIn();
    public abstract  void skipTutorial();
    public abstract  void buildSteps();
}
