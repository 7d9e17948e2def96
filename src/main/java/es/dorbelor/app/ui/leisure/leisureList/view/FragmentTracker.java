/*
 * Builds the leisure list's presenter from the activity's Dagger component, giving it the
 * preferences manager, and writes it into the fragment's presenter field. inject must run before
 * the fragment uses that presenter.
 */
package es.dorbelor.app.ui.leisure.leisureList.view;

import app.injection2.DaggerActivityComponent;
import es.dorbelor.app.app.base.FragmentComponent;

/**
 * Injects the leisure list.
 */
public final class FragmentTracker {

    private FragmentTracker() {
    }

    public static void inject(FragmentLeisure fragment) {
        DaggerActivityComponent.ActivityComponentImpl component = FragmentComponent.activityComponent(fragment);
        fragment.presenter6 = component.presenterModule.provideLeisurePresenter(component.preferencesManager());
    }
}
