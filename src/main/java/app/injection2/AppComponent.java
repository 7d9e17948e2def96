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
     * Choose a getter by its return type rather than its name. For example, getStorage yields a
     * DoorOpener and getNetwork yields a Navigator.
     */
    Context getContext();
    Application getApplication();
    DoorOpener getStorage();
    KeySync getPreferences();
    Navigator getNetwork();
    InteractorExecutor getDatabase();
    MainThreadExecutor getImageLoader();
    BrimenoScanListener getRouter();
    AccessDataUpdater getAnalytics();
    ReaderConnection getScheduler();
    OkHttpClient getDispatcher();

    /**
     * This takes a BaseApplication, so a plain Application reference has to be cast first.
     */
    void inject(BaseApplication application);
}
