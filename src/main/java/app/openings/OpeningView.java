/*
 * Contract shared by the opening presenters. start hands over every parameter of one opening
 * request together with the listener that will receive its outcome, and isAllowed says whether a
 * given serial may be used.
 */
package app.openings;

import es.dorbelor.app.BaseDatos.TiposObjetos.DeviceType;

/**
 * Vista que permite la apertura de las puertas.
 */

public interface OpeningView {

    /**
     * Each implementation here keeps the listener passed in and reports the result of this request
     * to it.
     */
    void start(boolean isOpening,
               int device,
               String serialNumber,
               int openingMode,
               String pin,
               String token,
               boolean isLocalMode,
               String startTime,
               String endTime,
               boolean hasTimeWindow,
               String accessCode,
               boolean forceOpen,
               String note,
               int accessLevel,
               String extraInfo,
               OpeningListener listener);

    boolean isAllowed(String serial);

    /**
     * The presenters invoke these through runAsync to report loading state, progress and each kind
     * of outcome.
     */
    interface OpeningListener {
        void onOpenProgress(boolean animate, DeviceType deviceType, String intercomCode);

        void onOpenSuccess();

        void onOpenTimeout();

        void onOpenError();

        void onAccessDenied();
        void onOpenDenied();

        void onRetryExpired();

        void onCloseProgress(boolean animate, DeviceType deviceType, String intercomCode);

        void onWrongSerial();

        void setLoading(boolean isLoading);

        void onFinished();
    }
}
