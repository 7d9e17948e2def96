/*
 * Immutable event reporting a ConnectionState for one device address, with an OpenError alongside;
 * all three fields are final and set once.
 */
package es.dorbelor.app.app.eventbus;

import com.dorbelor.lockupbluetooth.OpenError;

import lockup.ble.ConnectionState;

public class ConnectionEventBus
{
    public final ConnectionState           connection;
    public final OpenError                 error;
    public final String                    deviceAddress;

    /**
     * Arguments come address first, unlike the field order; midAddress becomes deviceAddress.
     */
    public ConnectionEventBus(String midAddress, ConnectionState connection, OpenError error)
    {
        this.connection = connection;
        this.deviceAddress = midAddress;
        this.error = error;
    }

    public ConnectionState getConnection()
    {
        return connection;
    }
    public String getDeviceAddress()
    {
        return deviceAddress;
    }
    public OpenError getError()
    {
        return error;
    }
}
