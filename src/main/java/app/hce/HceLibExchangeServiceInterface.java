/*
 * Binder IPC contract with eight two-way calls. Two register and unregister HceLibCallback and
 * HceApduHandlerCallback listeners, and the others register a service, send an APDU, and set
 * settings and flags. The proxy writes the token and arguments, blocks in transact with flags 0,
 * and then calls readException, which rethrows an exception the service recorded. The stub reads
 * in the same order, calls the implementation and writes writeNoException before any result.
 * Listeners travel as binders and are rebuilt by their own asInterface.
 */
package app.hce;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface HceLibExchangeServiceInterface
    extends IInterface
{

    void setSettings(byte data[])
        throws RemoteException;

    void sendApdu(long timestamp, byte msg, byte data[])
        throws RemoteException;

    void setFlags(int flags)
        throws RemoteException;

    boolean registerService(long timestamp, byte msg, String serial, byte data[])
        throws RemoteException;

    void registerCallback(HceLibCallback callback)
        throws RemoteException;

    void registerApduHandler(HceApduHandlerCallback callback)
        throws RemoteException;

    void unregisterApduHandler(HceApduHandlerCallback callback);

    void unregisterCallback(HceLibCallback callback);

    public static abstract class HceLibExchangeServiceStub
        extends Binder
        implements HceLibExchangeServiceInterface
    {

        /**
         * A null binder gives null. A same-process stub is used directly, so its calls bypass
         * parceling.
         */
        public static HceLibExchangeServiceInterface asInterface(IBinder binder)
        {
            if(binder == null)
                return null;
            IInterface localInterface = binder.queryLocalInterface("com.telmerex.mobile.sdk.plugin.telmerex_reader.hce.hce_lib.IHceLibExchangeServiceInterface");
            if(localInterface != null && (localInterface instanceof HceLibExchangeServiceInterface))
                return (HceLibExchangeServiceInterface)localInterface;
            else
                return new HceLibExchangeServiceProxy(binder);
        }

        public IBinder asBinder()
        {
            return this;
        }

        public boolean onTransact(int code, Parcel parcel, Parcel reply, int flags)
            throws RemoteException
        {
            // Codes 1 to 0xffffff are call transactions and must carry this interface's token.
            if(code >= 1 && code <= 0xffffff)
                parcel.enforceInterface("com.telmerex.mobile.sdk.plugin.telmerex_reader.hce.hce_lib.IHceLibExchangeServiceInterface");
            // This is IBinder.INTERFACE_TRANSACTION, answered with the descriptor alone.
            if(code == 0x5f4e5446)
            {
                reply.writeString("com.telmerex.mobile.sdk.plugin.telmerex_reader.hce.hce_lib.IHceLibExchangeServiceInterface");
                return true;
            }
            switch(code)
            {
            default:
                return super.onTransact(code, parcel, reply, flags);

            case 8:
                // Cases are matched by code, not by position, so each must use the same number
                // that its proxy method sends.
                setFlags(parcel.readInt());
                // writeNoException writes the success header that the proxy's readException
                // consumes first.
                reply.writeNoException();
                break;

            case 7:
                // Arguments are read left to right: long, byte, byte array, as sendApdu writes
                // them.
                sendApdu(parcel.readLong(), parcel.readByte(), parcel.createByteArray());
                reply.writeNoException();
                break;

            case 6:
                setSettings(parcel.createByteArray());
                reply.writeNoException();
                break;

            case 5:
            {
                // Read into locals in the exact order registerService writes them: long, byte,
                // string, byte array.
                long timestamp = parcel.readLong();
                byte msg = parcel.readByte();
                String serial = parcel.readString();
                byte data[] = parcel.createByteArray();
                boolean registered = registerService(timestamp, msg, serial, data);
                reply.writeNoException();
                // The boolean travels as an int, 1 or 0; the proxy treats any nonzero value as
                // true.
                reply.writeInt(registered ? 1 : 0);
                break;
            }

            case 4:
                // HceApduHandlerCallback's asInterface rebuilds the handler, so a same-process
                // handler arrives as the original object and a null binder arrives as null.
                unregisterApduHandler(HceApduHandlerCallback.HceApduHandlerCallbackStub.asInterface(parcel.readStrongBinder()));
                reply.writeNoException();
                break;

            case 3:
                registerApduHandler(HceApduHandlerCallback.HceApduHandlerCallbackStub.asInterface(parcel.readStrongBinder()));
                reply.writeNoException();
                break;

            case 2:
                unregisterCallback(HceLibCallback.HceLibCallbackStub.asInterface(parcel.readStrongBinder()));
                reply.writeNoException();
                break;

            case 1:
                // Same conversion through HceLibCallback's asInterface; a null binder reaches
                // registerCallback as null.
                registerCallback(HceLibCallback.HceLibCallbackStub.asInterface(parcel.readStrongBinder()));
                reply.writeNoException();
                break;
            }
            return true;
        }


        public HceLibExchangeServiceStub()
        {
            // Lets asInterface in this process find the stub itself.
            attachInterface(this, "com.telmerex.mobile.sdk.plugin.telmerex_reader.hce.hce_lib.IHceLibExchangeServiceInterface");
        }

        public static class HceLibExchangeServiceProxy
            implements HceLibExchangeServiceInterface
        {

            public void setSettings(byte data[])
                throws RemoteException
            {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.telmerex.mobile.sdk.plugin.telmerex_reader.hce.hce_lib.IHceLibExchangeServiceInterface");
                    parcel.writeByteArray(data);
                    // Flags 0 make this a blocking two-way call, and readException then throws any
                    // exception the service reported.
                    remote.transact(6, parcel, reply, 0);
                    reply.readException();
                }
                finally
                {
                    // Both parcels go back to the pool whether transact succeeded or threw.
                    reply.recycle();
                    parcel.recycle();
                }
            }

            public void sendApdu(long timestamp, byte msg, byte data[])
                throws RemoteException
            {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.telmerex.mobile.sdk.plugin.telmerex_reader.hce.hce_lib.IHceLibExchangeServiceInterface");
                    parcel.writeLong(timestamp);
                    parcel.writeByte(msg);
                    parcel.writeByteArray(data);
                    remote.transact(7, parcel, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            public void setFlags(int flags)
                throws RemoteException
            {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.telmerex.mobile.sdk.plugin.telmerex_reader.hce.hce_lib.IHceLibExchangeServiceInterface");
                    parcel.writeInt(flags);
                    remote.transact(8, parcel, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            public IBinder asBinder()
            {
                return remote;
            }

            public boolean registerService(long timestamp, byte msg, String serial, byte data[])
                throws RemoteException
            {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.telmerex.mobile.sdk.plugin.telmerex_reader.hce.hce_lib.IHceLibExchangeServiceInterface");
                    parcel.writeLong(timestamp);
                    parcel.writeByte(msg);
                    parcel.writeString(serial);
                    parcel.writeByteArray(data);
                    remote.transact(5, parcel, reply, 0);
                    reply.readException();
                    // readException must come before readInt because the stub writes the exception
                    // header ahead of the result.
                    return reply.readInt() != 0;
                }
                finally
                {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            public void registerCallback(HceLibCallback callback)
                throws RemoteException
            {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.telmerex.mobile.sdk.plugin.telmerex_reader.hce.hce_lib.IHceLibExchangeServiceInterface");
                    // writeStrongInterface sends the listener's binder, and a null listener is
                    // written as a null binder.
                    parcel.writeStrongInterface(callback);
                    remote.transact(1, parcel, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            public void registerApduHandler(HceApduHandlerCallback callback)
                throws RemoteException
            {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.telmerex.mobile.sdk.plugin.telmerex_reader.hce.hce_lib.IHceLibExchangeServiceInterface");
                    parcel.writeStrongInterface(callback);
                    remote.transact(3, parcel, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            public void unregisterApduHandler(HceApduHandlerCallback callback)
            {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.telmerex.mobile.sdk.plugin.telmerex_reader.hce.hce_lib.IHceLibExchangeServiceInterface");
                    parcel.writeStrongInterface(callback);
                    remote.transact(4, parcel, reply, 0);
                    // Unlike the register calls, a RemoteException here is caught below, so
                    // unregistering never surfaces a dead service to the caller.
                    reply.readException();
                }
                catch(RemoteException e)
                {
                    // the remote service is gone, nothing left to unregister
                }
                finally
                {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            public void unregisterCallback(HceLibCallback callback)
            {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.telmerex.mobile.sdk.plugin.telmerex_reader.hce.hce_lib.IHceLibExchangeServiceInterface");
                    parcel.writeStrongInterface(callback);
                    // Same call shape as unregisterApduHandler, with code 2 and the HceLibCallback
                    // binder.
                    remote.transact(2, parcel, reply, 0);
                    reply.readException();
                }
                catch(RemoteException e)
                {
                    // the remote service is gone, nothing left to unregister
                }
                finally
                {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            /**
             * The binder that every call goes through; asBinder returns it.
             */
            public IBinder remote;

            public HceLibExchangeServiceProxy(IBinder binder)
            {
                remote = binder;
            }
        }

    }

}
