/*
 * Models one GATT service and its bookkeeping. The constructor derives a service UUID from a
 * system id, an interface type and an addressing mode, then builds an Android primary GATT service
 * with one write-only and one read-only characteristic. The registry reads and updates the
 * registration flag and lifecycle state held here as it adds and removes the service at the GATT
 * server. Equality and hashing use only the UUID and interface type, so two instances built from
 * the same inputs count as the same service.
 */
package app.bluetooth2;

import android.bluetooth.BluetoothGattService;

import java.util.UUID;

import app.lib.types.AddressingMode;
import app.lib.types.InterfaceType;
import ble.state.BleServiceState;
import ble.state.ServiceAccessMode;

public class BluetoothService
{
    public long instanceId;
    public InterfaceType interfaceType;
    public AddressingMode idMode;
    public UUID uuid;

    /**
     * True while this service is taken as registered at the GATT server; it starts false, and the
     * registry sets and clears it around its server calls.
     */
    public boolean   registered;

    public BleServiceState state;
    public BluetoothGattService gattService;

    public UUID getUuid()
    {
        return uuid;
    }

    public boolean isRegistered()
    {
        return registered;
    }

    public BleServiceState getState()
    {
        return state;
    }

    public long getInstanceId()
    {
        return instanceId;
    }

    public InterfaceType getInterfaceType()
    {
        return interfaceType;
    }

    public AddressingMode getIdMode()
    {
        return idMode;
    }

    public BluetoothService(long sysId, InterfaceType interfaceType, AddressingMode idMode)
    {
        initialize( sysId, interfaceType, idMode );
    }

    /**
     * Formats the system id as at least eight hex digits, followed by two bytes picked from the
     * interface type and addressing mode. For example, sysId 0x1A with BLE_Central and
     * ProjectIdMode gives 0000001A-0001-1100-8000-E83935499F35, while a non-central type with
     * another mode gives 0000001A-0001-1010-8000-E83935499F35. Any exception during formatting or
     * parsing yields null.
     */
    public static UUID createUuid(long sysId, InterfaceType interfaceType, AddressingMode idMode )
    {
        byte byCpId;
        if( interfaceType == InterfaceType.BLE_Central )
        {
            byCpId = (byte) 0x11;
        }
        else
        {
            byCpId = (byte) 0x10;
        }

        byte byIdType;
        if( idMode == AddressingMode.ProjectIdMode )
        {
            byIdType = (byte) 0x00;
        }
        else
        {
            byIdType = (byte) 0x10;
        }

        try
        {
            // Construct UUID from given data
            return UUID.fromString(
                    String.format(
                            "%08X-0001-%02X%02X-8000-E83935499F35"
                    ,sysId
                    ,byCpId
                    ,byIdType
                    )
            );
        }
        catch( Exception ex )
        {
            return null;
        }
    }

    public void setState( BleServiceState newState )
    {
        state = newState;
    }

    public void setRegistered( boolean isRegistered )
    {
        registered = isRegistered;
    }

    /********* Java methods **********/

    @Override
    public int hashCode()
    {
        // A null UUID hashes as 0, and the interface type is then mixed in with multiplier 31,
        // which matches the two fields that equals compares.
        int hash = ((null == uuid) ? 0 : uuid.hashCode());

        hash = 31 * hash + interfaceType.hashCode();

        return hash;
    }

    @Override
    public boolean equals( Object obj )
    {
        if (! (obj instanceof BluetoothService) )
        {
            return false;
        }
        if ( obj == this )
        {
            return true;
        }

        BluetoothService rhs = (BluetoothService) obj;
        if ( ! rhs.uuid.equals( this.uuid ) )
        {
            return false;
        }
        else if( rhs.interfaceType != this.interfaceType )
        {
            return false;
        }

        return true;
    }

    @Override
    public String toString()
    {
        return "Acme Bluetooth Service with UUID "+ getUuid() + " and interface " + interfaceType;
    }

    public BluetoothGattService getGattService()
    {
        return gattService;
    }

    /**
     * The characteristic UUIDs are fixed, so every instance exposes the same pair of
     * characteristics under its own service UUID. The uuid field must be set before the GATT
     * service is constructed from it. The service ends in state Init with registered false.
     */
    public final void initialize( long sysId, InterfaceType interfaceType, AddressingMode idMode )
    {
        registered = false;

        uuid = createUuid( sysId, interfaceType, idMode );

        final UUID uuidWriteChar  = UUID.fromString("6B489E0E-97DE-4D4D-9C06-2505E7BC66BF");
        final UUID uuidReadChar   = UUID.fromString("B0F8EDAA-60EB-4EE8-A543-E235A0B6CC52");

        instanceId    = sysId;
        this.interfaceType = interfaceType;
        this.idMode = idMode;

        // Construct our characteristics
        GattCharacteristicWrapper wrapWriteCharacteristic = new GattCharacteristicWrapper(uuidWriteChar, ServiceAccessMode.WriteOnly );
        GattCharacteristicWrapper wrapReadCharacteristic = new GattCharacteristicWrapper(uuidReadChar,ServiceAccessMode.ReadOnly );

        // Construct our service
        gattService = new BluetoothGattService(uuid,BluetoothGattService.SERVICE_TYPE_PRIMARY);
        gattService.addCharacteristic(wrapWriteCharacteristic.getCharacteristic());
        gattService.addCharacteristic(wrapReadCharacteristic.getCharacteristic());

        state = BleServiceState.Init;
    }
}
