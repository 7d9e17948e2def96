/*
 * Tests the splash presenter with a real database updater, tracker and user repositories, and
 * version control against the test backend. The navigator, door opener and scan listener are
 * recording proxies. Navigator calls are logged with their arguments in opened, view calls in
 * shown, and push-check requests in a counter; await idles the main looper until a given view call
 * appears. The tests cover routing on a fresh install and with a stored booking, version-check
 * outcomes as the installed version code changes, deep-link routing by booking code and terms, and
 * the install-referrer receiver.
 */
package es.dorbelor.app.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.brimeno.ble.BrimenoScanListener;
import app.navigation.Navigator;
import app.tracker.TrackerRepository;
import app.tracker.TrackerRepositoryImpl;
import app.user.UserInfoRepositoryImpl;
import app.version.data.VersionControlImpl;
import backend.server.BackendRule;
import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import database.DatabaseUpdaterImpl;
import es.dorbelor.app.app.broadcast.InstallationReceiver;
import es.dorbelor.app.BaseDatos.Models.*;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;
import es.dorbelor.app.ui.splash.presenter.SplashPresenterImp;
import executor.InteractorExecutorImpl;
import executor.MainThreadExecutorImpl;
import lockup.ble.DoorOpener;
import od.SplashView;
import okhttp3.OkHttpClient;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The splash's database update, version check against the backend, routing and deep links. */
@RunWith(RobolectricTestRunner.class)
public class SplashPresenterTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    /**
     * Calls on the three recorders, each stored as the method name followed by its argument array,
     * for example "openLoader[SUN0001, false]".
     */
    private final List<String> opened = new ArrayList<>();
    /**
     * View callbacks in the order the presenter makes them. appVersion clears the list before each
     * check.
     */
    private final List<String> shown = new ArrayList<>();
    @Rule
    public final BackendRule backend = new BackendRule();
    private PreferencesManager prefs;
    private TrackerRepository trackers;
    private UserInfoRepositoryImpl user;
    private SplashPresenterImp presenter;
    /**
     * Counts calls to the lambda passed as the presenter's second constructor argument.
     */
    private int pushChecks;

    @Before
    public void setUp() throws Exception {
        // Registers every model class the database updater may touch. dispose runs after each
        // test.
        ActiveAndroid.initialize(new Configuration.Builder(context).setDatabaseName("splash.db")
                .addModelClasses(Permission.class, NotificationDevice.class, Service.class, ServiceType.class, Device.class, Building.class, Opening.class, CheckIn.class, BuildingServiceType.class, PermissionDevice.class, Battery.class, Places.class, PlacesType.class, BuildingPlacesType.class, ManufacturerAssaAbloy.class, Action.class, TimePeriods.class).create());
        prefs = SharedPreferencesManager.get(context);
        trackers = new TrackerRepositoryImpl(prefs);
        user = new UserInfoRepositoryImpl(prefs);
        // The Navigator, DoorOpener and BrimenoScanListener recorders all write to the same opened
        // list, so their relative order is visible.
        presenter = new SplashPresenterImp(recorder(Navigator.class), () -> pushChecks++, user, trackers,
                new DatabaseUpdaterImpl(new InteractorExecutorImpl(), new MainThreadExecutorImpl(), trackers, prefs),
                prefs, recorder(DoorOpener.class), recorder(BrimenoScanListener.class), new VersionControlImpl(new OkHttpClient()));
        presenter.attachView(new SplashView() {
            public void checkVersion() { shown.add("checkVersion"); }
            public void startDoorScan(DoorOpener d) { shown.add("startDoorScan"); }
            public void stopBrimenoScan(BrimenoScanListener b) { shown.add("stopBrimenoScan"); }
            public void navigateToHome() { shown.add("home"); }
            public void showOptionalUpdateDialog() { shown.add("optionalUpdate"); }
            public void showForcedUpdateDialog() { shown.add("forcedUpdate"); }
        });
    }

    /** Records the calls made on an interface the splash only hands on or navigates through. */
    private <T> T recorder(Class<T> type) {
        // The handler appends the method name plus the argument array, or nothing when there are
        // no arguments, and returns null. The conditional only turns the boolean from add into an
        // expression.
        return type.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{type},
                (p, m, a) -> opened.add(m.getName() + (a == null ? "" : Arrays.toString(a))) ? null : null));
    }

    @After
    public void tearDown() {
        ActiveAndroid.dispose();
    }

    private void await(String what) throws InterruptedException {
        // Idles the main looper and sleeps 10 ms, up to 500 times, until the view call appears.
        // The assertion then prints everything shown if it never came.
        for (int i = 0; i < 500 && !shown.contains(what); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(what + " in " + shown, shown.contains(what));
    }

    @Test
    public void freshInstallGoesToRegisterAndAStoredBookingToMain() throws Exception {
        // After the 300 ms delay the view is asked to check the version. The test answers by
        // calling checkAppVersion itself, then waits for the home callback.
        presenter.startDelayed(300);
        await("checkVersion");
        presenter.checkAppVersion(context);
        await("home");
        // With no booking stored, routing opens Register with false, and the push check has run
        // exactly once.
        presenter.onStart();
        presenter.routeToNextScreen();
        assertEquals(1, pushChecks);
        assertEquals(List.of("openRegister[false]"), opened);

        // Adding a booking and turning the terms screen off sends the next route to Main, and the
        // door scan is started through the view.
        trackers.add("SUN0001");
        prefs.setShowTerms(false);
        presenter.routeToNextScreen();
        assertEquals("openMain", opened.get(1));
        assertTrue(shown.contains("startDoorScan"));
    }

    /**
     * Installs the app's package info with the given version code, so version control compares
     * that code with the backend. shown is cleared first, so await sees only the outcome of this
     * check.
     */
    private void appVersion(int code) throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        info.setLongVersionCode(code);
        shadowOf(context.getPackageManager()).installPackage(info);
        shown.clear();
        presenter.checkAppVersion(context);
    }

    @Test
    public void olderVersionsAreOfferedTheUpdateOnceADayOrMustUpdate() throws Exception {
        // Version 3 is first offered the optional update. A second check at the same version goes
        // straight home, so the offer is not repeated. Version 2 gets the forced dialog.
        appVersion(3);
        await("optionalUpdate");
        appVersion(3);
        await("home");
        appVersion(2);
        await("forcedUpdate");
    }

    @Test
    public void deepLinkRoutesByTheBookingCodeAndTheTerms() {
        // A link carrying tracker and emailsent stores both the booking code and the emailsent
        // value. With the terms still to be shown, it routes to Register.
        presenter.handleDeepLink(Uri.parse("https://app.example/link/x?tracker=MAR0002&emailsent=1"));
        assertTrue(trackers.contains("MAR0002"));
        assertEquals(1, user.getEmailSent());

        prefs.setShowTerms(false);
        // With terms off, the three links route differently. An already stored code opens Main, a
        // code not yet stored opens the loader with that code and false, and a link without a
        // tracker opens Register.
        presenter.handleDeepLink(Uri.parse("https://app.example/link?tracker=MAR0002"));
        presenter.handleDeepLink(Uri.parse("https://app.example/link?tracker=SUN0001"));
        presenter.handleDeepLink(Uri.parse("https://app.example/link?emailsent=2"));
        assertEquals(List.of("openRegister[false]", "openMain", "openLoader[SUN0001, false]", "openRegister[false]"), opened);
    }

    @Test
    public void theInstallReferrerStoresItsBookingCode() {
        // The referrer extra is a query-style string. The receiver must pull the tracker out of it
        // and add it to the same tracker store the repository reads.
        new InstallationReceiver().onReceive(context, new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "tracker=LUN0003"));
        assertTrue(trackers.contains("LUN0003"));
    }
}
