/*
 * Maps one-byte vendor data format codes to enum constants, with fromValue providing the reverse
 * lookup from a code.
 */
package com.brivono.fs.trframework;

/**
 * Vendor data format
 */
public enum VendorDataFormat {
    TRBrokerAdvertisementVendorDataFormatSupra(0x01),
    TRBrokerAdvertisementVendorDataFormatEventCounter(0x02),
    TRBrokerAdvertisementVendorDataFormatEventData(0x03),
    TRBrokerAdvertisementVendorDataFormatUndefined(0xFF);

    /**
     * Runs a linear scan over the constants; a code with no constant, e.g. 0x04, returns null,
     * whereas 0xFF maps to the Undefined constant rather than null.
     */
    public static VendorDataFormat fromValue(int value) {
        for (VendorDataFormat e : VendorDataFormat.values()) {
            if (e.getValue() == value) {
                return e;
            }
        }

        return null;
    }

    public int value;

    private VendorDataFormat(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
