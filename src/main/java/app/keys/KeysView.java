/*
 * Defines what the keys view can be asked to show: key details, an image file, devices, locks and
 * key information, plus messages, errors and a progress indicator that hideProgress takes away
 * again. Lifecycle methods come from ViewLifecycle.
 */
package app.keys;

import es.dorbelor.app.BaseDatos.Models.Device;

import java.io.File;
import java.util.List;

import app.base.ViewLifecycle;
import app.locks.LockItem;

/**
 * Métodos de la vista de llaves que usa el presentador.
 * */
public interface KeysView extends ViewLifecycle {

    void showKeyDetails(String title, String licensePlate, String codeOpening, String urlImage, String locale, String tipoKey, int isJunlock, String idDevice, String macDevice);
    void showFile(File imagefile);
    void showDevices(List<Device> devices, boolean eliminando);
    void showMessage(String message);
    void showError(String error);
    void showProgress();
    void showKeyInfo(String name, String date, String state, String id);
    void showLocks(List<LockItem> locks);
    void hideProgress();


}
