package es.dorbelor.app.data.opening.rest.model.upload.send;

/**
 * Which way a door was opened, as it is logged to the backend: the BLE lock of each vendor, or a
 * remote opening through the backend.
 */
public enum VendorOpeningType {
    BLE_AA,
    BLE_BRIMENO,
    BLE_SMW,
    BLE_SOLLAVIA,
    REMOTE
}
