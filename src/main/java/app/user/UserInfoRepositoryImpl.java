/*
 * Passes the user's e-mail-sent flag and backend user id straight to and from PreferencesManager,
 * with no caching or checks of its own. The user id is written through setIdUsuario.
 */
package app.user;

import es.dorbelor.app.app.manager.preferences.PreferencesManager;

/**
 * Keeps the user's data in the app's preferences.
 */
public class UserInfoRepositoryImpl implements UserInfoRepository {
    private final PreferencesManager preferences;

    public UserInfoRepositoryImpl(PreferencesManager preferences) {
        this.preferences = preferences;
    }

    @Override
    public int getEmailSent() {
        return preferences.getEmailSent();
    }

    @Override
    public void setEmailSent(int emailSent) {
        preferences.setEmailSent(emailSent);
    }

    @Override
    public void saveUserId(int userId) {
        preferences.setIdUsuario(userId);
    }
}
