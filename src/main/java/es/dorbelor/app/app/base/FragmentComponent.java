/*
 * Builds presenters and other dependencies by hand for four kinds of fragment, taking each one
 * from the graph of the activity that hosts the fragment. Each inject overload first fetches that
 * graph through activityComponent. It then calls the graph's provider methods and modules, and
 * either writes the result to a field of the fragment or hands it to a binder class. The Context
 * given to the constructor is passed on to the objects that take one. The fragment must be
 * attached to a BaseActivity whose component is an ActivityComponentImpl before inject is called.
 */
package es.dorbelor.app.app.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.activities.injection.ActivitiesFragmentInjector;
import app.base.BaseActivity;
import app.di.StorageModule;
import app.injection2.AppComponent;
import app.injection2.DaggerActivityComponent;
import app.services3.ServicesPresenterBinder;
import es.dorbelor.app.ui.activitiesnew.activitieslist.view.ActivitiesFragment;
import es.dorbelor.app.ui.login.view.GrantPermissionsFragment;
import es.dorbelor.app.ui.reservation.myreservation.view.FragmentMyReservation;
import es.dorbelor.app.ui.servicesnew.servicelist.view.FragmentServices;

/**
 * Fills the injected fields of the fragments that call fragmentComponent.inject(this), from the
 * host activity's graph.
 */
public class FragmentComponent {

    /**
     * Passed unchanged to the reservation presenter and to the sync service built in the last
     * overload.
     */
    private final Context context;

    public FragmentComponent(Context context) {
        this.context = context;
    }

    /**
     * The graph of the activity hosting the fragment.
     */
    public static DaggerActivityComponent.ActivityComponentImpl activityComponent(Fragment fragment) {
        // requireActivity throws IllegalStateException when the fragment is not attached. Either
        // cast throws ClassCastException when the host is not a BaseActivity or its component is
        // another implementation. Call this only while the fragment is attached.
        return (DaggerActivityComponent.ActivityComponentImpl) ((BaseActivity) fragment.requireActivity()).component;
    }

    public void inject(GrantPermissionsFragment fragment) {
        // The field named permissionManager receives whatever apiClient() returns from the
        // activity graph.
        fragment.permissionManager = activityComponent(fragment).apiClient();
    }

    public void inject(FragmentServices fragment) {
        DaggerActivityComponent.ActivityComponentImpl component = activityComponent(fragment);
        // The presenter is built from the graph's preferences manager and set through
        // ServicesPresenterBinder rather than by a direct field write.
        ServicesPresenterBinder.injectPresenter(fragment,
                component.presenterModule.provideServicePresenter(component.preferencesManager()));
    }

    public void inject(FragmentMyReservation fragment) {
        DaggerActivityComponent.ActivityComponentImpl component = activityComponent(fragment);
        // Five arguments: three come from the activity graph, the navigator comes from the app
        // graph that the activity graph holds, and the last is the context given to this class's
        // constructor.
        fragment.presenter = component.presenterModule.provideFragmentReservationPresenter(component.preferencesManager(),
                component.preferencesHelper(), component.router(), component.appComponent.navigator(), context);
    }

    public void inject(ActivitiesFragment fragment) {
        DaggerActivityComponent.ActivityComponentImpl component = activityComponent(fragment);
        AppComponent app = component.appComponent;
        // Built inside out. First the experiences data source is made from the app's base context.
        // Then the signature service is made from it and the app's two executor objects. Finally a
        // new StorageModule makes the sync service from the application, that service, the
        // preferences manager and the context.
        ActivitiesFragmentInjector.injectPresenter(fragment, new StorageModule().provideSyncService(app.application(),
                component.serviceProvidersModule.provideSignatureService(app.threadExecutor(), app.postExecutionThread(),
                        component.featureRepositoryModule.provideBraririoDataSource(app.baseContext())),
                component.preferencesManager(), context));
    }
}
