package views;

import java.util.Date;
import java.util.List;

import es.dorbelor.app.BaseDatos.Models.CheckIn;
import es.dorbelor.app.BaseDatos.Models.Permission;

/**
 * The guest list of the check-in tab, as its presenter fills it.
 */
public interface CheckInListView {

    void showProgress();

    void dismissProgress();

    void onGuestAdded(CheckIn checkIn);

    void showAddGuestError();

    void showCheckIns(List<CheckIn> checkIns, Date startDate, Date endDate, String tracker, int pageType, Permission permission);
}
