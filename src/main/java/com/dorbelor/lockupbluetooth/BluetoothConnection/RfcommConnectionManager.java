/*
 * Connects to a door over a classic Bluetooth RFCOMM socket and sends it short command frames.
 * onConnect registers a receiver that answers the current door's pairing request with a fixed PIN,
 * then calls connect, which starts a ConnectThread. A successful connect goes to onConnected,
 * which starts a ConnectedThread holding the socket's streams. A failed connect goes to
 * onConnectionFailed, which retries up to five attempts in all. openDoor and sendRssiReceipt write
 * only in state CONECTADO, through sendData. connectThread, connectedThread, retryCount and
 * failedWrites are shared between the caller's thread and both worker threads.
 */
package com.dorbelor.lockupbluetooth.BluetoothConnection;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.dorbelor.lockupbluetooth.BluetoothAction;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

import bluetooth.ConnectionListener;
import lockup.ble2.BluetoothDeviceInfo;
import lockup.ble2.BluetoothLog;

/**
 * Conexión con la puerta mediante un socket rfcomm.
 */
public class RfcommConnectionManager extends BluetoothConnectionManager {

    // Identificador que se utiliza para el soporte de puerto serial
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Hilo que realiza la conexión usando rfcomm.
     */
    public ConnectThread connectThread;

    /**
     * Hilo en el que se procesa la conexión.
     */
    public ConnectedThread connectedThread;

    /**
     * rssi que se envía a la puerta.
     */
    public int rssi = -35;

    /**
     * Número de escrituras mediante el socket fallidas.
     */
    public int failedWrites = 0;

    /**
     * Starts in DESCONECTADO, so openDoor and sendData refuse to write until a connection is made.
     */
    public RfcommConnectionManager(ConnectionListener listener, Context context) {
        super(listener, context);
        setState(EstadoConexion.DESCONECTADO);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onConnect(BluetoothDeviceInfo deviceInfo, BluetoothAction bluetoothAction) {
        // The pairing receiver is registered before connect starts, so a pairing request raised by
        // the socket connect can be answered. stop is the place that unregisters it.
        super.onConnect(deviceInfo, bluetoothAction);
        IntentFilter intent = new IntentFilter();

        intent.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);

        // Register the BroadcastReceiver
        context.registerReceiver(pairingReceiver, intent);

        connect(deviceInfo.getDevice());
    }

    @Override
    public void disconnect() {
        // stop runs first, so threads, sockets and the receiver are released before the listener
        // hears of the disconnect.
        stop();
        listener.onDisconnected(provider);
    }

    @Override
    public void openDoor(int tokenId) {
        // Sends the single command byte 226 (0xE2). onConnecting is reported only when the write
        // succeeds. When not connected, nothing is written and the manager disconnects.
        if (getState() == EstadoConexion.CONECTADO) {
            BluetoothLog.log(TAG, "Abriendo puerta: " + provider.getDevice().getName());
            if (sendData(new byte[]{(byte) 226})) {
                listener.onConnecting(provider);
            }
        } else {
            BluetoothLog.log(TAG, "No se puede abrir la puerta por que no esta conectado");
            disconnect();
        }
    }

    @Override
    public void onBluetoothEnabled(boolean enabled) {

    }

    @Override
    public void onBluetoothDisabled(boolean disabled) {

    }

    /**
     * Numero de intentos de conexión ocurridos.
     */
    public int retryCount = 0;

    /**
     * Captured once when the object is built, and checked by connect and onConnectionFailed before
     * any thread starts.
     */
    public final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

