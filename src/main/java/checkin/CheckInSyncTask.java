package checkin;

import android.content.Context;

import java.util.List;

import app.checkin.upload.CheckInUploadCallbacks;
import de.greenrobot.event.EventBus;
import es.dorbelor.app.BaseDatos.Models.CheckIn;
import es.dorbelor.app.app.eventbus.CheckInEvent;

/**
 * Asks the backend for each stored check-in that has a guid and keeps the verification states it
 * reports; a check-in event then has the guest list and the tab's badge read them again.
 */
public class CheckInSyncTask implements CheckInSyncer {
    private final Context context;
    private final CheckInUploadCallbacks api;

    public CheckInSyncTask(Context context, CheckInUploadCallbacks api) {
        this.context = context;
        this.api = api;
    }

    @Override
    public void sync() {
        List<CheckIn> checkIns = CheckIn.getAll();
        for (final CheckIn stored : checkIns) {
            String guid = stored.getCheckInGuid();
            if (guid == null || guid.isEmpty()) {
                continue;
            }
            api.notifyCheckIn(guid, new CheckInUploadCallbacks.CheckInCallback() {
                @Override
                public void onSuccess(CheckIn checkIn) {
                    stored.setIdentificationStatus(checkIn.getIdentificationStatus());
                    stored.setSelfieStatus(checkIn.getSelfieStatus());
                    stored.setSignStatus(checkIn.getSignStatus());
                    stored.save();
                    EventBus.getDefault().post(new CheckInEvent());
                }

                @Override
                public void onError(String error) {
                }
            });
        }
    }

    /** Main's tab selection from a check-in notification refreshes the check-ins, so the check-in tab shows them current. */
    @Override
    public void selectTab(int position) {
        sync();
    }
}
