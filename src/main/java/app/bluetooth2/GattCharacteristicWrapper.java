/*
 * Wraps an Android GATT characteristic whose properties and permissions follow the given access
 * mode; instances compare and hash by UUID alone.
 */
package app.bluetooth2;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.UUID;

import ble.state.ServiceAccessMode;

public class GattCharacteristicWrapper
{
    public UUID uuid;
    public ServiceAccessMode accessType;
    public BluetoothGattCharacteristic characteristic;

    public GattCharacteristicWrapper(UUID uuid, ServiceAccessMode accessType)
    {
        this.uuid=uuid;
        this.accessType = accessType;

        int properties;
        int permissions;

        // WriteOnly and ReadOnly each get the single matching property and permission. Any other
        // mode falls to default and gets both, which with the Android constants gives properties
        // 0x0A and permissions 0x11.
        switch ( accessType )
        {
            case WriteOnly:
            {
                properties = BluetoothGattCharacteristic.PROPERTY_WRITE;
                permissions = BluetoothGattCharacteristic.PERMISSION_WRITE;
                break;
            }
            case ReadOnly:
            {
                properties = BluetoothGattCharacteristic.PROPERTY_READ;
                permissions = BluetoothGattCharacteristic.PERMISSION_READ;
                break;
            }
            default:
            {
                properties = BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE;
                permissions = BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE;
                break;
            }
        }

        characteristic = new BluetoothGattCharacteristic(this.uuid, properties, permissions);

    }

    public BluetoothGattCharacteristic getCharacteristic()
    {
        return characteristic;
    }

    @Override
    public boolean equals( Object obj )
    {
        if (! (obj instanceof GattCharacteristicWrapper) )
        {
            return false;
        }
        if ( obj == this )
        {
            return true;
        }

        // Access mode is not compared, so two wrappers with the same UUID but different modes are
        // equal.
        GattCharacteristicWrapper rhs = (GattCharacteristicWrapper) obj;
        if ( ! rhs.uuid.equals( this.uuid ) )
        {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode()
    {
        // Starts from the seed 181 and adds the UUID hash, with null counting as 0, so equal UUIDs
        // always give equal hashes as equals requires.
        int hash = 181;

        hash = hash + ((null == uuid) ? 0 : uuid.hashCode());

        return hash;
    }
}
