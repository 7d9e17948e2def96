/*
 * Builds the injection graph for the installation broadcast receiver. The Builder requires a
 * parent AppComponent and defaults the user and preferences modules. Injection then hands the
 * receiver a TrackerRepository built from a PreferencesManager over the parent's context.
 */
package app.injection2;

import dagger.internal.Preconditions;

import es.dorbelor.app.app.broadcast.InstallationReceiver;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

import app.di.AppModule2;
import app.di.PreferencesProviderFactory;
import app.di.SessionStoreFactory;
import app.di.UserModule;

import broadcast.InstallationReceiver_MembersInjector;
import app.tracker.TrackerRepository;

public final class DaggerReceiverComponent {
    public static Builder builder() {
        return new Builder();
    }

    /**
     * appComponent must be set through its setter before build(); userModule and appModule2 are
     * defaulted when null.
     */
    public static final class Builder {
        public UserModule userModule;
        public AppModule2 appModule2;
        public AppComponent appComponent;

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public ReceiverComponent build() {
            if (userModule == null) {
                userModule = new UserModule();
            }
            if (appModule2 == null) {
                appModule2 = new AppModule2();
            }
            // Throws IllegalStateException when appComponent was never supplied, after the
            // defaults are already filled in.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new ReceiverComponentImpl(userModule, appModule2, appComponent);
        }

        public Builder() {}
    }

    /**
     * Holds no providers. Every injection builds TrackerRepository and PreferencesManager again through
     * the modules.
     */
    public static final class ReceiverComponentImpl implements ReceiverComponent {
        public final ReceiverComponentImpl receiverComponentImpl = this;
        public final UserModule userModule;
        public final AppModule2 appModule2;
        public final AppComponent appComponent;

        @Override
        public void inject(InstallationReceiver receiver) {
            injectInstallationReceiver(receiver);
        }

        /**
         * Each injection builds sessionStore(), then preferencesManager(), then reads
         * appComponent.context(). A null context throws NullPointerException before the receiver's
         * field is set.
         */
        public final InstallationReceiver injectInstallationReceiver(InstallationReceiver receiver) {
            InstallationReceiver_MembersInjector.injectSessionStore(receiver, sessionStore());
            return receiver;
        }

        public final PreferencesManager preferencesManager() {
            return PreferencesProviderFactory.providePreferencesManager(appModule2,
                    Preconditions.checkNotNullFromComponent(appComponent.context()));
        }

        public final TrackerRepository sessionStore() {
            return SessionStoreFactory.provideTrackerRepository(userModule, preferencesManager());
        }

        /**
         * Only stores references; there is no initialize step, since nothing is prepared ahead of
         * injection.
         */
        public ReceiverComponentImpl(UserModule userModule, AppModule2 appModule2, AppComponent appComponent) {
            this.userModule = userModule;
            this.appModule2 = appModule2;
            this.appComponent = appComponent;
        }
    }
}
