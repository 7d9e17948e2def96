package app.user;

/**
 * What the app keeps about its user: the backend's user id and the e-mail-sent flag of the
 * registration link.
 */
public interface UserInfoRepository {
    int getEmailSent();

    void setEmailSent(int emailSent);

    void saveUserId(int userId);
}
