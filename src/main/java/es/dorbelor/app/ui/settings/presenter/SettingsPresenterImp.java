/*
 * Implements the settings presenter by handing each call to an injected collaborator. Logout
 * clears app data through the runner and then opens registration, phone and sound values are read
 * from and written to stored preferences, and the notification shortcut goes through the
 * navigator.
 */
package es.dorbelor.app.ui.settings.presenter;

import es.dorbelor.app.app.manager.preferences.PreferencesManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.navigation.Navigator;

import app.reset.TrackerDeleter;

public class SettingsPresenterImp extends SettingsPresenter {

  public TrackerDeleter runner;
  public PreferencesManager preferences;
  public Navigator navigator;

  public SettingsPresenterImp(Navigator navigator, PreferencesManager preferences, TrackerDeleter runner) {
    this.navigator = navigator;
    this.preferences = preferences;
    this.runner = runner;
  }

  @Override
  public void logout() {
    // Registration opens only from the completion callback, so navigation waits until clearing has
    // finished.
    runner.clearAppData(new Function0<Unit>() {
      @Override
      public Unit invoke() {
        navigator.openRegister(true);
        return null;
      }
    });
  }

  @Override
  public String getPhone() {
    // Joins country code and number with one space; a null part shows up as the text "null"
    // through string concatenation.
    return preferences.getCountryCode() + " " + preferences.getPhoneNumber();
  }

  @Override
  public String getVersion() {
    return "5.11.1";
  }

  @Override
  public void openNotificationSettings() {
    navigator.openNotificationSettings();
  }

  @Override
  public boolean isDebugMode() {
    return false;
  }

  @Override
  public boolean isSoundActive() {
    return preferences.isSoundActive();
  }

  @Override
  public void setSoundActive(boolean value) {
    preferences.setSoundActive(value);
  }

}
