/*
 * Declares the client-facing key and transaction operations, the same set as KeyManager but with
 * RemoteException as the checked failure, plus an initialized flag that isInitialized reads and
 * setInitialized writes.
 */
package com.velvabex.blockchainkit;

import android.os.RemoteException;

import androidx.annotation.Keep;

import com.velvabex.blockchainkit.securitybox.KeyType;

@Keep
public interface IBlockchainKit {

    void initialize();

    void createKeypair(
            String userAlias, boolean strongbox, byte[] nonce, KeyType type) throws RemoteException;

    String getPublicKeyBase64(String userAlias, KeyType type) throws RemoteException;

    String getSha3PublicKey(String userAlias, KeyType type) throws RemoteException;

    /**
     * The long argument is the value BaseKeyManager encodes as 8 little-endian bytes for the
     * tax-reset transaction.
     */
    String createSilentTx(
            String userAlias, byte[] fromaddr, long nonce) throws RemoteException;

    String createKeyRevokeTx(
            String userAlias, byte[] fromaddr, byte[] pkh, long nonce) throws RemoteException;

    String getDsaSignatureBase64(
            String data, String userAlias) throws RemoteException;

    String createTx(
            String userAlias, byte[] fromaddr, byte[] toaddr, long amount, long fee) throws RemoteException;

    String createAutopaymentTx(
            String userAlias, byte[] fromaddr, byte[] toaddr,
            long amount, long fee, long period) throws RemoteException;

    String createMultiTx(
            String userAlias, byte[] fromaddr, byte[] toaddr1,
            long amount, byte[] toaddr2, long fee, long nonce) throws RemoteException;

    /**
     * Unlike the other key calls, hasKey declares no RemoteException.
     */
    boolean hasKey(String userAlias, KeyType type);

    void removeKey(String userAlias, KeyType type) throws RemoteException;

    boolean isInitialized();

    void setInitialized(boolean isInitialized);
}
