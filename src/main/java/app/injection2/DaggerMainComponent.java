/*
 * Builds the settings fragment's graph by hand. Builder needs the AppComponent and creates a
 * PresenterModule if none was set. MainComponentImpl builds its own activity graph when it is
 * constructed. Each inject then creates a presenter from the module, the AppComponent's navigator,
 * and the activity graph's preferences manager and router.
 */
package app.injection2;

import dagger.internal.Preconditions;

import app.di.PresenterModule;
import app.di.SettingsPresenterFactory;

import es.dorbelor.app.ui.settings.view.SettingsFragment;

/**
 * Graph for preference fragments. It needs an AppComponent and reaches the settings presenter's
 * dependencies through the activity graph built over the same AppComponent.
 */
public final class DaggerMainComponent {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public PresenterModule presenterModule;
        public AppComponent appComponent;

        public Builder appComponent(AppComponent appComponent) {
            // A null AppComponent fails right here instead of later in build().
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public PreferenceComponent build() {
            if (presenterModule == null) {
                presenterModule = new PresenterModule();
            }
            // Throws if appComponent() was never called. The module is defaulted first, so it can
            // never be the missing part.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new MainComponentImpl(presenterModule, appComponent);
        }

        public Builder() {}
    }

    public static final class MainComponentImpl implements PreferenceComponent {
        public final PresenterModule presenterModule;
        public final AppComponent appComponent;
        public final DaggerActivityComponent.ActivityComponentImpl activityComponent;

        @Override
        public void inject(SettingsFragment fragment) {
            injectSettingsFragment(fragment);
        }

        public final SettingsFragment injectSettingsFragment(SettingsFragment fragment) {
            // A new presenter is made on each inject. A null navigator from the AppComponent
            // throws at this point.
            fragment.presenter = SettingsPresenterFactory.create(presenterModule,
                    Preconditions.checkNotNullFromComponent(appComponent.navigator()),
                    activityComponent.preferencesManager(), activityComponent.router());
            return fragment;
        }

        public MainComponentImpl(PresenterModule presenterModule, AppComponent appComponent) {
            this.presenterModule = presenterModule;
            this.appComponent = appComponent;
            // The cast lets injectSettingsFragment call preferencesManager() and router() on the
            // activity graph's implementation.
            this.activityComponent = (DaggerActivityComponent.ActivityComponentImpl)
                    DaggerActivityComponent.builder().appComponent(appComponent).build();
        }
    }
}
