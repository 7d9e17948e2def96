/*
 * Declares what the settings screen asks of its presenter: logging out, the phone and version
 * text, the notification settings shortcut, the debug flag and the sound toggle.
 */
package es.dorbelor.app.ui.settings.presenter;

import es.dorbelor.app.app.base.BasePresenter;

public abstract class SettingsPresenter extends BasePresenter<Object> {
  public abstract void logout();

  public abstract String getPhone();

  public abstract String getVersion();

  public abstract void openNotificationSettings();

  public abstract boolean isDebugMode();

  public abstract boolean isSoundActive();

  public abstract void setSoundActive(boolean value);
}
