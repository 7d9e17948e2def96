/*
 * Keeps per-transport state for HCE, BLE peripheral and BLE central: hardware flags set by
 * updateStatus, selection flags set by activate and deactivate, and maps from certificate name to
 * project id recording which ids are registered through the repository. activate and deactivate
 * call the repository first, then resync every deployed pending certificate through updateMapping,
 * which registers or unregisters project ids in ProjectIdMode. setActive switches between that
 * resync and a teardown that removes every mapping. stateLock guards maps, selections and the
 * updating flag, while gatewayLock serializes repository key calls.
 */
package lockup.activation;

import com.telmerex.mobile.sdk.g.c_2;
import com.telmerex.mobile.sdk.n.b_2;

import app.reader.ReaderInterface;

import sdk.model.ActivationState;
import sdk.model.AddressingMode;
import sdk.model.TransportInterface;

import lc.message.CertificateInfo;
import lc.message.FileState;

import java.util.HashMap;
import java.util.List;

public class ActivationManager {

    public ReaderInterface repository;
    /**
     * Maps keyed by certificate name with project id values; several names may share one id, which
     * is registered only when the first name arrives and unregistered only when the last one
     * leaves.
     */
    public final HashMap hceMap, peripheralMap, centralMap;
    /**
     * Activated and Enabled flags change only in updateStatus; Selected flags are set by activate,
     * cleared by deactivate (both only in MobileAppIdMode) and by reset, and decide whether
     * updateMapping adds or removes entries.
     */
    public boolean hceActivated, hceEnabled, hceSelected,
            peripheralActivated, peripheralEnabled, peripheralSelected,
            centralActivated, centralEnabled, centralSelected;
    /**
     * active picks between activateDevices and deactivateDevices after each change; updating marks
     * a bulk update and is managed by acquireUpdate and releaseUpdate.
     */
    public boolean active, updating;
    /**
     * updateMapping holds stateLock while taking gatewayLock, the only nesting of the two locks
     * here.
     */
    public final Object stateLock, gatewayLock;

    public ActivationManager(ReaderInterface repository) {
        this.repository = repository;
        peripheralActivated = false;
        centralActivated = false;
        hceActivated = false;
        peripheralEnabled = false;
        centralEnabled = false;
        hceEnabled = false;
        peripheralSelected = false;
        centralSelected = false;
        hceSelected = false;
        active = false;
        hceMap = new HashMap(10);
        peripheralMap = new HashMap(10);
        centralMap = new HashMap(10);
        stateLock = new Object();
        gatewayLock = new Object();
        updating = false;
    }

    /**
     * Makes no repository calls, so ids registered earlier stay registered on that side; hardware
     * flags and active are left unchanged.
     */
    public void reset()
    {
        synchronized (stateLock) {
            peripheralSelected = false;
            centralSelected = false;
            hceSelected = false;
            peripheralMap.clear();
            centralMap.clear();
            hceMap.clear();
        }
    }

    /**
     * If the repository call throws b_2, the selection flag is not set and no resync runs; in
     * ProjectIdMode only the resync follows.
     */
    public void activate(long challenge, AddressingMode addressingMode, TransportInterface transport) throws b_2
    {
        activateOnGateway(challenge, addressingMode, transport);
        if(addressingMode == AddressingMode.MobileAppIdMode)
        {
            if(transport == TransportInterface.BLE_PERIPHERAL)
                peripheralSelected = true;
            else if(transport == TransportInterface.BLE_CENTRAL)
                centralSelected = true;
            else if(transport == TransportInterface.HCE)
                hceSelected = true;
        }
        if(active)
            activateDevices();
        else
            onInactive();
    }

    /**
     * Rethrows the repository's c_2 as b_2 built from exception.a(); every caller in this class
     * ignores the boolean result.
     */
    public final boolean activateOnGateway(long challenge, AddressingMode addressingMode, TransportInterface transport) throws b_2
    {
        boolean result;
        synchronized (gatewayLock) {
            try {
                result = repository.checkKey(challenge, addressingMode, transport);
            } catch (c_2 exception) {
                throw new b_2(exception.a());
            }
        }
        return result;
    }

