/*
 * Stores the given TutorialPresenter in a TutorialActivity's presenter field by plain assignment;
 * only the static method is usable.
 */
package tutorialview;

import es.dorbelor.app.ui.tutorial.view.TutorialActivity;
import es.dorbelor.app.ui.tutorial.presenter.TutorialPresenter;

/**
 * Sets the injected members of TutorialActivity.
 */
public final class TutorialActivity_MembersInjector {
    private TutorialActivity_MembersInjector() {
    }

    public static void injectPresenter(TutorialActivity instance, TutorialPresenter presenter) {
        instance.presenter = presenter;
    }
}
