/*
 * Builds the settings screen from a preference XML and connects each entry to the injected
 * presenter. onCreate inflates the preferences. onViewCreated then fills the version and phone
 * summaries, removes the debug entry outside debug mode, wires the sound switch and the
 * notifications entry, and attaches the delete-account listener. Confirming deletion shows a
 * progress dialog and asks the presenter to log out.
 */
package es.dorbelor.app.ui.settings.view;

import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import app.base.BasePreferenceFragment;
import app.base.ViewLifecycle;

import com.staymyway.app.R;

import dialogs.StyledDialog;

import es.dorbelor.app.ui.settings.presenter.SettingsPresenter;

import app.apartments.ThemeResolver;

public class SettingsFragment extends BasePreferenceFragment implements ViewLifecycle {
  @Override
  public void onComponentReady() {
    component.inject(this);
  }

  public SettingsPresenter presenter;

  @Override
  public Lifecycle getLifecycle() {
    return null;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The preferences are inflated here so that the lookups by key in onViewCreated find them.
    addPreferencesFromResource(R.xml.preferences);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setPreferenceSummary("pref_key_version_app", presenter.getVersion());
    setPreferenceSummary("pref_key_telefono", presenter.getPhone());
    if (!presenter.isDebugMode()) {
      Preference preference = findPreference("pref_key_debug");
      getPreferenceScreen().removePreference(preference);
    }

    setupSoundPreference();
    setupNotificationsPreference();
    showDeleteAccountDialog();
  }

  public final void showDeleteAccountDialog() {
    DeleteAccountDialog deleteAccountDialog = (DeleteAccountDialog) findPreference("pref_key_delete_account");
    deleteAccountDialog.setOnDeleteAccountListener(new DeleteAccountDialog.OnDeleteAccountListener() {
      @Override
      public void onDeleteAccountResult(boolean value) {
        if (value) {
          // The progress dialog cannot be cancelled while logout clears data; -1 as an ARGB colour
          // int is opaque white.
          new StyledDialog.Builder(getActivity()).content(R.string.cargando).progress(true, 0).contentColorRes(
              R.color.text_date_omni).widgetColor(ThemeResolver.getDateTextColor(getActivity())).backgroundColor(-1)
              .cancelable(false).show();
          presenter.logout();
        }
      }
    });
  }

  public final void setupSoundPreference() {
    SwitchPreference sound = (SwitchPreference) findPreference("pref_key_sound");
    sound.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
      @Override
      public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean newSoundActive = (boolean) newValue;
        // Returning true lets the switch keep the new value; the presenter is told too, and the
        // summary follows the new state.
        preference.setSummary(newSoundActive ? R.string.setting_sound_on : R.string.setting_sound_off);
        presenter.setSoundActive(newSoundActive);
        return true;
      }
    });
    // The listener is attached before setChecked, but setting the value in code does not call it,
    // so nothing is written back to the presenter here.
    sound.setChecked(presenter.isSoundActive());
    sound.setSummary(presenter.isSoundActive() ? R.string.setting_sound_on : R.string.setting_sound_off);
  }

  public final void setupNotificationsPreference() {
    Preference preference = findPreference("pref_notifications");
    // Below API level O the notifications entry is removed instead of wired.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        @Override public boolean onPreferenceClick(Preference preference) {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            presenter.openNotificationSettings();
          }
          return true;
        }
      });
    } else {
      getPreferenceScreen().removePreference(preference);
    }
  }

  public final void setPreferenceSummary(String key, String value) {
    // The key must exist in the inflated screen, otherwise findPreference gives null.
    findPreference(key).setSummary(value);
  }
}
