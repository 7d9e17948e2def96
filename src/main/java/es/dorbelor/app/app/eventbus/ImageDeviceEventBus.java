package es.dorbelor.app.app.eventbus;

/**
 * A door image finished downloading: the device lists rebind their rows.
 */
public class ImageDeviceEventBus {
}
