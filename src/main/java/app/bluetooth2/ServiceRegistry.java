/*
 * Keeps the list of known services and drives their registration at a GATT server through the
 * driver, reporting outcomes through the controller callbacks. A listed service moves to
 * PreEnabled and is added to the server at once when the adapter is active; otherwise it waits in
 * PreEnabled_No_BLE until resumePending adds it. suspendEnabled sends Enabled services back to the
 * waiting state. disableService delists a service and removes its server entry unless another
 * listed service shares the UUID. One lock object guards the list and flags, and because Java
 * monitors are reentrant, locked methods can call each other.
 */
package app.bluetooth2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.ble.BleController;
import app.ble.server.BleGattServer;
import app.lib.types.InterfaceType;
import ble.state.BleServiceState;

public class ServiceRegistry
{
    public final BleController callbacks;
    public final BleGattServer driver;
    /**
     * isServiceActive does not take this lock itself; every caller in this class invokes it while
     * already holding the lock.
     */
    public final Object lock = new Object();
    public final List<BluetoothService> services = new ArrayList<>(10);

    public ServiceRegistry(BleController callbacks, BleGattServer driver )
    {
        this.callbacks = callbacks;
        this.driver = driver;
    }

    /**
     * Adds all services in state PreEnabled_No_BLE to the GATT server, if it is open.
     */
    public void resumePending()
    {
        // This check happens before the lock is taken, so with a closed server the call returns at
        // once and waiting services keep their state.
        if( !driver.isOpen() )
        {
            return;
        }

        synchronized( lock )
        {
            for( BluetoothService service : services )
            {
                if( service.getState() == BleServiceState.PreEnabled_No_BLE )
                {
                    service.setState(BleServiceState.PreEnabled );

                    // A listed service with this UUID is already registered at the GATT server
                    if( isServiceActive( service.getUuid() ) )
                    {
                        callbacks.notifyServiceAdded( service.getUuid(), true );
                    }
                    else
                    {
                        // The flag is set before the driver call and cleared again if the driver
                        // returns false.
                        service.setRegistered( true );
                        if( !driver.addService( service ) )
                        {
                            // Left in PreEnabled_No_BLE so a later call tries again.
                            service.setRegistered( false );
                            service.setState( BleServiceState.PreEnabled_No_BLE );
                        }
                    }
                }
            }
        }
    }

    public final boolean containsService( BluetoothService needle )
    {
        synchronized (lock)
        {
            return services.contains( needle );
        }
    }

    public final BluetoothService findEqual(BluetoothService needle )
    {
        synchronized (lock)
        {
            for( BluetoothService service : services )
            {
                if( service.equals( needle ) )
                {
                    return service;
                }
            }

            return null;
        }
    }

    /**
     * Behaves like findByUuid: both return the first listed service whose UUID equals needle, or
     * null if none matches.
     */
    public final BluetoothService findByUuidLocked(UUID needle )
    {
        synchronized (lock)
        {
            for (BluetoothService service : services)
            {
                if (service.getUuid().equals(needle))
                {
                    return service;
                }
            }
            return null;
        }
    }

    /**
     * Matches any listed service with the UUID, ignoring interface type, so a registered sibling
     * makes this return true for a service that is not itself registered.
     */
    public final boolean isServiceActive(UUID needle)
    {
        for( BluetoothService service : services )
        {
            if( service.getUuid().equals( needle ) )
            {
                if( service.isRegistered() )
                {
                    return true;
                }
            }
        }
        return false;
    }

    public final BluetoothService findByUuid(UUID needle)
    {
        synchronized (lock)
        {
            for( BluetoothService service : services )
            {
                if( service.getUuid().equals( needle ) )
                {
                    return service;
                }
            }
            return null;
        }
    }

    /**
     * containsService uses equals, so a service with the same UUID and interface type already
     * counts as listed; in that case the method returns false and leaves the list unchanged.
     */
    public final boolean addService(BluetoothService service)
    {
        synchronized( lock )
        {
            if( !containsService( service ) )
            {
                services.add(service);
                return true;
            }
        }

        return false;
    }

