package od;

import app.brimeno.ble.BrimenoScanListener;
import lockup.ble.DoorOpener;

/**
 * What the splash presenter asks of its screen.
 */
public interface SplashView {

    void checkVersion();

    void startDoorScan(DoorOpener doorOpener);

    void stopBrimenoScan(BrimenoScanListener brimenoManager);

    void navigateToHome();

    void showOptionalUpdateDialog();

    void showForcedUpdateDialog();
}
