/*
 * send keeps the tracker, file and listener in fields and hands off through BaseDispatcher's
 * dispatch. run uploads with those fields and passes each progress value, and any error, to the
 * listener through runAsync.
 */
package checkin;

import app.base.BaseDispatcher;
import app.checkin.upload.CheckInUploadCallbacks;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;

import java.io.File;

/**
 * Uploads the first-access selfie through the check-in API and answers on the main thread.
 */
public class FaceSendTask extends BaseDispatcher implements FaceSender {

    private final CheckInUploadCallbacks api;
    private String tracker;
    private File selfie;
    private Listener listener;

    public FaceSendTask(InteractorExecutor interactorExecutor, MainThreadExecutor mainThreadExecutor,
                        CheckInUploadCallbacks api) {
        super(interactorExecutor, mainThreadExecutor);
        this.api = api;
    }

    @Override
    public void send(String tracker, File selfie, Listener listener) {
        // send and run share these fields, so a second send before run has read them replaces the
        // first request's values.
        this.tracker = tracker;
        this.selfie = selfie;
        this.listener = listener;
        dispatch();
    }

    @Override
    public void run() {
        api.uploadVideoFile(tracker, selfie, new CheckInUploadCallbacks.ProgressListener() {
            @Override
            public void onProgress(double progress) {
                // Each upload progress value reaches the listener unchanged, as onFaceChecked's
                // similarity level.
                runAsync(() -> listener.onFaceChecked(progress));
            }

            @Override
            public void onError(String error) {
                // The error text is dropped, because the listener's onError takes no argument.
                runAsync(listener::onError);
            }
        });
    }
}
