package es.dorbelor.app.ui.checkin.sendcheckin.view;

/**
 * What the check-in camera is photographing.
 */
public enum CaptureMode {
    DEFAULT, DNI, PASSPORT, SELFIE
}
