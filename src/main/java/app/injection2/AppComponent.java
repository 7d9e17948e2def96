/*
 * Exposes application-wide objects through getters, among them the context, both executors, an
 * OkHttpClient and the DoorOpener and KeySync types, and injects BaseApplication. A getter's name
 * does not match the type it returns; for example, baseContext returns the OkHttpClient and
 * threadExecutor the InteractorExecutor, so pick a getter by its return type.
 */
package app.injection2;

import android.app.Application;
import android.content.Context;

import lockup.ble.DoorOpener;
import app.sollavia.AccessDataUpdater;
import app.navigation.Navigator;
import app.brimeno.ble.BrimenoScanListener;
import app.unlock.KeySync;
import app.unlock.ReaderConnection;

import okhttp3.OkHttpClient;

import es.dorbelor.app.app.base.BaseApplication;

import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;

public interface AppComponent {

    /**
     * The names are those the generated components call, for example dataManager yields the
     * DoorOpener.
     */
    Context context();
    Application application();
    DoorOpener dataManager();
    KeySync hardwareController();
    Navigator navigator();
    InteractorExecutor threadExecutor();
    MainThreadExecutor postExecutionThread();
    BrimenoScanListener brimenoDeviceCallbacks();
    AccessDataUpdater lockerManager();
    ReaderConnection hardwareScanner();
    OkHttpClient baseContext();

    void inject(BaseApplication application);
}
