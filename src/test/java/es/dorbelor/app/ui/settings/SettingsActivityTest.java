/*
 * Drives the settings screen end to end under Robolectric. A booking is registered, Main is built
 * and its toolbar settings button is clicked, and the intent that click starts is used to build
 * SettingsActivity. The test then calls the preference listeners directly and checks three
 * outcomes: what the preferences manager stores, the system notification-settings intent, and that
 * confirming the account preference leads to RegisterActivity with no active permissions left. The
 * helper fetches the preference fragment again each time it is needed.
 */
package es.dorbelor.app.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;

import androidx.test.core.app.ApplicationProvider;

import com.staymyway.app.R;

import es.dorbelor.app.BaseDatos.Models.Permission;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;
import es.dorbelor.app.ui.loader.LoaderActivityTest;
import es.dorbelor.app.ui.loader.PlayServicesPresent;
import es.dorbelor.app.ui.login.view.RegisterActivity;
import es.dorbelor.app.ui.main.view.MainActivity;
import es.dorbelor.app.ui.settings.view.DeleteAccountDialog;
import es.dorbelor.app.ui.settings.view.SettingsActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Main's toolbar opens the settings screen, which stores the sound switch and opens the system notification
 * settings; signing out clears the bookings and goes back to register.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesPresent.class)
public class SettingsActivityTest {

    /**
     * The cast to android.preference.PreferenceFragment means the screen uses framework fragments,
     * so the lookup goes through the activity's framework FragmentManager by the settings
     * container id.
     */
    private static PreferenceFragment settings(SettingsActivity activity) {
        return (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.fl_settings);
    }

    @Test
    public void fromMainSoundOffAndOnNotificationsThenSigningOutOpensRegister() throws Exception {
        // A registered booking lets Main open normally and gives the sign-out step stored
        // permissions to clear.
        LoaderActivityTest.register("SUN0001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops whatever Main started during setup, so the next intent read is the one produced by
        // the toolbar click.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.toolbar_settings).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), opened.getComponent().getClassName());
        // Building the activity from the captured intent reproduces the real launch, including any
        // extras Main put on it.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, opened).setup().get();

        PreferencesManager prefs = SharedPreferencesManager.get(ApplicationProvider.getApplicationContext());
        SwitchPreference sound = (SwitchPreference) settings(activity).findPreference("pref_key_sound");
        // Calling the change listener directly, rather than toggling the switch, tests what the
        // listener writes. Writing false and then true proves both values are stored, not just a
        // default.
        sound.getOnPreferenceChangeListener().onPreferenceChange(sound, false);
        assertFalse(prefs.isSoundActive());
        sound.getOnPreferenceChangeListener().onPreferenceChange(sound, true);
        assertTrue(prefs.isSoundActive());

        Preference notifications = settings(activity).findPreference("pref_notifications");
        // The click listener must start the system per-app notification screen, with this app's
        // package in the package extra.
        notifications.getOnPreferenceClickListener().onPreferenceClick(notifications);
        Intent system = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", system.getAction());
        assertEquals(activity.getPackageName(), system.getStringExtra("android.provider.extra.APP_PACKAGE"));

        DeleteAccountDialog signOut = (DeleteAccountDialog) settings(activity).findPreference("pref_key_delete_account");
        // Simulates the dialog's positive button with no DialogInterface, then its dismissal.
        // Sign-out finishes asynchronously, so the loop below waits for the next activity.
        signOut.onClick(null, DialogInterface.BUTTON_POSITIVE);
        signOut.onDismiss(null);
        Intent next = null;
        // The condition reads the next started activity before each round, so a start that is
        // already queued ends the loop at once. Each miss idles the main looper for one second and
        // sleeps 20 ms, for up to 300 rounds.
        for (int i = 0; i < 300 && (next = shadowOf(activity).getNextStartedActivity()) == null; i++, Thread.sleep(20)) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        // Sign-out must empty the active permissions table, not only change screens.
        assertTrue(Permission.getAllActive().isEmpty());
    }
}
