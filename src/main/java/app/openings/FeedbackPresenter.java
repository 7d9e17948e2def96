/*
 * Sends first-access feedback for a tracker through RfInterface and, when the server accepts it,
 * clears the first-opening flag on the stored permission for that tracker. sendFeedback stores the
 * tracker and message in fields and calls dispatch(), and run() reads those fields to make the
 * remote call.
 */
package app.openings;

import es.dorbelor.app.BaseDatos.Models.Permission;

import app.base.BaseDispatcher;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;
import opening.OpeningCallback;
import openingsource.RfInterface;
import app.util.Utilities;

public class FeedbackPresenter extends BaseDispatcher implements FeedbackSender {

    public String tracker;
    public String message;

    public RfInterface remoteApi;

    public FeedbackPresenter(InteractorExecutor executor, MainThreadExecutor mainThreadExecutor,
                             RfInterface remoteApi) {
        super(executor, mainThreadExecutor);
        this.remoteApi = remoteApi;
    }

    @Override
    public void sendFeedback(String tracker, String message, FeedbackCallback callback) {
        this.tracker = tracker;
        this.message = message;
        this.dispatch();
    }

    @Override
    public void run() {
        // The tracker is copied into a local before the asynchronous call, so the success callback
        // updates the permission for the tracker that was actually sent even if a later
        // sendFeedback overwrites the field.
        final String sentTracker = this.tracker;
        remoteApi.registerFirstAccess(sentTracker, this.message, new OpeningCallback() {
            @Override
            public void onSuccess() {

                //obtener el permiso con el tracker
                Permission permission = Permission.getPermissionByTracker(sentTracker);

                //validar que exista un permiso con el tracker
                if (permission!=null){
                    // When no permission matches the tracker, nothing is changed or saved.
                    permission.setFirstOpening(false);
                    permission.save();
                }
            }

            @Override
            public void onError() {
                // A failed request is only logged, and the permission keeps its first-opening
                // flag.
                Utilities.logMessage("FEEDBACK", "onError");
            }
        });
    }
}
