/*
 * Electronic-id variant built with no uploader, lookup, task or preferences. submitCheckIn does
 * nothing, and setDocumentType only forwards 61 for a nonzero type or 62 for type 0 to
 * electronicIdView, which must be set first.
 */
package es.dorbelor.app.ui.checkin.sendcheckin.presenter;

import app.navigation.Navigator;

public class CheckInPresenterElectronicId extends CheckInPresenterImp {
    public Navigator electronicIdView;
    @Override
    public void submitCheckIn() {

    }

    @Override
    public void setDocumentType(int documentType, String selectedCountry, String selectedRegion) {
        int days = 0;
        if (documentType != 0)
            days = 61;
        else
            days = 62;

        electronicIdView.updateDayCount(days);

    }



    protected CheckInPresenterElectronicId() {
        super(null, null, null, null);
    }
}
