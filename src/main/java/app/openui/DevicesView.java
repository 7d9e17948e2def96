/*
 * View contract for a device screen, built on ViewLifecycle: its caller drives loading and refresh
 * indicators, fills or clears the device list, reports success, errors, warnings and permission
 * problems, and opens dialogs for device type, details, actions and settings. Implementations
 * decide how each call appears on screen; the interface itself holds no state.
 */
package app.openui;

import es.dorbelor.app.BaseDatos.Models.Action;
import es.dorbelor.app.BaseDatos.Models.Device;
import es.dorbelor.app.BaseDatos.TiposObjetos.DeviceType;

import java.util.List;

import app.base.ViewLifecycle;
import amenity.Amenity;

public interface DevicesView extends ViewLifecycle {

    void setLoading(boolean loading);

    void clearDevices();

    void addDevices(List<Device> devices);

    void setSwitchEnabled(boolean x);

    void updateDevice(Device device, boolean status);

    void finishView();

    void openDeviceSettings();

    void updateToggles(boolean def, boolean autoParkingEnabled);

    void refreshView();

    void openSettings();

    void navigateBack();

    void showSuccess();

    void showPermissionError();

    void showEmpty();

    void showError(String message);

    void dismissDialog();

    void showWarning(String message, boolean isError);

    void showConfirm(boolean isPositive, String message);

    void showMessageWithFlag(boolean isError, String message);

    void setCheckboxState(boolean checked);

    void setButtonEnabled(boolean enabled);

    void showDeviceTypeDialog(boolean isMtp, DeviceType type, String initialName);

    void showDialog(boolean isNew, Amenity type, String tracker, boolean isNfcEnabled);

    void showDeviceDetail(String msg, Device device);

    void showToast(String message);

    void hideKeyboard();

    /**
     * The Bluetooth flag travels with the action list, so the view gets the actions and the radio
     * state in one call.
     */
    void showActions(List<Action> actionList, Device device, boolean bluetootActive);

    void removeDevice(Device device);

    void showLoading();

    void hideLoading();

    void showStatus(String msg, boolean status);

    void setBusy(boolean busy);

    void setBlocked(boolean b);

    void showConnecting();

    /**
     * List, Bluetooth activity and scanning state arrive together in one call.
     */
    void showDeviceList(List<Device> devices, boolean bluetoothActive, boolean bluetoothScanning);

    void showDevices(List<Device> devices);

    void refreshDevices();

    void setRefreshing(boolean b);

    void showRefreshing();

    void showEmptyState();
}
