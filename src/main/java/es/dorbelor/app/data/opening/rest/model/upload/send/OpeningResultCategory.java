package es.dorbelor.app.data.opening.rest.model.upload.send;

/**
 * How an opening attempt ended, as it is logged to the backend.
 */
public enum OpeningResultCategory {
    SUCCESS,
    COMMUNICATION_ERROR,
    NO_DEVICE_DETECTED,
    NO_KEY_AVAILABLE,
    KEY_NOT_VALID,
    KEY_NOT_STARTED,
    KEY_EXPIRED,
    WRONG_ROOM,
    AA_V,
    AA_V1_SUCCESS,
    AA_V1_FAIL,
    OTHER
}
