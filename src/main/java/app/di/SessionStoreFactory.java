package app.di;

import android.content.Context;

import checks.Checks;
import app.openings.FeedbackSender;
import app.openings.OpeningRequester;
import lockup.ble.DoorOpener;
import cache.CacheStore;
import factory.InstanceProvider;
import permission.PermissionRequester;

/**
 * Holds five providers plus the module. None is resolved until get runs, so the constructor only
 * assigns fields.
 */
public final class SessionStoreFactory implements InstanceProvider<DoorOpener> {
    public final AppModule module;
    public final InstanceProvider<Context> contextProvider;
    public final InstanceProvider<OpeningRequester> userProvider;
    public final InstanceProvider<CacheStore> cryptoProvider;
    public final InstanceProvider<FeedbackSender> accountProvider;
    public final InstanceProvider<PermissionRequester> sessionProvider;

    public SessionStoreFactory(AppModule module, InstanceProvider<Context> contextProvider, InstanceProvider<OpeningRequester> userProvider, InstanceProvider<CacheStore> cryptoProvider, InstanceProvider<FeedbackSender> accountProvider, InstanceProvider<PermissionRequester> sessionProvider) {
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
    public static SessionStoreFactory create(AppModule module, InstanceProvider<Context> contextProvider, InstanceProvider<OpeningRequester> userProvider, InstanceProvider<CacheStore> cryptoProvider, InstanceProvider<FeedbackSender> accountProvider, InstanceProvider<PermissionRequester> sessionProvider) {
        return new SessionStoreFactory(module, contextProvider, userProvider, cryptoProvider, accountProvider, sessionProvider);
    }

    /**
     * Static form for callers that already hold all five dependencies, skipping the providers.
     */
    public static DoorOpener provideSessionStore(AppModule module, Context appContext, OpeningRequester userStore, CacheStore cryptoStore, FeedbackSender accountStore, PermissionRequester permissionRepository) {
        return Checks.requireProvided(module.provideSessionManager(appContext, userStore, cryptoStore, accountStore, permissionRepository));
    }

    @Override
    public DoorOpener get() {
        // Each provider is asked in field order on every call. Whether the DoorOpener is new each
        // time depends on the module and those providers.
        return provideSessionStore(module, contextProvider.get(), userProvider.get(), cryptoProvider.get(), accountProvider.get(), sessionProvider.get());
    }
}