    /**
     * Answers pairing requests from the door being connected. It takes the PIN bytes and sets the
     * PIN through hidden BluetoothDevice methods called by reflection, then confirms pairing.
     */
    public final BroadcastReceiver pairingReceiver = new BroadcastReceiver() {
        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
                BluetoothLog.log("BroadcastReceiver", "ACTION_PAIRING_REQUEST");
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Only the door being connected is paired.
                if (!device.equals(provider.getDevice())) {
                    return;
                }
                try {
                    byte pinBytes[];
                    // convertPinToBytes is static, so the receiver passed to invoke is not used.
                    pinBytes = (byte[]) BluetoothDevice.class.getMethod("convertPinToBytes", String.class).invoke(BluetoothDevice.class, "0000");
                    Method method = BluetoothDevice.class.getMethod("setPin", byte[].class);
                    method.invoke(device, pinBytes);
                    device.setPairingConfirmation(true);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Synchronized with onConnected, stop and cancelThreads, so thread fields and state are not
     * changed halfway by another thread.
     */
    public synchronized void connect(BluetoothDevice device) {
        BluetoothLog.log(TAG, "connect to: " + device);

        // Cancel any thread attempting to make a connection
        if (getState() == EstadoConexion.CONECTANDO) {
            // A pending ConnectThread is cancelled only while the state is CONECTANDO. An existing
            // ConnectedThread is always cancelled.
            if (connectThread != null) {
                connectThread.cancel();
                connectThread = null;
            }
        }

        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }

        if (bluetoothAdapter.isEnabled()) {
            // Start the thread to connect with the given device
            connectThread = new ConnectThread(device);
            connectThread.start();
            // The state is set after start, but onConnected is synchronized on the same object, so
            // a fast connect cannot set CONECTADO before this line and then be overwritten.
            setState(EstadoConexion.CONECTANDO);
        } else {
            // With the adapter off, no thread is started and the state is left as it was. The
            // listener is told onReady instead.
            listener.onReady(provider);
        }
    }

    public synchronized void onConnected(BluetoothSocket socket,
                                         BluetoothDevice device) {
        BluetoothLog.log(TAG, "connected");

        // connectThread is already null at this point, so this closes only an older
        // ConnectedThread, not the socket just connected.
        cancelThreads();
        connectedThread = new ConnectedThread(socket);
        connectedThread.start();

        setState(EstadoConexion.CONECTADO);

        // The listener is called after the state is CONECTADO, so an openDoor made from this
        // callback passes its state check.
        listener.onConnected(provider);
    }

    public final void onConnectionFailed() {
        BluetoothLog.log(TAG, "Connection Failed");
        // Runs on the failing ConnectThread. Each run adds 1 to retryCount before connecting, so
        // the attempts count 1, 2, 3, 4, 5. At 5 the check fails, the count goes back to 0, the
        // state becomes DESCONECTADO and onReady is sent. That makes five attempts in all.
        if (retryCount < 5 && bluetoothAdapter.isEnabled()) {
            BluetoothLog.log(TAG, "Volviendo a intentar: " + retryCount);
            // Start the thread to connect with the given device
            connectThread = new ConnectThread(provider.getDevice());
            connectThread.start();
            setState(EstadoConexion.CONECTANDO);
        } else {
            retryCount = 0;
            setState(EstadoConexion.DESCONECTADO);
            listener.onReady(provider);
        }
    }

    public final void onConnectionLost() {
        disconnect();
    }

    /**
     * Envía el rssi a la puerta.
     *
     * @return true si se pudo enviar, false en el caso contrario.
     */
    public boolean sendRssiReceipt() {
        if (getState() == EstadoConexion.CONECTADO) {
            BluetoothLog.log(TAG, "Enviando comprobante RSSI: " + provider.getDevice().getName());
            // Sends two bytes: 0xE4, then the magnitude of rssi. With the default of -35 this is
            // {0xE4, 35}.
            return sendData(new byte[]{(byte) 0xe4, (byte) Math.abs(rssi)});
        }
        // Not being connected is handled as in openDoor: nothing is written, and the manager
        // disconnects before returning false.
        BluetoothLog.log(TAG, "No se puede abrir la puerta por que no esta conectado");
        disconnect();
        return false;
    }

    public final synchronized void stop() {
        BluetoothLog.log(TAG, "stop");
        try {
            context.unregisterReceiver(pairingReceiver);
        } catch (IllegalArgumentException e) {
            // Not registered: no connect since the last stop.
        }
        // cancelThreads closes the sockets, which unblocks a pending connect() or read() in the
        // worker threads.
        cancelThreads();
        setState(EstadoConexion.DESCONECTADO);
    }

    /**
     * Each cancel clears running before closing its socket, so the woken thread does not report a
     * connection failure or loss of its own.
     */
    public final synchronized void cancelThreads() {
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }

        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
    }

    /**
     * Envía información mediante bytes a la puerta conectada
     *
     * @param data Byte array correspondiente a la respuesta.
     * @return true si fue posible enviar la información, false en el caso contrario.
     */
    public boolean sendData(byte[] data) {
        ConnectedThread r;
        // Reads the state and thread reference under the lock, then writes outside it, so a slow
        // write does not block connect or stop. A refused send counts as a failed write.
        synchronized (RfcommConnectionManager.this) {
            if (getState() != EstadoConexion.CONECTADO) {
                BluetoothLog.log(TAG, "intentando enviar datos a un dispositivo no conectado");
                failedWrites++;
                return false;
            }
            r = connectedThread;
        }
        return r.write(data);
    }

