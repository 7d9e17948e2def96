package telmerex.sdk.protocol;

/**
 * The session side the reader protocol checks use: computes the MAC over the first length bytes
 * of the data.
 */
public interface DeviceCallbacks {

    byte[] computeMac(byte[] data, int length);
}
