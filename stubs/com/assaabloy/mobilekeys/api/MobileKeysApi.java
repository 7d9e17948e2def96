// Plain stand-in for the lock-reader SDK's MobileKeysApi and its key server (the SDK and the
// vendor's server are not served, and a device is not rebuilt). One instance per process. The
// server side is issueKey: a key issued for an invitation code reaches the endpoint that was set up
// with that code, at setup or at the next update.
package com.assaabloy.mobilekeys.api;

import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MobileKeysApi implements MobileKeys {
    private static MobileKeysApi instance;

    private final Map<String, List<MobileKey>> issuedKeys = new LinkedHashMap<>();
    private final Set<String> invitationCodes = new LinkedHashSet<>();
    private final List<MobileKey> keys = new ArrayList<>();
    private final ScanConfiguration scanConfiguration = new ScanConfiguration();
    private final ReaderConnectionController connectionController = new ReaderConnectionController(this);

    public static synchronized MobileKeysApi getInstance() {
        if (instance == null) {
            instance = new MobileKeysApi();
        }
        return instance;
    }

    public MobileKeys getMobileKeys() {
        return this;
    }

    public ReaderConnectionController getReaderConnectionController() {
        return connectionController;
    }

    public ScanConfiguration getScanConfiguration() {
        return scanConfiguration;
    }

    public synchronized void issueKey(String invitationCode, String cardNumber) {
        List<MobileKey> list = issuedKeys.get(invitationCode);
        if (list == null) {
            list = new ArrayList<>();
            issuedKeys.put(invitationCode, list);
        }
        list.add(new MobileKey(cardNumber));
    }

    public synchronized boolean isEndpointSetupComplete() {
        return !invitationCodes.isEmpty();
    }

    /**
     * This stub calls the callback synchronously on the caller's thread, once the lock is
     * released. The SDK sets up the endpoint with its server and answers later, asynchronously.
     * Here a code is accepted only after issueKey has been called for it, and keys issued later
     * reach this endpoint only at the next endpointUpdate.
     */
    @Override
    public void endpointSetup(MobileKeysCallback callback, String invitationCode, EndpointSetupConfiguration configuration) {
        synchronized (this) {
            if (invitationCode == null || invitationCode.isEmpty() || !issuedKeys.containsKey(invitationCode)) {
                callback.handleMobileKeysTransactionFailed(new MobileKeysException("Invalid invitation code"));
                return;
            }
            invitationCodes.add(invitationCode);
            pullKeys();
        }
        callback.handleMobileKeysTransactionCompleted();
    }

    @Override
    public void endpointUpdate(MobileKeysCallback callback) {
        synchronized (this) {
            if (!isEndpointSetupComplete()) {
                callback.handleMobileKeysTransactionFailed(new MobileKeysException("Endpoint is not set up"));
                return;
            }
            pullKeys();
        }
        callback.handleMobileKeysTransactionCompleted();
    }

    @Override
    public synchronized List<MobileKey> listMobileKeys() throws MobileKeysException {
        if (!isEndpointSetupComplete()) {
            throw new MobileKeysException("Endpoint is not set up");
        }
        return new ArrayList<>(keys);
    }

    private void pullKeys() {
        keys.clear();
        for (String code : invitationCodes) {
            keys.addAll(issuedKeys.get(code));
        }
    }
}
