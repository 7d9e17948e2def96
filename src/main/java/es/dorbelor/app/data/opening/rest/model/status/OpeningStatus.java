package es.dorbelor.app.data.opening.rest.model.status;

/**
 * State of a Wi-Fi opening as the backend reports it; the name is sent as is.
 */
public enum OpeningStatus {
    PENDING,
    SUCCESS,
    FAIL
}
