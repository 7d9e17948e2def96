/*
 * Runs the lock's open exchange over a BLE GATT link. On connect, the codec key is set from the
 * device's hex hardware id, and scheduleOpenRequest later writes an encrypted key packet to the
 * lock. Each reply from the lock goes to ResponseProcessor, which decrypts it and branches on its
 * first byte. A challenge sets the codec IV and sends frame 0. A result reports success or a
 * mapped error and then closes. Anything else reports an unknown error and closes. The public step
 * counter is shared by ResponseProcessor, sendNextPacket, reset and scheduleOpenRequest, and
 * decides which frame goes out next.
 */
package com.dorbelor.lockupbluetooth.BluetoothConnection;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;

import com.dorbelor.lockupbluetooth.BluetoothAction;
import com.dorbelor.lockupbluetooth.OpenError;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import bluetooth.ConnectionListener;
import lockup.ble2.BleUuids;
import lockup.ble2.BluetoothDeviceInfo;
import lockup.ble2.BluetoothLog;
import lockup.ble2.PacketCodec;

/**
 * Contiene la logica de una conexion que utiliza métodos de la versión de android 4.3 para arriba.
 * La puerta tiene una serie de pasos que cumplir para abrir.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public final class GattConnection extends BaseGattConnection {


    /**
     * Numero del paso actual en el proceso para abrir la puerta.
     */
    public int step = 0;

    /**
     * codec para utilizar un paquete asociado a esta puerta. Se inicializa vacio, la llave se carga
     * despues de conocer cual es la que posee el proveedor y que se debe asignar al dispositivo.
     */
    public PacketCodec codec = new PacketCodec();

    public final static String TAG = "c";


    /**
     * Parsea los datos de una cadena en un curso de bytes.
     *
     * @param data Cadena hexadecimal a parsear.
     * @return Cadena hexadecimal en bytes.
     */
    public final byte[] hexToBytes(String data) {
        // Turns each pair of hex characters into one byte, high digit first: "1aF0" gives l = 4
        // and a 2-byte array {0x1A, (byte) 0xF0}. The string must have an even length, because
        // with an odd length the read at i + 1 passes the end and throws
        // StringIndexOutOfBoundsException.
        int l = data.length();
        byte[] dat = new byte[l / 2];
        for (int i = 0; i < l; i += 2) {
            // The high digit is shifted into the top four bits and the low digit is added. For
            // "F0" that is 15 << 4 = 240, plus 0, and the cast to byte gives -16.
            dat[i / 2] = (byte) ((Character.digit(data.charAt(i), 16) << 4) + Character.digit(data.charAt(i + 1), 16));
        }
        return dat;
    }

    public GattConnection(ConnectionListener listener, Context context) {
        super(listener, context);
    }

    /**
     * Abre la puerta iniciando la petición de apertura.
     */
    public final void requestOpenAfterDelay(BluetoothGattCharacteristic txCharacteristic) {
        // Only delegates to sendOpenRequest. The delay comes from the Runnable that
        // scheduleOpenRequest posts to the handler.
        sendOpenRequest(txCharacteristic);
    }

    /**
     * Escribe los datos en la característica de transmisión del servicio principal
     * de la conexión para que sean enviados a la puerta.
     */
    public final void writeData(byte[] data) {
        BluetoothGattService gattService;
        BluetoothGattCharacteristic txCharacteristic;

        // The service and characteristic are looked up again on every write, so services must
        // already be discovered. BluetoothGatt.getService returns null for an unknown service, and
        // the next line would then fail.
        gattService = bluetoothGatt.getService(UUID.fromString(BleUuids.lockServiceUuid));
        txCharacteristic = gattService.getCharacteristic(UUID.fromString(BleUuids.txDataUuid));
        try {
            // Blocks the calling thread for 100 ms before every write. If interrupted, it only
            // logs, and the write still goes ahead.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            BluetoothLog.log(TAG, e.getMessage());

        }
        // writeCharacteristic sends the value currently held by the characteristic object, so the
        // value has to be set first.
        txCharacteristic.setValue(data);
        bluetoothGatt.writeCharacteristic(txCharacteristic);
    }

    /**
     * Envia la petición de apertura y registra el error si no es posible crear un paquete de datos.
     */
    public final void sendOpenRequest(BluetoothGattCharacteristic txCharacteristic) {
        BluetoothLog.log(TAG, "Enviar petición de open");
        byte[] initialMessage = null;
        try {
            // The provider's first-seen and last-seen times are turned from milliseconds into
            // whole seconds, so 1,500,000,000,999 ms becomes 1,500,000,000. If the packet cannot
            // be built, nothing is sent and the exception is only logged.
            initialMessage = codec.buildKeyPacket(provider.getFirstSeen().getTime() / 1000, provider.getLastSeen().getTime() / 1000, provider.getLockId());
            sendPacket(txCharacteristic, initialMessage);
        } catch (NoSuchAlgorithmException | IOException e) {
            BluetoothLog.log(TAG, e.getMessage());
        }
    }

    @Override
    public void onConnect(BluetoothDeviceInfo deviceInfo, BluetoothAction bluetoothAction) {
        // Installs the key before the base class handles the connection, so every packet the codec
        // builds after that uses it.
        codec.setKey(hexToBytes(deviceInfo.getHardwareId()));
        super.onConnect(deviceInfo, bluetoothAction);
    }

    /**
     * Procesador para respuestas.
     *
     */
    public class ResponseProcessor implements Runnable {

        public byte[] data;

        public ResponseProcessor(byte[] data) {
            this.data = data;
        }

        @Override
        public void run() {
            // When the GATT handle is already null, the reply is dropped without touching the
            // codec, step or the listener.
            if (bluetoothGatt != null) {
                byte[] otherResponse;
                byte[] firstResponse = new byte[16];

                // Copies data[1] to data[16] and skips the first byte. A shorter reply leaves the
                // tail zero: a 10-byte reply fills indexes 0 to 8 and leaves 9 to 15 at 0. Bytes
                // past index 16 are ignored.
                for (int i = 0; i + 1 < data.length && i < 16; i++) {
                    firstResponse[i] = data[i + 1];
                }
                //Se desencripta la respuesta
                otherResponse = codec.decryptBlock(firstResponse);
                // Se pregunta por el código de respuesta: 32 reto, 64 resultado, 80 error de cabecera
                byte response = codec.firstByte(otherResponse);
                // After a challenge (32), step becomes 1, so the next sendNextPacket sends frame
                // 1. Both the result branch (64) and the error branches cancel the pending timeout
                // and close the connection.
                switch (response) {
                    case 32:
                        BluetoothLog.log(TAG, "HEADER_GIVE_CHALLENGE: enviando primer paquete datos");
                        codec.setIv(otherResponse);
                        writeData(codec.encodeFrame0(hexToBytes(provider.getFirmware())));
                        step = 1;
                        break;
                    case 64:
                        // The second byte of the decrypted block holds the outcome. A value of 1
                        // is reported as success through onConnecting, 17 to 23 map to specific
                        // OpenError values, and any other value maps to UNKNOW_ERROR.
                        byte internalResponse = otherResponse[1];

                        if (internalResponse == 1) {
                            BluetoothLog.log(TAG, "Puerta abierta con exito");
                            listener.onConnecting(provider);
                        } else if (internalResponse == 17) {
                            listener.onError(provider, OpenError.ERROR_WRONG_CHALLENGE);
                        } else if (internalResponse == 18) {
                            listener.onError(provider, OpenError.ERROR_WRONG_SERIAL_NUMBER);
                        } else if (internalResponse == 19) {
                            listener.onError(provider, OpenError.ERROR_TOKEN_BAD_TIME_BEFORE);
                        } else if (internalResponse == 20) {
                            listener.onError(provider, OpenError.ERROR_TOKEN_BAD_TIME_AFTER);
                        } else if (internalResponse == 21) {
                            listener.onError(provider, OpenError.ERROR_OLD_KEY_VERSION);
                        } else if (internalResponse == 22) {
                            listener.onError(provider, OpenError.ERROR_WRONG_TOKEN_KB);
                        } else if (internalResponse == 23) {
                            listener.onError(provider, OpenError.ERROR_TRACKER_BLACK_LIST);
                        } else {
                            listener.onError(provider, OpenError.UNKNOW_ERROR);
                            BluetoothLog.log(TAG, "Token erroneo");
                        }
                        handler.removeCallbacks(timeoutCallback);
                        closeConnection();
                        break;
                    case 80:
                        BluetoothLog.log(TAG, "HEADER ERROR");
                        // continúa como error genérico
                    default:
                        BluetoothLog.log(TAG, "Error al abrir puerta " + response);
                        listener.onError(provider, OpenError.UNKNOW_ERROR);
                        handler.removeCallbacks(timeoutCallback);
                        closeConnection();
                        break;
                }
            }
        }
    }

    @Override
    public void handleResponse(byte[] response) {
        // Calls run() directly, so the reply is processed on the thread that delivered it, with no
        // new thread started.
        new ResponseProcessor(response).run();
    }

    @Override
    public void sendNextPacket() {
        byte[] finalRequest;
        // From step 1, the first call sends frame 1 and moves to 2, the second sends frame 2 and
        // moves to 3, and later calls send nothing. step is increased in every case, including
        // default.
        switch (step) {
            case 1:
                BluetoothLog.log(TAG, "enviar segundo paquete ");
                finalRequest = codec.encodeFrame1(hexToBytes(provider.getFirmware()));
                writeData(finalRequest);
                break;
            case 2:
                BluetoothLog.log(TAG, "enviar tercer paquete ");
                finalRequest = codec.encodeFrame2(hexToBytes(provider.getFirmware()));
                writeData(finalRequest);
                break;
            default:
                break;
        }
        step++;
    }

    @Override
    public void reset() {
        step = 0;
    }


    @Override
    public void scheduleOpenRequest(final BluetoothGattCharacteristic txCharacteristic, int millis) {
        // Resets step before the delayed request, so a step left from an earlier attempt cannot
        // select frame 1 or 2 for the new exchange.
        step = 0;
        BluetoothLog.log(TAG, "send open request");
        handler.postDelayed(() -> requestOpenAfterDelay(txCharacteristic), millis);
    }


    @Override
    public void enableNotifications(BluetoothGatt gatt, boolean enabled) {
        // Looks for the receive characteristic in the lock service, turns on local notifications
        // for it and writes the CCCD descriptor, so the lock's replies arrive as notifications.
        // Only the first matching characteristic is handled.
        if (bluetoothGatt.getService(UUID.fromString(BleUuids.lockServiceUuid)) != null) {
            for (BluetoothGattCharacteristic characteristic : gatt.getService(UUID.fromString(BleUuids.lockServiceUuid)).getCharacteristics()) {
                BluetoothLog.log(TAG, "characterisitc discovered " + characteristic.toString());
                if (characteristic.getUuid().equals(UUID.fromString(BleUuids.rxDataUuid))) {
                    BluetoothLog.log(TAG, "set characteristic notification " + characteristic.getUuid());
                    bluetoothGatt.setCharacteristicNotification(characteristic, enabled);
                    BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(BleUuids.cccdUuid));
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    bluetoothGatt.writeDescriptor(descriptor);
                    break;
                }
            }
        }
    }
}
