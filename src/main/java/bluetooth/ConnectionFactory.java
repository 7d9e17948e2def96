/*
 * Chooses the Bluetooth connection implementation: connection type 2 yields a SecondaryConnection,
 * and any other value a DefaultConnection. isDiscover is only passed to the default one.
 */
package bluetooth;

import android.content.Context;

import com.dorbelor.lockupbluetooth.BluetoothConnection.Connection;
import com.dorbelor.lockupbluetooth.BluetoothConnection.DefaultConnection;
import com.dorbelor.lockupbluetooth.BluetoothConnection.SecondaryConnection;

public class ConnectionFactory {

    public static Connection newConnection(int connectionType, ConnectionListener connectionListener, Context context, boolean isDiscover) {
        if (connectionType == 2) {
            return new SecondaryConnection(connectionListener, context);
        }

        return new DefaultConnection(connectionListener, context, isDiscover);
    }
}
