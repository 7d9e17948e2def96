/*
 * Records openings locally and uploads the pending ones through the RfInterface uploader.
 * requestOpen() and startUploadOnly() store their arguments in fields and call dispatch() from
 * BaseDispatcher; run() then reads those fields, saves the new opening when asked to, and sends
 * every opening still marked for update. After a successful upload the pending set is cleared and
 * old openings are pruned before the callback hears of success; after a failure only onFailure is
 * called. Each call overwrites the shared fields, so a result reaches whichever callback was
 * stored last.
 */
package app.openings;

import es.dorbelor.app.BaseDatos.Models.Opening;
import es.dorbelor.app.BaseDatos.Models.Permission;

import java.util.Calendar;
import java.util.List;

import app.base.BaseDispatcher;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;
import opening.OpeningCallback;
import openingsource.RfInterface;
import app.util.Utilities;

public class OpeningSyncTask extends BaseDispatcher implements OpeningRequester {

    public RfInterface uploader;
    public boolean hasNewOpening;
    public String tracker;
    public int permissionId;
    public OpeningRequestCallback callback;

    public OpeningSyncTask(InteractorExecutor executor,
                          MainThreadExecutor mainThreadExecutor,
                          RfInterface uploader
    ) {
        super(executor, mainThreadExecutor);
        this.uploader = uploader;
    }

    @Override
    public void requestOpen(String tracker, int permissionId, OpeningRequestCallback callback) {
        this.hasNewOpening = true;
        this.tracker = tracker;
        this.permissionId = permissionId;
        this.callback = callback;
        dispatch();
    }

    public void startUploadOnly(OpeningRequestCallback callback) {
        this.hasNewOpening = false;
        this.callback = callback;
        dispatch();
    }

    @Override
    public void cancel() {
        // Stores a null callback and starts an upload-only pass, so queued openings are still sent
        // but no result is reported.
        startUploadOnly(null);
    }

    @Override
    public void run() {
        if (hasNewOpening) {
            // The opening is saved only if a permission exists for the tracker; the permission id
            // is stored as a string.
            if (Permission.getPermissionByTracker(tracker) != null) {
                new Opening(tracker, String.valueOf(permissionId)).save();
            }
        }

        List<Opening> toUpdate = Opening.getAllToUpdate();

        Utilities.logMessage("FEEDBACK", "Lista aperturas, tamaño: " + toUpdate.size());
        for (Opening op : toUpdate){
            Utilities.logMessage("FEEDBACK", "Listado de aperturas a subir \n ------------------------ \ntracker: " + op.getTrackerId() + " Id permiso: " + op.getIdPermission() + " date: " + op.getDate());
        }
        // With nothing to upload, neither onSuccess nor onFailure is called.
        if (!toUpdate.isEmpty()) {
            uploader.sendRoomAccess(toUpdate, new OpeningCallback() {
                @Override
                public void onSuccess() {
                    // Pending openings are cleared only after the uploader reports success, so a
                    // failed upload leaves them for the next run.
                    Opening.clearOpenings();
                    deleteExpiredAndNotify();
                }

                @Override
                public void onError() {
                    runAsync(this::notifyFailure);
                }

                public final void notifyFailure() {
                    if (callback != null)
                        callback.onFailure();
                }
            });
        }
    }

    // Removes openings older than one month, then reports success on the main thread
    public final void deleteExpiredAndNotify() {
        List<Opening> openings = Opening.getAll();
        for (Opening op : openings) {
            // An opening 40 days old, moved forward one month, still lies before now and is
            // deleted; one 20 days old is kept. Dates that fail to parse are deleted as well.
            Calendar opDate = Utilities.stringToCalendar(op.getDate());
            if (opDate == null) {
                op.delete();
            } else {
                opDate.add(Calendar.MONTH, 1);
                Calendar now = Calendar.getInstance();
                if (opDate.before(now)) {
                    op.delete();
                }
            }
        }
        runAsync(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onSuccess();
            }
        });
    }
}
