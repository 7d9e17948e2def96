/*
 * Binder IPC contract for four one-way callbacks: onExchange, onApdu, onError and onReset. Each
 * proxy method writes the descriptor token and its arguments and sends them with a fixed code, 1
 * to 4 in that order. onTransact in the stub maps that code back to the same method. The proxy's
 * write order and the stub's read order must stay identical, since parcels carry no field names.
 */
package app.hce;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface HceLibCallback extends IInterface {

    public void onExchange(long timestamp, byte payload, String serial, byte data[]) throws RemoteException;


    public void onApdu(long timestamp, byte payload, byte data[]) throws RemoteException;


    public void onError(int errorCode) throws RemoteException;


    public void onReset() throws RemoteException;


    abstract class HceLibCallbackStub extends Binder implements HceLibCallback
    {

        /**
         * Null stays null. A stub living in this process is returned directly, and any other
         * binder is wrapped in a proxy.
         */
        public static HceLibCallback asInterface(IBinder binder)
        {
            if(binder == null)
                return null;
            IInterface localInterface = binder.queryLocalInterface("com.telmerex.mobile.sdk.plugin.telmerex_reader.hce.hce_lib.IHceLibCallback");
            if(localInterface != null && (localInterface instanceof HceLibCallback))
                return (HceLibCallback)localInterface;
            else
                return new HceLibCallbackProxy(binder);
        }

        public IBinder asBinder()
        {
            return this;
        }

        /**
         * Reads each call's fields in the order its proxy method writes them. The calls are one-way,
         * so nothing is written back.
         */
        public boolean onTransact(int code, Parcel parcel, Parcel reply, int flags)
            throws RemoteException
        {
            // Codes in the call range must carry this interface's token; enforceInterface throws
            // otherwise.
            if(code >= 1 && code <= 0xffffff)
                parcel.enforceInterface("com.telmerex.mobile.sdk.plugin.telmerex_reader.hce.hce_lib.IHceLibCallback");
            // This is IBinder.INTERFACE_TRANSACTION, answered with the descriptor so the other
            // side can learn what this binder implements.
            if(code == 0x5f4e5446)
            {
                reply.writeString("com.telmerex.mobile.sdk.plugin.telmerex_reader.hce.hce_lib.IHceLibCallback");
                return true;
            }
            switch(code)
            {
            default:
                return super.onTransact(code, parcel, reply, flags);
            case 1:
                // Java evaluates the arguments left to right, which gives the long, byte, string,
                // byte array order that the proxy's onExchange writes.
                onExchange(parcel.readLong(), parcel.readByte(), parcel.readString(), parcel.createByteArray());
                break;
            case 2:
                // The same left-to-right reading matches onApdu's long, byte, byte array.
                onApdu(parcel.readLong(), parcel.readByte(), parcel.createByteArray());
                break;
            case 3:
                onError(parcel.readInt());
                break;
            case 4:
                onReset();
                break;
            }
            return true;
        }

        public HceLibCallbackStub()
        {
            // Lets queryLocalInterface in asInterface return this object for same-process callers.
            attachInterface(this, "com.telmerex.mobile.sdk.plugin.telmerex_reader.hce.hce_lib.IHceLibCallback");
        }


        public static class HceLibCallbackProxy
            implements HceLibCallback
        {

            public void onReset()
                throws RemoteException
            {
                Parcel parcel = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.telmerex.mobile.sdk.plugin.telmerex_reader.hce.hce_lib.IHceLibCallback");
                    // Flag 1 is IBinder.FLAG_ONEWAY, so there is no reply parcel and no waiting on
                    // the receiver; a RemoteException from transact still reaches the caller.
                    remote.transact(4, parcel, null, 1);
                }
                finally
                {
                    parcel.recycle();
                }
            }

            public IBinder asBinder()
            {
                return remote;
            }

            public void onExchange(long timestamp, byte payload, String serial, byte[] data)
                throws RemoteException
            {
                Parcel parcel = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.telmerex.mobile.sdk.plugin.telmerex_reader.hce.hce_lib.IHceLibCallback");
                    parcel.writeLong(timestamp);
                    parcel.writeByte(payload);
                    parcel.writeString(serial);
                    parcel.writeByteArray(data);
                    // Timestamp, payload, serial and data must keep this order to match case 1 in
                    // the stub.
                    remote.transact(1, parcel, null, 1);
                }
                finally
                {
                    parcel.recycle();
                }
            }

            public void onApdu(long timestamp, byte payload, byte[] data)
                throws RemoteException
            {
                Parcel parcel = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.telmerex.mobile.sdk.plugin.telmerex_reader.hce.hce_lib.IHceLibCallback");
                    parcel.writeLong(timestamp);
                    parcel.writeByte(payload);
                    parcel.writeByteArray(data);
                    remote.transact(2, parcel, null, 1);
                }
                finally
                {
                    parcel.recycle();
                }
            }

            public void onError(int errorCode)
                throws RemoteException
            {
                Parcel parcel = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.telmerex.mobile.sdk.plugin.telmerex_reader.hce.hce_lib.IHceLibCallback");
                    parcel.writeInt(errorCode);
                    remote.transact(3, parcel, null, 1);
                }
                finally
                {
                    parcel.recycle();
                }
            }

            /**
             * The binder that every call from this proxy goes through; asBinder hands it out
             * unchanged.
             */
            public IBinder remote;

            public HceLibCallbackProxy(IBinder binder)
            {
                remote = binder;
            }
        }

    }

}
