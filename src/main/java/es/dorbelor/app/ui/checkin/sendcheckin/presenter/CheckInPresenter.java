/*
 * Abstract contract of the check-in submission presenter bound to a CheckInView: choose the
 * document type, capture front and back files, upload them, check the building type, load the
 * check-in by tracker, and submit. In the shown implementations, loadCheckIn must run first,
 * because uploads and submission read its check-in.
 */
package es.dorbelor.app.ui.checkin.sendcheckin.presenter;

import es.dorbelor.app.app.base.BasePresenter;
import es.dorbelor.app.ui.checkin.sendcheckin.view.CheckInView;

import java.io.File;

public abstract class CheckInPresenter extends BasePresenter<CheckInView> {
    public abstract void setDocumentType(int documentType, String selectedCountry, String selectedRegion);


    public abstract void setFrontFile(File file);

    public abstract void setBackFile(File file);

    public abstract void uploadFile(File file);
    public abstract void uploadFiles(File frontFile, File backFile);

    public abstract void checkBuildingType();
    public abstract void loadCheckIn(String trackerCode);

    public abstract void submitCheckIn();

}
