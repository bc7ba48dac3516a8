/*
 * Defines the one-method binder contract for fetching a credential, along with both ends of the
 * IPC. Stub is the service-side Binder that decodes incoming transactions and calls getCredential,
 * and Proxy is the client side that encodes a call into a Parcel and sends it. Both sides use the
 * same descriptor as the interface token and the same transaction code, so the two must match.
 */
package com.velvabex.credentials;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPCCredProvider extends IInterface {

    String getCredential() throws RemoteException;

    abstract class Stub extends Binder implements IPCCredProvider {

        private static final String DESCRIPTOR = "com.velvabex.credentials_provider.IPCCredProvider";
        private static final int TRANSACTION_getCredential = 1;

        public static IPCCredProvider asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            // Within one process the binder returns the local implementation and calls skip
            // marshalling; otherwise a Proxy wraps the remote binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IPCCredProvider) {
                return (IPCCredProvider) iin;
            }

            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's interface query with the descriptor.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getCredential: {
                    // Rejects data whose interface token differs from the descriptor before
                    // calling the implementation.
                    data.enforceInterface(DESCRIPTOR);
                    String result = getCredential();
                    // The no-exception marker must come before the result, because the Proxy reads
                    // it with readException before readString.
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IPCCredProvider {

            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getCredential() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getCredential, data, reply, 0);
                    // Rethrows an exception that the remote side wrote into the reply; otherwise
                    // the string follows.
                    reply.readException();
                    result = reply.readString();
                } finally {
                    // Both parcels return to the pool even if transact throws.
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }
    }
}