    public boolean isActivated(TransportInterface transport) throws b_2
    {
        boolean result;
        // Any transport other than the three returns false.
        switch (transport)
        {
            case HCE:
                result = hceActivated;
                break;
            case BLE_PERIPHERAL:
                result = peripheralActivated;
                break;
            case BLE_CENTRAL:
                result = centralActivated;
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    public boolean isEnabled(TransportInterface transport) throws b_2
    {
        boolean result;
        switch (transport)
        {
            case HCE:
                result = hceEnabled;
                break;
            case BLE_PERIPHERAL:
                result = peripheralEnabled;
                break;
            case BLE_CENTRAL:
                result = centralEnabled;
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    /**
     * Mirror of activate: verifyToken must succeed before the selection flag is cleared, then
     * mappings are resynced or stripped.
     */
    public void deactivate(long challenge, AddressingMode addressingMode, TransportInterface transport) throws b_2
    {
        deactivateOnGateway(challenge, addressingMode, transport);
        if(addressingMode == AddressingMode.MobileAppIdMode)
        {
            if(transport == TransportInterface.BLE_PERIPHERAL)
                peripheralSelected = false;
            else if(transport == TransportInterface.BLE_CENTRAL)
                centralSelected = false;
            else if(transport == TransportInterface.HCE)
                hceSelected = false;
        }
        if(active)
            activateDevices();
        else
            onInactive();
    }

    public final boolean deactivateOnGateway(long challenge, AddressingMode addressingMode, TransportInterface transport) throws b_2
    {
        boolean result;
        synchronized (gatewayLock) {
            try {
                result = repository.verifyToken(challenge, addressingMode, transport);
            } catch (c_2 exception) {
                throw new b_2(exception.a());
            }
        }
        return result;
    }

    /**
     * UNKNOWN, NOT_SUPPORTED and NOT_HW_ENABLED clear both flags, HW_ENABLED sets enabled and
     * leaves activated as it was, ACTIVATED sets both, DEACTIVATED keeps enabled and clears
     * activated. Other states and transports change nothing, and no lock is taken.
     */
    public void updateStatus(TransportInterface transport, ActivationState state)
    {
        if(transport == TransportInterface.BLE_PERIPHERAL)
        {
            switch (state)
            {
                case UNKNOWN:
                case NOT_SUPPORTED:
                case NOT_HW_ENABLED:
                    peripheralActivated = false;
                    peripheralEnabled = false;
                    break;
                case HW_ENABLED:
                    peripheralEnabled = true;
                    break;
                case ACTIVATED:
                    peripheralActivated = true;
                    peripheralEnabled = true;
                    break;
                case DEACTIVATED:
                    peripheralActivated = false;
                    peripheralEnabled = true;
                    break;
                default:
                    break;
            }
        }
        else if(transport == TransportInterface.BLE_CENTRAL)
        {
            switch (state)
            {
                case UNKNOWN:
                case NOT_SUPPORTED:
                case NOT_HW_ENABLED:
                    centralActivated = false;
                    centralEnabled = false;
                    break;
                case HW_ENABLED:
                    centralEnabled = true;
                    break;
                case ACTIVATED:
                    centralActivated = true;
                    centralEnabled = true;
                    break;
                case DEACTIVATED:
                    centralActivated = false;
                    centralEnabled = true;
                    break;
                default:
                    break;
            }
        }
        else if(transport == TransportInterface.HCE)
        {
            switch (state)
            {
                case UNKNOWN:
                case NOT_SUPPORTED:
                case NOT_HW_ENABLED:
                    hceActivated = false;
                    hceEnabled = false;
                    break;
                case HW_ENABLED:
                    hceEnabled = true;
                    break;
                case ACTIVATED:
                    hceActivated = true;
                    hceEnabled = true;
                    break;
                case DEACTIVATED:
                    hceActivated = false;
                    hceEnabled = true;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Applies one certificate to all three maps with the current selections, without the deployed
     * check activateDevices makes; stateLock keeps it from interleaving with a bulk resync, which
     * holds that lock for its whole loop.
     */
    public void updateDevice(CertificateInfo certificate) {
        acquireUpdate();
        synchronized (stateLock) {
            updateMapping(certificate, TransportInterface.BLE_PERIPHERAL, peripheralSelected);
            updateMapping(certificate, TransportInterface.BLE_CENTRAL, centralSelected);
            updateMapping(certificate, TransportInterface.HCE, hceSelected);
        }
        releaseUpdate();
    }

    public final void updateMapping(CertificateInfo certificate, TransportInterface transport, boolean selected)
    {
        synchronized (stateLock) {
            HashMap map;
            // An entry is wanted only when the certificate allows activation and the transport is
            // selected; deactivateDevices passes false to force removal.
            boolean activated = certificate.isActivationEnabled() && selected;
            if (transport == TransportInterface.BLE_PERIPHERAL)
                map = peripheralMap;
            else if (transport == TransportInterface.BLE_CENTRAL)
                map = centralMap;
            else if (transport == TransportInterface.HCE)
                map = hceMap;
            else
                return;
            if (map != null) {
                if (activated) {
                    // Another name already holds this id, so it is registered: record the name
                    // with no repository call. Example: map {A=7} and certificate B with id 7 give
                    // {A=7, B=7} and no checkKey. A name already mapped to a different id matches
                    // neither branch and stays unchanged.
                    if (map.containsValue(certificate.getProjectId())) {
                        map.put(certificate.getName(), certificate.getProjectId());
                    } else if (map.get(certificate.getName()) == null) {
                        try {
                            map.put(certificate.getName(), certificate.getProjectId());
                            // The entry goes in before the repository call and is removed on b_2,
                            // so the map keeps only ids whose registration succeeded.
                            activateOnGateway(certificate.getProjectId(), AddressingMode.ProjectIdMode, transport);
                        } catch (b_2 exception) {
                            map.remove(certificate.getName());
                        }
                    }
                } else if (map.containsKey(certificate.getName())) {
                    try {
                        String name = certificate.getName();
                        if (name != null) {
                            // The name is removed before the containsValue check so that check
                            // sees only other names. Continuing the example, removing A from {A=7,
                            // B=7} makes no repository call; removing B afterwards unregisters 7.
                            long handle = (Long) map.get(name);
                            map.remove(certificate.getName());
                            // Deactivate on the gateway only when no other entry still uses this project id
                            if (!map.containsValue(handle)) {
                                try {
                                    deactivateOnGateway(certificate.getProjectId(), AddressingMode.ProjectIdMode, transport);
                                } catch (b_2 deactivateException) {
                                    // Restores the name when unregistering fails, so the map still
                                    // matches the repository side.
                                    map.put(name, handle);
                                }
                            }
                        }
                    } catch (Exception exception) {

                    }
                }
            }
        }
    }

    /**
     * Acts only on a real change, so repeating the current value triggers nothing; the resync or
     * teardown then runs while stateLock is held, which the reentrant monitor allows.
     */
    public void setActive(boolean active) {
        synchronized (stateLock) {
            if (active != this.active) {
                this.active = active;
                if (active)
                    activateDevices();
                else
                    onInactive();
            }
        }
    }

    public boolean isActive(){ return active; }

    /**
     * Rebuilds mappings from repository.getPending() while active; if inactive when stateLock is
     * taken, it releases the update flag and returns.
     */
    public final void activateDevices()
    {
        acquireUpdate();
        synchronized (stateLock) {
            if (active) {
                List certificateList;
                try {
                    certificateList = repository.getPending();
                    for (Object entry : certificateList) {
                        CertificateInfo info = ((CertificateInfo)entry);
                        // Only deployed entries touch the maps, each applied to all three
                        // transports with the current selections.
                        if(info.getState() == FileState.deployed) {
                            updateMapping(info, TransportInterface.BLE_PERIPHERAL, peripheralSelected);
                            updateMapping(info, TransportInterface.BLE_CENTRAL, centralSelected);
                            updateMapping(info, TransportInterface.HCE, hceSelected);
                        }
                    }
                } catch (Exception e) {

                }
            }
            else
            {
                releaseUpdate();
                return;
            }
        }
        releaseUpdate();
    }

    public final void onInactive() {
        if (active) {
            return;
        }
        else
        {
            deactivateDevices();
        }
    }
    public final void deactivateDevices()
    {
        acquireUpdate();
        synchronized (stateLock) {
            // active may have changed since onInactive checked it, so it is tested again under the
            // lock.
            if (active) {
                releaseUpdate();
                return;
            }
            else
            {
                List certificateList;
                try {
                    certificateList = repository.getPending();
                    for (Object entry : certificateList) {
                        CertificateInfo info = ((CertificateInfo)entry);
                        if(info.getState() == FileState.deployed) {
                            // Passing false makes updateMapping remove each deployed certificate's
                            // name and unregister its id once no other name holds it.
                            updateMapping(info, TransportInterface.BLE_PERIPHERAL, false);
                            updateMapping(info, TransportInterface.BLE_CENTRAL, false);
                            updateMapping(info, TransportInterface.HCE, false);
                        }
                    }
                } catch (c_2 e) {

                }
            }
        }
        releaseUpdate();
    }

    // Waits up to about 100 ms for a running update, then marks an update as running if none is
    public final void acquireUpdate() {
        synchronized (stateLock) {
            int count = 0;
            while (updating && count < 10) {
                try {
                    // wait releases stateLock so the running update can finish; nothing here calls
                    // notify, so each wait lasts its full 10 ms, and an interrupted wait is not
                    // counted.
                    stateLock.wait(10);
                    count++;
                } catch (InterruptedException e) {}
            }
            // Still busy after ten waits: return without claiming the flag and let the caller
            // proceed.
            if (updating) {
                return;
            }
            updating = true;
        }
    }

    /**
     * Clears the flag whichever caller set it, without notify, so waiters in acquireUpdate see it
     * at their next timeout.
     */
    public final void releaseUpdate() {
        synchronized (stateLock) {
            updating = false;
        }
    }
}