    /**
     * Esta clase intenta conectarse con el socket bluetooth que estaba asociado al dispositivo remoto.
     * Las conexiones exitosas se retornan mediante callback.
     */
    public class ConnectThread extends Thread {
        public final BluetoothSocket socket;
        public final BluetoothDevice device;
        public boolean running = true;

        /**
         * Constructor.
         * Inicia el socket para el dispositivo.
         */
        public ConnectThread(BluetoothDevice device) {
            // Creates an insecure RFCOMM socket on channel 1 through the hidden
            // createInsecureRfcommSocket method. Any exception leaves socket null, and run then
            // treats that as a failed connect.
            this.device = device;
            BluetoothSocket temp = null;

            try {
                temp = (BluetoothSocket) device.getClass()
                        .getMethod("createInsecureRfcommSocket", new Class[]{int.class})
                        .invoke(device, 1);

            } catch (final Exception e1) {
                e1.printStackTrace();
                BluetoothLog.log(TAG, "create() failed");
            }
            socket = temp;
        }

        public void cancel() {
            try {
                // running is cleared before the close, so the IOException that the close causes in
                // run() does not start a retry.
                running = false;
                if (socket != null) socket.close();
            } catch (IOException e) {
                e.printStackTrace();
                BluetoothLog.log(TAG, "close() of connect socket failed");
            }
        }

        @Override
        public void run() {
            BluetoothLog.log(TAG, "BEGIN mConnectThread: " + provider.getLabel());
            setName("ConnectThread");

            try {
                // The attempt is counted before connecting and reset to 0 only after a successful
                // connect.
                retryCount++;
                // A socket that could not be created fails like a connection that could not be made.
                if (socket == null) throw new IOException("create() failed");
                // Blocks until the socket connects or fails, or until cancel closes it.
                socket.connect();
                retryCount = 0;
            } catch (IOException e) {
                BluetoothLog.log(TAG, "Fallo al conectar con: " + provider.getLabel());
                e.printStackTrace();
                // Close the socket
                try {
                    if (socket != null) socket.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                    BluetoothLog.log(TAG, "unable to close() socket during connection failure");
                }
                if (running) {
                    onConnectionFailed();
                }
                return;
            }
            // Clears the reference under the lock before onConnected, whose cancelThreads would
            // otherwise close this same socket.
            synchronized (RfcommConnectionManager.this) {
                connectThread = null;
            }
            onConnected(socket, device);
        }
    }

    /**
     * Hilo que mantiene el socket conectado para transmitir datos.
     */
    public class ConnectedThread extends Thread {
        public final BluetoothSocket socket;
        public final InputStream inputStream;
        public final OutputStream outputStream;
        public boolean running = true;

        public ConnectedThread(BluetoothSocket socket) {
            BluetoothLog.log(TAG, "create ConnectedThread");
            this.socket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;

            try {
                // If getting the streams throws, both stay null, and the thread is still built
                // with the socket.
                tmpIn = socket.getInputStream();
                tmpOut = socket.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
                BluetoothLog.log(TAG, "temp sockets not created");
            }

            inputStream = tmpIn;
            outputStream = tmpOut;
        }

        public void cancel() {
            try {
                running = false;
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
                BluetoothLog.log(TAG, "close() of connect socket failed");
            }
        }

        @Override
        public void run() {
            BluetoothLog.log(TAG, "BEGIN mConnectedThread");
            byte[] buffer = new byte[1024];

            // Keep listening to the InputStream while connected
            while (running) {
                try {
                    // Blocks until bytes arrive or the socket is closed. A close makes read throw
                    // IOException, which ends the loop.
                    inputStream.read(buffer);
                    buffer.toString();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A socket closed by cancel() is no lost connection.
                    if (running) {
                        onConnectionLost();
                    }
                    break;
                }
            }
        }

        /**
         * Called by sendData on the caller's thread, not on this reader thread. A successful write
         * resets failedWrites to 0, and each IOException adds 1 and returns false.
         */
        public boolean write(byte[] buffer) {
            try {
                outputStream.write(buffer);
                failedWrites = 0;
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                BluetoothLog.log(TAG, "Exception during write");
                failedWrites++;
                return false;
            }
        }
    }

}
