package com.brivono.fs.trframework;

/**
 * Framework error codes.
 */
public enum FrameworkError {

    /**
     * The framework API has not been initialized.
     */
    TRFrameworkErrorApiNotInitialized(1),

    /**
     * The Credential Broker has rejected this app’s authorization code.
     */
    @Deprecated
    TRFrameworkErrorInvalidAuthCode(2),

    /**
     * An authorization request was received when we are already authorized.
     */
    TRFrameworkErrorAlreadyAuthorized(3),

    /**
     * A sync operation was requested while another is in progress.
     */
    TRFrameworkErrorSyncActive(4),

    /**
     * An API to do a discovery was called while another is in progress.
     */
    @Deprecated
    TRFrameworkErrorDiscoveryActive(5),

    /**
     * An API to do a device transaction was called while another is in progress.
     */
    TRFrameworkErrorDeviceActive(6),

    /**
     * Device card data was not accepted by the Credential Broker
     */
    TRFrameworkErrorOpenDeviceCardDataNotAccepted(7),

    /**
     * A connection or command to the device failed. Try again.
     */
    TRFrameworkErrorDeviceCommunicationFailure(8),

    /**
     * A sync failed. Try again.
     */
    TRFrameworkErrorSyncFailure(9),

    /**
     * Command not supported by phone app.
     */
    TRFrameworkErrorHostCommandNotSupported(10),

    /**
     * The user cancelled the operation.
     */
    TRFrameworkErrorUserCancelled(11),

    /**
     * A device command is pending.
     */
    TRFrameworkErrorDeviceCommandPending(12),

    /**
     * Discovery during post-flash validation failed to find the device.
     */
    TRFrameworkErrorPostFlashDiscoveryFailed(14),

    /**
     * Post-flash version check failure.
     */
    TRFrameworkErrorPostFlashVersionCheckFailed(15),

    /**
     * Credential sync failure.
     */
    @Deprecated
    TRFrameworkErrorCredentialSyncFailure(16),

    /**
     * Unable to open a BTLE connection to a discovered device.
     */
    TRFrameworkErrorDeviceConnectionFailure(17),

    /**
     * Unable to retrieve device credentials. Try again.
     */
    TRFrameworkErrorDeviceCredentialsNotFound(18),

    /**
     * Discovery operation cancelled.
     */
    TRFrameworkErrorDiscoveryCancelled(19),

    /**
     * BTLE is not supported on this device.
     */
    TRFrameworkErrorBTLENotSupported(20),

    /**
     * BTLE is not enabled on this device.
     */
    TRFrameworkErrorBTLEOff(21),

    /**
     * We unexpectedly lost our BTLE connection to the device.
     */
    TRFrameworkErrorBTLEDisconnected(22),

    /**
     * A device failed time validation.
     */
    TRFrameworkErrorTimeValidationFailed(23),

    /**
     * An invalid parameter was passed to the framework.
     */
    TRFrameworkErrorInvalidParam(24),

    /**
     * The user's authorization was invalidated.
     */
    TRFrameworkErrorAuthorizationInvalidated(25),

    /**
     * Scanning was attempted too frequently.
     */
    TRFrameworkErrorScanningTooFrequently(26),

    /**
     * An invalid pin was entered.
     */
    TRFrameworkErrorBadPin(27),

    /**
     * The Android device has location services turned off.
     */
    TRFrameworkErrorLocationServicesDisabled(28),

    /**
     * The app does not have sufficient location permissions.
     */
    TRFrameworkErrorInsufficientLocationPermissions(29),

    // skip 30 and 31
    /**
     * The current user's credentials were invalidated.
     */
    @Deprecated
    TRFrameworkErrorCredentialsInvalidated(32),

    /**
     * The phone's serial number is disabled.
     */
    TRFrameworkErrorSerialNumberDisabled(33),

    /**
     * Device init did not complete due to incorrect password
     */
    TRFrameworkErrorInitFailureIncorrectPassword(34),

    /**
     * Device has blocked this operation with an incorrect pin code error
     */
    TRFrameworkErrorIncorrectPinCode(35),

    /**
     * Device connection/synchronization failed due to privacy mode enabled
     */
    TRFrameworkErrorPrivacyModeEnabled(36),

    /**
     * Credential broker lockout.
     */
    TRFrameworkErrorBrokerLockout(37),

    /**
     * Credential broker maintenance required.
     */
    TRFrameworkErrorBrokerMaintenanceRequired(38),

    /**
     * Server timed out.
     */
    TRFrameworkErrorServerTimeout(39),

    /**
     * Remote RTC update download failed.
     */
    TRFrameworkErrorRemoteRtcUpdateDownloadFailed(40),

    /**
     * The device is connected, however, it is in a failed state
     */
    TRFrameworkErrorUndefinedDeviceFailure(41),

    // skip 42 to 47
    /**
     * Invalid API call.
     */
    TRFrameworkErrorInvalidApiCall(48),

    /**
     * Credential broker does not allow credential transfer.
     */
    TRFrameworkErrorTransferNotAllowed(49),

    /**
     * A license was not found.
     */
    TRFrameworkErrorLicenseNotFound(50),

    /**
     * The error code is not defined.
     */
    TRFrameworkErrorUndefined(65535),
    /**
     * Deprecated constants still resolve through fromCode, so keep their numbers reserved. Numbers
     * 13, 30, 31 and 42 to 47 are not assigned to any constant.
     */
    ;

    /**
     * Codes must stay unique, because fromCode returns the first constant in declaration order
     * whose code matches.
     */
    public int code;

    private FrameworkError(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    /**
     * Linear scan over values(). An unknown code returns null, not TRFrameworkErrorUndefined, so
     * callers must handle null. For example, fromCode(13) gives null and fromCode(65535) gives
     * TRFrameworkErrorUndefined.
     */
    public static FrameworkError fromCode(int code) {
        for (FrameworkError e : values()) {
            if (e.getCode() == code) {
                return e;
            }
        }
        return null;
    }
}
