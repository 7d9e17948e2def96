/*
 * Works in one of two modes, fixed by the constructor. With an AppModule and five providers it
 * builds a DoorOpener through provideSessionManager; with a UserModule and a PreferencesManager
 * provider it builds a TrackerRepository. Each constructor sets the other mode's fields to null,
 * and get tests userModule to choose its branch. Because the class implements the raw Provider,
 * get returns Object, and callers must cast to match the mode they built. The OpeningRequester,
 * CacheStore and FeedbackSender inputs match what UserServiceFactory, SessionManagerFactory and
 * AccountServiceFactory supply.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import app.openings.FeedbackSender;
import app.openings.OpeningRequester;
import lockup.ble.DoorOpener;
import cache.CacheStore;
import permission.PermissionRequester;
import app.tracker.TrackerRepository;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

public final class SessionStoreFactory implements Provider {
    public final AppModule module;
    public final Provider<Context> contextProvider;
    public final Provider<OpeningRequester> userProvider;
    public final Provider<CacheStore> cryptoProvider;
    public final Provider<FeedbackSender> accountProvider;
    public final Provider<PermissionRequester> sessionProvider;
    /**
     * Non-null only in the UserModule mode; get checks this field to pick its branch.
     */
    public final UserModule userModule;
    /**
     * Null in the AppModule mode and read only when userModule is set.
     */
    public final Provider<PreferencesManager> preferencesManagerProvider;

    public SessionStoreFactory(AppModule module, Provider<Context> contextProvider, Provider<OpeningRequester> userProvider, Provider<CacheStore> cryptoProvider, Provider<FeedbackSender> accountProvider, Provider<PermissionRequester> sessionProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.userProvider = userProvider;
        this.cryptoProvider = cryptoProvider;
        this.accountProvider = accountProvider;
        this.sessionProvider = sessionProvider;
        this.userModule = null;
        this.preferencesManagerProvider = null;
    }

    /**
     * Leaves every AppModule-mode field null, so the first branch of get must run before anything
     * touches those fields.
     */
    public SessionStoreFactory(UserModule userModule2, Provider<PreferencesManager> provider) {
        this.module = null;
        this.contextProvider = null;
        this.userProvider = null;
        this.cryptoProvider = null;
        this.accountProvider = null;
        this.sessionProvider = null;
        this.userModule = userModule2;
        this.preferencesManagerProvider = provider;
    }

    public static SessionStoreFactory create(AppModule module, Provider<Context> contextProvider, Provider<OpeningRequester> userProvider, Provider<CacheStore> cryptoProvider, Provider<FeedbackSender> accountProvider, Provider<PermissionRequester> sessionProvider) {
        return new SessionStoreFactory(module, contextProvider, userProvider, cryptoProvider, accountProvider, sessionProvider);
    }

    public static SessionStoreFactory create(UserModule userModule2, Provider<PreferencesManager> provider) {
        return new SessionStoreFactory(userModule2, provider);
    }

    public static TrackerRepository provideTrackerRepository(UserModule userModule2, PreferencesManager preferencesManager) {
        return Preconditions.checkNotNullFromProvides(userModule2.provideTrackerRepository(preferencesManager));
    }

    /**
     * Passes its arguments to AppModule.provideSessionManager in the order received; a null result
     * becomes a NullPointerException.
     */
    public static DoorOpener provideSessionStore(AppModule module, Context appContext, OpeningRequester userStore, CacheStore cryptoStore, FeedbackSender accountStore, PermissionRequester permissionRepository) {
        return Preconditions.checkNotNullFromProvides(module.provideSessionManager(appContext, userStore, cryptoStore, accountStore, permissionRepository));
    }

    @Override
    public Object get() {
        // Testing userModule first keeps this mode out of the second branch, where module and
        // every provider are null and contextProvider.get() would fail with a
        // NullPointerException.
        if (userModule != null) {
            return provideTrackerRepository(this.userModule, this.preferencesManagerProvider.get());
        }
        // Reached only in the AppModule mode; the five providers are asked in argument order,
        // starting with the context.
        return provideSessionStore(module, contextProvider.get(), userProvider.get(), cryptoProvider.get(), accountProvider.get(), sessionProvider.get());
    }
}
