/*
 * Forwards system scan results to the BleScanner set through attach, and drops them until attach
 * has run. Batch results go through the same path one at a time with callback type 0. A scan
 * failure is only logged.
 */
package com.brivono.fs.trframework;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import java.util.List;

/**
 * The system scan callback of a BleScanner: hands each result to the scanner that started it.
 */
public class ScanResultCallback extends ScanCallback {
    private BleScanner scanner;

    final void attach(BleScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        if (scanner != null) {
            scanner.handleScanResult(result);
        }
    }

    @Override
    public void onBatchScanResults(List<ScanResult> results) {
        for (ScanResult result : results) {
            onScanResult(0, result);
        }
    }

    @Override
    public void onScanFailed(int errorCode) {
        Logger2.debug(ScanResultCallback.class, "onScanFailed", "Scan failed with error " + errorCode);
    }
}
