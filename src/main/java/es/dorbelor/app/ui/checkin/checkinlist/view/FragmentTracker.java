/*
 * Static helper that builds the guest-list presenter from the activity's Dagger component and
 * stores it on the fragment.
 */
package es.dorbelor.app.ui.checkin.checkinlist.view;

import android.content.Context;

import app.di.CoreRepositoryFactory;
import app.di.LocationProviderFactory;
import app.injection2.DaggerActivityComponent;
import es.dorbelor.app.app.base.FragmentComponent;

/**
 * Injects the guest list: its loader, the add-guest source and the preferences.
 */
public final class FragmentTracker {

    /**
     * Private, so the class is never instantiated; only track is used.
     */
    private FragmentTracker() {
    }

    public static void track(CheckInListFragment fragment) {
        DaggerActivityComponent.ActivityComponentImpl component = FragmentComponent.activityComponent(fragment);
        Context context = component.appComponent.context();
        // The presenter gets a main repository, a core repository and the preferences manager.
        // Both repositories share the component's thread executor, post-execution thread and app
        // context. Because presenter2 is written directly, track must run before the fragment uses
        // it.
        fragment.presenter2 = component.presenterModule.provideCheckInListPresenter(
                LocationProviderFactory.provideMainRepository(component.serviceProvidersModule,
                        component.appComponent.threadExecutor(), component.appComponent.postExecutionThread(), context,
                        component.preferencesManager()),
                CoreRepositoryFactory.create(component.serviceProvidersModule, component.appComponent.threadExecutor(),
                        component.appComponent.postExecutionThread(), context, component.checkinRest(),
                        component.preferencesManager()),
                component.preferencesManager());
    }
}
