package es.dorbelor.app.ui.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;

import androidx.test.core.app.ApplicationProvider;

import com.staymyway.app.R;

import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;
import es.dorbelor.app.ui.settings.view.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 21: turning the sound switch off on the settings screen is stored for the notifications. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void soundSwitchIsStored() {
        PreferencesManager prefs = SharedPreferencesManager.get(ApplicationProvider.getApplicationContext());
        prefs.setSoundActive(true);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.fl_settings);
        SwitchPreference sound = (SwitchPreference) fragment.findPreference("pref_key_sound");
        assertTrue(sound.isChecked());

        sound.getOnPreferenceChangeListener().onPreferenceChange(sound, false);
        assertFalse(prefs.isSoundActive());
    }
}
