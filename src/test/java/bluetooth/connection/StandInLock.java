package bluetooth.connection;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import lockup.ble2.AesCipher;
import lockup.ble2.BleUuids;

/**
 * Test stand-in for a LockUp door (the device is not rebuilt): a GATT peer that answers the lock
 * protocol as lockup.ble2.PacketCodec frames it. It checks the key packet against the dates and
 * tracker it expects, sends a challenge, rebuilds the token from the three frames and answers
 * open (1) or wrong token (22).
 */
public final class StandInLock {
    final List<byte[]> writes = new ArrayList<>();
    final BluetoothGattService service;
    final BluetoothGattCharacteristic rx;
    final AesCipher cipher;
    final byte[] token;
    final byte[] expectedKeyPacket;
    final byte[] iv = {9, 8, 7, 6};

    public StandInLock(byte[] key, byte[] token, long startSeconds, long endSeconds, String tracker) throws Exception {
        this.cipher = new AesCipher(key);
        this.token = token;
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(tracker.toUpperCase().getBytes());
        expectedKeyPacket = new byte[17];
        expectedKeyPacket[0] = 16;
        for (int i = 0; i < 4; i++) {
            expectedKeyPacket[1 + i] = (byte) (startSeconds >> (8 * i));
            expectedKeyPacket[5 + i] = (byte) (endSeconds >> (8 * i));
        }
        System.arraycopy(hash, 0, expectedKeyPacket, 9, 8);

        service = new BluetoothGattService(UUID.fromString(BleUuids.lockServiceUuid), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic tx = new BluetoothGattCharacteristic(UUID.fromString(BleUuids.txDataUuid),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE) {
            @Override
            public boolean setValue(byte[] value) {
                writes.add(value.clone());
                return super.setValue(value);
            }
        };
        rx = new BluetoothGattCharacteristic(UUID.fromString(BleUuids.rxDataUuid),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        rx.addDescriptor(new BluetoothGattDescriptor(UUID.fromString(BleUuids.cccdUuid), BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(tx);
        service.addCharacteristic(rx);
    }

    /**
     * The lock's side of an opening by the phone that holds gatt: it connects, gets the key packet and answers the
     * challenge, gets the three token frames and answers the result; between the steps it waits for the phone's writes.
     */
    public void playOpening(BluetoothGatt gatt, String address) throws InterruptedException {
        connect(gatt, address);
        LeBluetoothConnectionTest.runUntil(() -> writes.size() == 1);
        answer(gatt);
        LeBluetoothConnectionTest.runUntil(() -> writes.size() == 4);
        answer(gatt);
    }

    void connect(BluetoothGatt gatt, String address) {
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).notifyConnection(address);
    }

    /** Answers the key packet with a challenge, the three token frames with the open result. */
    void answer(BluetoothGatt gatt) {
        byte[] plain = new byte[16];
        if (writes.size() == 1) {
            plain[0] = 32;
            System.arraycopy(iv, 0, plain, 12, 4);
        } else {
            byte[] received = new byte[32];
            for (int i = 0; i < 3; i++) {
                byte[] block = cipher.decrypt(Arrays.copyOfRange(writes.get(i + 1), 1, 17));
                boolean framed = block[0] == 48 + i && Arrays.equals(iv, Arrays.copyOfRange(block, 12, 16));
                System.arraycopy(block, 1, received, i * 11, i == 2 ? 10 : 11);
                if (!framed) received[0] ^= 1;
            }
            plain[0] = 64;
            plain[1] = (byte) (Arrays.equals(writes.get(0), expectedKeyPacket) && Arrays.equals(received, token) ? 1 : 22);
        }
        byte[] frame = new byte[17];
        frame[0] = 48;
        System.arraycopy(cipher.encrypt(plain), 0, frame, 1, 16);
        rx.setValue(frame);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, rx);
    }
}
