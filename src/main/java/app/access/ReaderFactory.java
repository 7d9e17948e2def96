package app.access;

import android.content.Context;
import android.os.Build;

/**
 * Yields an instance of {@link BleStateController} according to the API
 * level.
 *
 */
public class ReaderFactory {

    /**
     * Creates the reader.
     *
     * @param aliro      the context
     * @param scheduler  the scheduler
     * @param dispatcher the dispatcher
     * @param config     the config
     * @return the ble state controller
     */
    public BleStateController createReader(Context aliro, Scheduler scheduler,
                                    TaskQueue dispatcher, BleConfig config) {
        // The check is strictly greater than M, so API 23 itself gets LegacyBleReader. Only API 24
        // and above get ModernBleReader.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return new ModernBleReader(aliro, scheduler, dispatcher, config);
        }
        return new LegacyBleReader(aliro, scheduler, dispatcher, config);
    }
}
