/*
 * Binder IPC contract for two one-way notifications, an AID selection and an APDU response. It has
 * a stub that receives them and a proxy that sends them. asInterface picks the stub directly when
 * caller and service share a process, and otherwise wraps the binder in a proxy. Proxy and stub
 * agree on code 1 for onAidSelected, code 2 for onApduResponse, and on the descriptor string
 * written as the interface token.
 */
package app.hce;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface HceApduHandlerCallback
    extends IInterface
{

    void onAidSelected(String s);

    void onApduResponse(byte response[])
        throws RemoteException;

    public static abstract class HceApduHandlerCallbackStub
        extends Binder
        implements HceApduHandlerCallback
    {

        /**
         * A null binder yields null. A binder created by this stub in the same process is returned
         * as itself through queryLocalInterface, so calls skip parceling.
         */
        public static HceApduHandlerCallback asInterface(IBinder binder)
        {
            if(binder == null)
                return null;
            IInterface localInterface = binder.queryLocalInterface("com.telmerex.mobile.sdk.plugin.telmerex_reader.hce.hce_lib.IHceApduHandlerCallback");
            if(localInterface != null && (localInterface instanceof HceApduHandlerCallback))
                return (HceApduHandlerCallback)localInterface;
            else
                return new HceApduHandlerCallbackProxy(binder);
        }

        public IBinder asBinder()
        {
            return this;
        }

        public boolean onTransact(int code, Parcel parcel, Parcel reply, int flags)
            throws RemoteException
        {
            // Codes 1 through 0xffffff are call transactions, so the caller's interface token must
            // match the descriptor; enforceInterface throws when it does not.
            if(code >= 1 && code <= 0xffffff)
                parcel.enforceInterface("com.telmerex.mobile.sdk.plugin.telmerex_reader.hce.hce_lib.IHceApduHandlerCallback");
            // This is the value of IBinder.INTERFACE_TRANSACTION, the descriptor query, answered
            // with the descriptor without reading the parcel body.
            if(code == 0x5f4e5446) {
                reply.writeString("com.telmerex.mobile.sdk.plugin.telmerex_reader.hce.hce_lib.IHceApduHandlerCallback");
                return true;
            }
            switch(code)
            {
            default:
                return super.onTransact(code, parcel, reply, flags);

            case 2:
                onApduResponse(parcel.createByteArray());
                break;

            case 1:
                onAidSelected(parcel.readString());
                break;
            }
            return true;
        }


        public HceApduHandlerCallbackStub()
        {
            // Registering the descriptor here is what lets queryLocalInterface in asInterface find
            // this object.
            attachInterface(this, "com.telmerex.mobile.sdk.plugin.telmerex_reader.hce.hce_lib.IHceApduHandlerCallback");
        }

        public static class HceApduHandlerCallbackProxy
            implements HceApduHandlerCallback
        {

            public IBinder asBinder()
            {
                return remote;
            }

            public void onAidSelected(String s)
            {
                Parcel parcel = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.telmerex.mobile.sdk.plugin.telmerex_reader.hce.hce_lib.IHceApduHandlerCallback");
                    parcel.writeString(s);
                    // Flag 1 is IBinder.FLAG_ONEWAY, so transact returns without waiting for the
                    // receiver and no reply parcel is needed.
                    remote.transact(1, parcel, null, 1);
                }
                catch(RemoteException e)
                {
                    // one-way call; a lost remote side is ignored
                }
                finally
                {
                    parcel.recycle();
                }
            }

            public void onApduResponse(byte response[])
                throws RemoteException
            {
                Parcel parcel = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.telmerex.mobile.sdk.plugin.telmerex_reader.hce.hce_lib.IHceApduHandlerCallback");
                    parcel.writeByteArray(response);
                    // This is the same one-way send as onAidSelected, but here a RemoteException
                    // propagates to the caller instead of being dropped.
                    remote.transact(2, parcel, null, 1);
                }
                finally
                {
                    parcel.recycle();
                }
            }

            public IBinder remote;

            public HceApduHandlerCallbackProxy(IBinder binder)
            {
                remote = binder;
            }
        }

    }

}
