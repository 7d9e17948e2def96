package app.openings;

import es.dorbelor.app.BaseDatos.Models.Device;

/**
 * Implementación por defecto de {@link ViewSelector}.
 * Selecciona Bluetooth o Wifi según el tipo de conexión del dispositivo seleccionado.
 */
public final class ConnectionViewSelector implements ViewSelector {
    public final OpeningView bluetoothView;
    public final OpeningView wifiView;

    public ConnectionViewSelector(OpeningView bluetoothView, OpeningView wifiView) {
        this.bluetoothView = bluetoothView;
        this.wifiView = wifiView;
    }

    @Override
    public OpeningView selectView(Device device) {

        // device must not be null. Wifi devices get wifiView and every other device gets
        // bluetoothView.
        if(device.isWifi()){
            return wifiView;
        }else{
            return bluetoothView;
        }
    }
}
