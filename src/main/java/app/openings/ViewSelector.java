package app.openings;

import es.dorbelor.app.BaseDatos.Models.Device;

/**
 * Selecciona la implementación adecuada de Bluetooth o Wifi según el dispositivo.
 *
 */
public interface ViewSelector {
    /**
     * Returns the presenter that opens the given device.
     */
    OpeningView selectView(Device device);
}
