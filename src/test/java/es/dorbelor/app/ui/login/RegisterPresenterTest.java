/*
 * Builds RegisterPresenterImp on the real shared preferences, with Navigator and
 * AddReservationView replaced by proxies that log every call into one list. The test writes the
 * failure counter and the timestamp straight into preferences between calls. It then checks the
 * logged calls in order: the loader opens below the limit, a lock shows the time left, and a retry
 * is allowed once the lock window has passed.
 */
package es.dorbelor.app.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import app.navigation.Navigator;
import app.tracker.TrackerRepositoryImpl;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;
import es.dorbelor.app.ui.login.presenter.RegisterPresenterImp;
import permission.PermissionRequester;
import reservation.AddReservationView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A booking code typed after three failures is refused for two minutes, then one more try is allowed. */
@RunWith(RobolectricTestRunner.class)
public class RegisterPresenterTest {

    /**
     * Both proxies append to this one list, so an index gives the order across navigator and view
     * calls.
     */
    private final List<String> calls = new ArrayList<>();

    private <T> T recorder(Class<T> type) {
        // Logs each call as its method name followed by Arrays.toString of its arguments, for
        // example "openLoader[SUN0001, true]", or as the bare name when there are no arguments.
        // The handler returns null either way.
        return type.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{type},
                (p, m, a) -> calls.add(m.getName() + (a == null ? "" : Arrays.toString(a))) ? null : null));
    }

    @Test
    public void threeFailuresLockForTwoMinutes() {
        Context context = ApplicationProvider.getApplicationContext();
        PreferencesManager prefs = SharedPreferencesManager.get(context);
        RegisterPresenterImp presenter = new RegisterPresenterImp(context, recorder(Navigator.class), prefs,
                new PermissionRequester(context), new TrackerRepositoryImpl(prefs));
        presenter.attachView(recorder(AddReservationView.class));

        // With two failures stored, the first registration goes through and is logged as
        // openLoader[SUN0001, true].
        prefs.setContadorFallos(2);
        presenter.registerTracker("SUN0001", false);
        prefs.setContadorFallos(3);
        // The counter is at three and the last try was 45 s ago. The time left is 120,000 − 45,000
        // = 75,000 ms, minus the few ms that pass before the call, hence the range check below.
        prefs.setTempTries(System.currentTimeMillis() - 45_000);
        presenter.registerTracker("SUN0001", false);
        assertEquals("openLoader[SUN0001, true]", calls.get(0));
        // 18 is the length of "showAttemptsDialog". Since the name has no digits, stripping
        // non-digits leaves only the milliseconds argument.
        assertEquals("showAttemptsDialog", calls.get(1).substring(0, 18));
        long left = Long.parseLong(calls.get(1).replaceAll("\\D", ""));
        assertTrue(left > 74_000 && left <= 75_000);

        // Exactly 120 s have passed, so the lock is over and a different code opens the loader
        // with false.
        prefs.setTempTries(System.currentTimeMillis() - 120_000);
        presenter.registerTracker("MAR0002", true);
        assertEquals("openLoader[MAR0002, false]", calls.get(2));
        // After that retry the stored counter reads 2.
        assertEquals(2, prefs.getContadorFallos());
    }
}
