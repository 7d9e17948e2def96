package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import app.openings.FeedbackSender;
import app.openings.OpeningRequester;
import lockup.ble.DoorOpener;
import cache.CacheStore;
import permission.PermissionRequester;

/**
 * Holds five providers plus the module. None is resolved until get runs, so the constructor only
 * assigns fields.
 */
public final class SessionStoreFactory implements Provider<DoorOpener> {
    public final AppModule module;
    public final Provider<Context> contextProvider;
    public final Provider<OpeningRequester> userProvider;
    public final Provider<CacheStore> cryptoProvider;
    public final Provider<FeedbackSender> accountProvider;
    public final Provider<PermissionRequester> sessionProvider;

    public SessionStoreFactory(AppModule module, Provider<Context> contextProvider, Provider<OpeningRequester> userProvider, Provider<CacheStore> cryptoProvider, Provider<FeedbackSender> accountProvider, Provider<PermissionRequester> sessionProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.userProvider = userProvider;
        this.cryptoProvider = cryptoProvider;
        this.accountProvider = accountProvider;
        this.sessionProvider = sessionProvider;
    }

    /**
     * Static alternative to the constructor, with the same argument order.
     */
    public static SessionStoreFactory create(AppModule module, Provider<Context> contextProvider, Provider<OpeningRequester> userProvider, Provider<CacheStore> cryptoProvider, Provider<FeedbackSender> accountProvider, Provider<PermissionRequester> sessionProvider) {
        return new SessionStoreFactory(module, contextProvider, userProvider, cryptoProvider, accountProvider, sessionProvider);
    }

    /**
     * Static form for callers that already hold all five dependencies, skipping the providers.
     */
    public static DoorOpener provideSessionStore(AppModule module, Context appContext, OpeningRequester userStore, CacheStore cryptoStore, FeedbackSender accountStore, PermissionRequester permissionRepository) {
        return Preconditions.checkNotNullFromProvides(module.provideSessionManager(appContext, userStore, cryptoStore, accountStore, permissionRepository));
    }

    @Override
    public DoorOpener get() {
        // Each provider is asked in field order on every call. Whether the DoorOpener is new each
        // time depends on the module and those providers.
        return provideSessionStore(module, contextProvider.get(), userProvider.get(), cryptoProvider.get(), accountProvider.get(), sessionProvider.get());
    }
}
