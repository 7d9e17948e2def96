// Plain stand-in for the lock-reader SDK's ScanConfiguration (the SDK is not served): the lock
// service codes that a scan looks for; none set means every code.
package com.assaabloy.mobilekeys.api.ble;

public class ScanConfiguration {
    private int[] lockServiceCodes = new int[0];

    public void setLockServiceCodes(int... codes) {
        lockServiceCodes = codes.clone();
    }

    public int[] getLockServiceCodes() {
        return lockServiceCodes.clone();
    }

    public boolean accepts(int lockServiceCode) {
        for (int code : lockServiceCodes) {
            if (code == lockServiceCode) {
                return true;
            }
        }
        return lockServiceCodes.length == 0;
    }
}