    public final void removeService(BluetoothService needle)
    {
        synchronized( lock )
        {
            services.remove( needle );
        }
    }

    /**
     * With an active adapter, this returns true once the service is newly listed, even if the
     * driver refuses it; in that case the flag is reset and a false notification goes out. Without
     * an adapter, the service is listed in PreEnabled_No_BLE for resumePending and the method
     * returns false, the same result as for a duplicate.
     */
    public boolean registerService(BluetoothService service, boolean bleAdapterIsActive)
    {
        boolean serviceAdded;

        if (bleAdapterIsActive)
        {
            synchronized( lock )
            {
                if(!addService(service))
                {
                    return false;
                }

                service.setState( BleServiceState.PreEnabled );

                // A listed service with this UUID is already registered at the GATT server
                if (isServiceActive( service.getUuid() ))
                {
                    callbacks.notifyServiceAdded(service.getUuid(), true);
                } else
                {
                    service.setRegistered( true );
                    serviceAdded = driver.addService(service);
                    if (!serviceAdded)
                    {
                        service.setRegistered( false );
                        callbacks.notifyServiceAdded(service.getUuid(), false);
                    }
                }
            }

            return true;
        }
        else
        {
            if( !addService( service ) )
            {
                return false;
            }
            service.setState( BleServiceState.PreEnabled_No_BLE );
            return false;
        }
    }

    public boolean hasEnabledService(InterfaceType interfaceType )
    {
        synchronized( lock )
        {
            for (BluetoothService service : services )
            {
                if (service.getState() == BleServiceState.Enabled)
                {
                    if (service.getInterfaceType() == interfaceType)
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void suspendEnabled()
    {
        synchronized( lock )
        {
            for (BluetoothService service : services)
            {
                if (service.getState() == BleServiceState.Enabled)
                {
                    // Stays true when no registered service holds the UUID, since there was
                    // nothing to remove. Each Enabled service then drops to PreEnabled_No_BLE, so
                    // a later resumePending adds it again.
                    boolean success = true;

                    // Only a service with this UUID registered at the GATT server has to be removed there
                    if (isServiceActive( service.getUuid() ))
                    {
                        success = driver.removeService( service );
                        service.setRegistered( false );
                    }

                    service.setState( BleServiceState.PreEnabled_No_BLE );
                    callbacks.onSessionReady(service, success);
                }
            }
        }
    }

    public boolean disableService(BluetoothService service )
    {
        boolean serviceDisabled = false;

        // Looks up the listed instance equal to the argument, because the caller's object may be a
        // separate instance with the same UUID and interface type.
        BluetoothService listedService = findEqual(service);
        if( listedService == null)
        {
            return false;
        }
        removeService(listedService);
        // Another listed service with the same UUID but a different interface type still needs the
        // server entry, so the entry and its registration flag stay with it and this counts as success.
        BluetoothService sameUuid = findByUuidLocked( listedService.getUuid() );
        if( sameUuid == null)
        {
            try
            {
                // Any exception from the driver counts as failure, the same as a false result.
                serviceDisabled = driver.removeService( listedService );
            }
            catch (Exception e)
            {
                serviceDisabled = false;
            }
        }
        else
        {
            if( listedService.isRegistered() )
            {
                sameUuid.setRegistered( true );
            }
            serviceDisabled = true;
        }
        // The Disabled state goes on the object passed in, while the callback receives the listed
        // instance together with the outcome.
        service.setState(BleServiceState.Disabled);
        callbacks.onSessionReady(listedService, serviceDisabled);

        return serviceDisabled;
    }

    public void disableAll()
    {
        synchronized( lock )
        {
            // disableService removes entries from services, so iterating over a copy keeps the
            // loop's iterator off the list being changed.
            List<BluetoothService> temp = new ArrayList<>(10);
            temp.addAll(services);
            for (BluetoothService service : temp)
            {
                disableService(service);
            }
        }
    }

    public BluetoothService getService( final UUID uuid )
    {
        return findByUuid(uuid);
    }
}
