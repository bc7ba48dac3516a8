package com.velvabex.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * IPC contract of the blockchain service of the companion "services" app
 * (com.velvabex.services/.BlockchainService, action com.velvabex.blockchain).
 * Byte arrays travel as Base64 strings, key types as KeyType ordinals.
 */
public interface IBlockchainService extends IInterface {
    void createKeypair(String userAlias, boolean masked, String seedBase64, int type) throws RemoteException;
    String getPublicKeyBase64(String userAlias, int type) throws RemoteException;
    String getSha3PublicKey(String userAlias, int type) throws RemoteException;
    String getDsaSignatureBase64(String input, String userAlias) throws RemoteException;
    String createTx(String userAlias, String fromAddr, String toAddr, long amount, long txId) throws RemoteException;
    String createMultiTx(String userAlias, String fromAddr, String toAddr1, long amount1, String toAddr2, long amount2, long txId) throws RemoteException;
    String createAutopaymentTx(String userAlias, String fromAddr, String toAddr, long amount, long autoAmount, long txId) throws RemoteException;
    String createSilentTx(String userAlias, String fromAddr, long portion) throws RemoteException;
    String createKeyRevokeTx(String userAlias, String fromAddr, String pkh, long txId) throws RemoteException;
    boolean hasKey(String userAlias, int type) throws RemoteException;
    void removeKey(String userAlias, int type) throws RemoteException;

    abstract class BlockchainStub extends Binder implements IBlockchainService {

        private static final String DESCRIPTOR = "com.velvabex.services.IBlockchainService";
        private static final int TRANSACTION_createKeypair = 1;
        private static final int TRANSACTION_getPublicKeyBase64 = 2;
        private static final int TRANSACTION_getSha3PublicKey = 3;
        private static final int TRANSACTION_getDsaSignatureBase64 = 4;
        private static final int TRANSACTION_createTx = 5;
        private static final int TRANSACTION_createMultiTx = 6;
        private static final int TRANSACTION_createAutopaymentTx = 7;
        private static final int TRANSACTION_createSilentTx = 8;
        private static final int TRANSACTION_createKeyRevokeTx = 9;
        private static final int TRANSACTION_hasKey = 10;
        private static final int TRANSACTION_removeKey = 11;

