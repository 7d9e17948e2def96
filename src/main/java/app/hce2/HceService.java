package app.hce2;

import app.lib.types.AddressingMode;

/**
 * The stateChanged flag becomes true on the first real state change and is never cleared here.
 */
public class HceService {
    public long aid;
    public AddressingMode mode;
    public ServiceState serviceState;
    public boolean stateChanged;

    public HceService(long aid, AddressingMode mode) {
        this.aid = aid;
        this.mode = mode;
        this.serviceState = ServiceState.ServiceStateInit;
        this.stateChanged = false;
    }

    /**
     * Utility function to build service AID from TELMEREX AID and TELMEREX addressing mode
     *
     * @return generated AID string.
     */
    public String buildAid() throws com.telmerex.mobile.sdk.b1.b_2 {
        // AID: A0000003570007 TelmerexID Addr1 Addr2 Addr3 FID I1 I2 I3 I4

        byte modified_addressing;

        // addressing mode/ used Identification Keys
        // 01 Mobile App Modus, 00 otherwise

        switch (mode) {
            case MobileAppIdMode:
                modified_addressing = (byte) 0x01;
                break;
            // Every mode other than MobileAppIdMode maps to 0x00.
            default:
                modified_addressing = (byte) 0x00;

        }

        // Only the low 32 bits of aid are used. For example, aid 0x12345678 in MobileAppIdMode
        // gives the fixed prefix, then "12345678", "01" and "00000000": 32 hex characters, or 16
        // bytes.
        try {
            // AID: A0000003570007 TelmerexID Addr1 Addr2 Addr3 FID I1 I2 I3 I4
            return "A0000003570007" +
                    HceUtils.toHex(HceUtils.longToBytes(aid)) +
                    HceUtils.toHexByte(modified_addressing) +
                    "00000000";

        } catch (Exception e) {
            throw new com.telmerex.mobile.sdk.b1.b_2(e);
        }
    }

    public void setServiceState(ServiceState serviceState) {
        // Setting the current state again leaves the flag unchanged.
        if (this.serviceState != serviceState) {
            stateChanged = true;
        }
        this.serviceState = serviceState;
    }

    public long getAid() {
        return aid;
    }

    public AddressingMode getMode() {
        return mode;
    }

    public ServiceState getServiceState() {
        return serviceState;
    }

    public boolean isEnabled() {
        return (this.serviceState == ServiceState.ServiceStateEnabled);
    }

    /**
     * Returns true for either busy state, whether the service is enabled or disabled.
     */
    public boolean isHceBusyOrEnabled() {
        return ((this.serviceState == ServiceState.ServiceStateDisabled_HCE_busy) || (this.serviceState == ServiceState.ServiceStateEnabled_HCE_busy));
    }

    public boolean isHceNotReady() {
        return (this.serviceState == ServiceState.ServiceStateEnabled_HCE_not_ready);
    }

    public boolean isDisabledHceBusy() {
        return (this.serviceState == ServiceState.ServiceStateDisabled_HCE_busy);
    }

    public boolean isEnabledHceBusy() {
        return (this.serviceState == ServiceState.ServiceStateEnabled_HCE_busy);
    }
}
