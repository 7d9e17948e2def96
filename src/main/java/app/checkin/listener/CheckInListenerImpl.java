package app.checkin.listener;

import es.dorbelor.app.BaseDatos.Models.CheckIn;
import es.dorbelor.app.data.checkin.model.getcheckin.response.CheckInResponse;

/**
 * Copies what the backend tells of a check-in onto a new CheckIn row: its id, guid, booking,
 * country and state, and whether its identification and the selfie and signature it holds were
 * verified.
 */
public class CheckInListenerImpl implements CheckInListener {
    @Override
    public CheckIn toCheckIn(CheckInResponse response) {
        CheckIn checkIn = new CheckIn();
        checkIn.setIdCheckIn(response.getId());
        checkIn.setCheckInGuid(response.getGuid());
        checkIn.setTracker(response.getTracker());
        checkIn.setPais(response.getCountryCode());
        checkIn.setProvince(response.getState());
        checkIn.setIdentificationStatus(response.isVerified() ? CheckIn.VERIFIED : CheckIn.PENDING);
        checkIn.setSelfieStatus(response.getSelfieImageGuid() == null ? CheckIn.NOT_SEND : checkIn.getIdentificationStatus());
        checkIn.setSignStatus(response.getSignatureImageGuid() == null ? CheckIn.NOT_SEND : checkIn.getIdentificationStatus());
        return checkIn;
    }
}
