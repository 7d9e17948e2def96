package com.brivono.fs.trframework;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Receives the results of a passive (background) scan that BleScanner.startPassiveScan started,
 * and hands them to that scanner.
 */
public class DKPassiveScanReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ArrayList<ScanResult> results = intent.getParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT);
        if (results != null) {
            BleScanner.deliverPassiveResults(results);
        }
    }
}
