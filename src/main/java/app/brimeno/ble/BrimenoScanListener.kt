package app.brimeno.ble

/**
 * The Brimeno opening flow as the app's screens and services hold it; its calls are those of
 * [BrimenoDeviceCallbacks].
 */
interface BrimenoScanListener : BrimenoDeviceCallbacks
