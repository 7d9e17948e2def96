/*
 * Builds app-wide objects from a single BaseApplication, which serves as both the Application and
 * the Context. The key path runs from a ReaderConnection, cast from a Context, into a
 * MobileKeysSync, which BuildingKeySync then wraps. The Sollavia path likewise casts a Context to
 * SollaviaApiFactory, feeds it to SollaviaKeyController, and that controller feeds SollaviaOpener.
 * Every method except the two context getters and the two casts creates a new object on each call.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import java.util.concurrent.TimeUnit;

import cache.CacheStore;
import lockup.ble.DoorOpener;
import lockup.ble.DoorOpenerImpl;
import app.sollavia.SollaviaApiFactory;
import app.sollavia.SollaviaController;
import app.sollavia.SollaviaKeyController;
import app.sollavia.SollaviaOpener;
import es.dorbelor.app.app.base.BaseApplication;
import app.navigation.ActivityNavigator;
import app.navigation.Navigator;
import app.brimeno.ble.BrimenoDeviceManager;
import app.brimeno.ble.BrimenoOpeningController;
import app.brimeno.ble.BrimenoScanListener;
import app.brimeno.ble.BrimenoScanView;
import app.openings.FeedbackSender;
import app.openings.OpeningRequester;
import permission.PermissionRequester;
import app.unlock.BuildingKeySync;
import app.unlock.KeySync;
import app.unlock.KeySyncer;
import app.unlock.MobileKeysSync;
import app.unlock.ReaderConnection;

public class AppModule {
    public final BaseApplication application;

    public AppModule(BaseApplication app) {
        application = app;
    }

    public Application provideApplication() {
        return application;
    }

    public Context provideContext() {
        return application;
    }

    /**
     * Takes the KeySyncer that provideDatabaseConfig builds, so a KeySync needs a ReaderConnection
     * to be available first.
     */
    public KeySync provideDatabase(Context context, KeySyncer  connection) {
        return new BuildingKeySync(context,connection);
    }

    public KeySyncer provideDatabaseConfig(ReaderConnection connection) {
        return new MobileKeysSync(connection);
    }

    public DoorOpener provideSessionManager(Context context, OpeningRequester openingRequester, CacheStore cacheStore, FeedbackSender session, PermissionRequester sessionProvider) {
        return new DoorOpenerImpl(context,
                openingRequester,
                cacheStore,
                session,
                sessionProvider);
    }

    public SollaviaOpener provideImageLoader(Context context, SollaviaController ctx) {
        return new SollaviaOpener(context, ctx);
    }

    public SollaviaController provideRouter(SollaviaApiFactory maker, PermissionRequester formFactory) {
        return new SollaviaKeyController(maker, formFactory);
    }

    /**
     * The cast succeeds only if the Context handed in also implements ReaderConnection; any other
     * Context throws ClassCastException here rather than later.
     */
    public ReaderConnection provideAppHost(Context context) {
        return (ReaderConnection) context;
    }

    /**
     * The same cast rule applies for SollaviaApiFactory.
     */
    public SollaviaApiFactory provideAppHostConfig(Context context) {
        return (SollaviaApiFactory) context;
    }

    public Navigator provideSettingsStore() {
        return new ActivityNavigator();
    }

    /**
     * Logging level NONE keeps the interceptor in the chain but has it write nothing; connect,
     * read and write each time out after 45 seconds.
     */
    public okhttp3.OkHttpClient provideRequestClient() {
        okhttp3.logging.HttpLoggingInterceptor logger = new okhttp3.logging.HttpLoggingInterceptor();
        logger.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.NONE);
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        return builder.connectTimeout(45, TimeUnit.SECONDS)
                .readTimeout(45, TimeUnit.SECONDS)
                .writeTimeout(45, TimeUnit.SECONDS)
                .addInterceptor(logger)
                .build();
    }

    /**
     * The BrimenoScanView argument is the type provideNetworkConfig builds as a
     * BrimenoDeviceManager, so the scan listener depends on that device manager.
     */
    public BrimenoScanListener provideNetworkManager(Context context, PermissionRequester sessionProvider, BrimenoScanView sessionController) {
        return new BrimenoOpeningController(context, sessionProvider, sessionController);
    }

    public BrimenoScanView provideNetworkConfig() {
        return new BrimenoDeviceManager();
    }
}
