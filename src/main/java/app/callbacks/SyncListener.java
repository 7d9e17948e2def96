/*
 * Declares sync and upload requests for a tracker id. Each takes a force flag and reports its
 * outcome through a matching success-or-error callback.
 */
package app.callbacks;

public interface SyncListener {
    interface SyncCallback {
        void onSuccess();

        void onError();
    }

    interface UploadCallback {
        void onSuccess();

        void onError();
    }

    void requestSync(String trackerId,
                     boolean force,
                     SyncCallback callback);

    void requestUpload(String trackerId,
                       boolean force,
                       UploadCallback callback);
}
