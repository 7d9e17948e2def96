package es.dorbelor.app.data.checkin.model.verification;

import java.util.List;

/**
 * Body of v1/verifiedUsersCheckIn: the verified data of each check-in.
 */
public class UsersCheckInRequest {

    private List<UserCheckInValidation> usersCheckIn;

    public void setUsersCheckIn(List<UserCheckInValidation> usersCheckIn) {
        this.usersCheckIn = usersCheckIn;
    }

    public List<UserCheckInValidation> getUsersCheckIn() {
        return usersCheckIn;
    }
}