        public BlockchainStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IBlockchainService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IBlockchainService) {
                return (IBlockchainService) iin;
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
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_createKeypair: {
                    data.enforceInterface(DESCRIPTOR);
                    String userAlias = data.readString();
                    boolean masked = data.readInt() != 0;
                    String seedBase64 = data.readString();
                    int type = data.readInt();
                    createKeypair(userAlias, masked, seedBase64, type);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getPublicKeyBase64: {
                    data.enforceInterface(DESCRIPTOR);
                    String userAlias = data.readString();
                    int type = data.readInt();
                    String result = getPublicKeyBase64(userAlias, type);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getSha3PublicKey: {
                    data.enforceInterface(DESCRIPTOR);
                    String userAlias = data.readString();
                    int type = data.readInt();
                    String result = getSha3PublicKey(userAlias, type);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getDsaSignatureBase64: {
                    data.enforceInterface(DESCRIPTOR);
                    String input = data.readString();
                    String userAlias = data.readString();
                    String result = getDsaSignatureBase64(input, userAlias);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_createTx: {
                    data.enforceInterface(DESCRIPTOR);
                    String userAlias = data.readString();
                    String fromAddr = data.readString();
                    String toAddr = data.readString();
                    long amount = data.readLong();
                    long txId = data.readLong();
                    String result = createTx(userAlias, fromAddr, toAddr, amount, txId);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_createMultiTx: {
                    data.enforceInterface(DESCRIPTOR);
                    String userAlias = data.readString();
                    String fromAddr = data.readString();
                    String toAddr1 = data.readString();
                    long amount1 = data.readLong();
                    String toAddr2 = data.readString();
                    long amount2 = data.readLong();
                    long txId = data.readLong();
                    String result = createMultiTx(userAlias, fromAddr, toAddr1, amount1, toAddr2, amount2, txId);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_createAutopaymentTx: {
                    data.enforceInterface(DESCRIPTOR);
                    String userAlias = data.readString();
                    String fromAddr = data.readString();
                    String toAddr = data.readString();
                    long amount = data.readLong();
                    long autoAmount = data.readLong();
                    long txId = data.readLong();
                    String result = createAutopaymentTx(userAlias, fromAddr, toAddr, amount, autoAmount, txId);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_createSilentTx: {
                    data.enforceInterface(DESCRIPTOR);
                    String userAlias = data.readString();
                    String fromAddr = data.readString();
                    long portion = data.readLong();
                    String result = createSilentTx(userAlias, fromAddr, portion);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_createKeyRevokeTx: {
                    data.enforceInterface(DESCRIPTOR);
                    String userAlias = data.readString();
                    String fromAddr = data.readString();
                    String pkh = data.readString();
                    long txId = data.readLong();
                    String result = createKeyRevokeTx(userAlias, fromAddr, pkh, txId);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_hasKey: {
                    data.enforceInterface(DESCRIPTOR);
                    String userAlias = data.readString();
                    int type = data.readInt();
                    boolean result = hasKey(userAlias, type);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_removeKey: {
                    data.enforceInterface(DESCRIPTOR);
                    String userAlias = data.readString();
                    int type = data.readInt();
                    removeKey(userAlias, type);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IBlockchainService {

            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void createKeypair(String userAlias, boolean masked, String seedBase64, int type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(userAlias);
                    data.writeInt(masked ? 1 : 0);
                    data.writeString(seedBase64);
                    data.writeInt(type);
                    remote.transact(TRANSACTION_createKeypair, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getPublicKeyBase64(String userAlias, int type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(userAlias);
                    data.writeInt(type);
                    remote.transact(TRANSACTION_getPublicKeyBase64, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public String getSha3PublicKey(String userAlias, int type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(userAlias);
                    data.writeInt(type);
                    remote.transact(TRANSACTION_getSha3PublicKey, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public String getDsaSignatureBase64(String input, String userAlias) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(input);
                    data.writeString(userAlias);
                    remote.transact(TRANSACTION_getDsaSignatureBase64, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public String createTx(String userAlias, String fromAddr, String toAddr, long amount, long txId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(userAlias);
                    data.writeString(fromAddr);
                    data.writeString(toAddr);
                    data.writeLong(amount);
                    data.writeLong(txId);
                    remote.transact(TRANSACTION_createTx, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public String createMultiTx(String userAlias, String fromAddr, String toAddr1, long amount1, String toAddr2, long amount2, long txId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(userAlias);
                    data.writeString(fromAddr);
                    data.writeString(toAddr1);
                    data.writeLong(amount1);
                    data.writeString(toAddr2);
                    data.writeLong(amount2);
                    data.writeLong(txId);
                    remote.transact(TRANSACTION_createMultiTx, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public String createAutopaymentTx(String userAlias, String fromAddr, String toAddr, long amount, long autoAmount, long txId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(userAlias);
                    data.writeString(fromAddr);
                    data.writeString(toAddr);
                    data.writeLong(amount);
                    data.writeLong(autoAmount);
                    data.writeLong(txId);
                    remote.transact(TRANSACTION_createAutopaymentTx, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public String createSilentTx(String userAlias, String fromAddr, long portion) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(userAlias);
                    data.writeString(fromAddr);
                    data.writeLong(portion);
                    remote.transact(TRANSACTION_createSilentTx, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public String createKeyRevokeTx(String userAlias, String fromAddr, String pkh, long txId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(userAlias);
                    data.writeString(fromAddr);
                    data.writeString(pkh);
                    data.writeLong(txId);
                    remote.transact(TRANSACTION_createKeyRevokeTx, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean hasKey(String userAlias, int type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(userAlias);
                    data.writeInt(type);
                    remote.transact(TRANSACTION_hasKey, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public void removeKey(String userAlias, int type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(userAlias);
                    data.writeInt(type);
                    remote.transact(TRANSACTION_removeKey, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
