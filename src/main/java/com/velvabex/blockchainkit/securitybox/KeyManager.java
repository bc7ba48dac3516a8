/*
 * Declares the key-management contract that BaseKeyManager implements: creating a key pair for a
 * user alias and KeyType, exporting the public key, signing data, and building signed
 * transactions. In BaseKeyManager, initialize loads the key store that the key operations depend
 * on, so it has to run before them.
 */
package com.velvabex.blockchainkit.securitybox;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import org.spongycastle.operator.OperatorCreationException;

public interface KeyManager {

    void initialize()
            throws NoSuchProviderException, KeyStoreException, CertificateException, OperatorCreationException, IOException,
            NoSuchAlgorithmException, InvalidAlgorithmParameterException;


    /**
     * Takes the same strongbox flag and nonce that BaseKeyManager.createSecureRandom uses to
     * choose and seed its random source.
     */
    void createKeypair(
            String userAlias, boolean strongbox, byte[] nonce, KeyType type)
            throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException,
            OperatorCreationException, CertificateException, KeyStoreException, IOException;

    String getPublicKeyBase64(String userAlias, KeyType type)
            throws IOException, KeyStoreException, UnrecoverableEntryException, NoSuchAlgorithmException;

    String getSha3PublicKey(String userAlias, KeyType type)
            throws UnrecoverableEntryException, NoSuchAlgorithmException, KeyStoreException, IOException;

    /**
     * Declares no checked exceptions, so BaseKeyManager rethrows any failure unchecked; the long
     * is encoded as 8 little-endian bytes for the tax-reset transaction.
     */
    String createSilentTx(String userAlias, byte[] fromaddr, long nonce);

    String createKeyRevokeTx(String userAlias, byte[] fromaddr, byte[] pkh, long nonce)
            throws UnrecoverableEntryException, NoSuchAlgorithmException, KeyStoreException, NoSuchProviderException,
            SignatureException, InvalidKeyException;

    /**
     * In BaseKeyManager, data must be Base64 text, because it is decoded before being signed with
     * the NIM key.
     */
    String getDsaSignatureBase64(String data, String userAlias)
            throws NoSuchAlgorithmException, IOException, SignatureException, InvalidKeyException,
            CertificateException, KeyStoreException, UnrecoverableEntryException, NoSuchProviderException;

    String createTx(
            String userAlias, byte[] fromaddr, byte[] toaddr,
            long amount, long fee)
            throws UnrecoverableEntryException, NoSuchAlgorithmException, KeyStoreException, NoSuchProviderException,
            SignatureException, InvalidKeyException;

    /**
     * pause is passed on to the Blockchain library as an unchanged long, while amount and fee
     * become 8-byte little-endian arrays.
     */
    String createAutopaymentTx(
            String userAlias, byte[] fromaddr, byte[] toaddr,
            long amount, long fee, long pause)
            throws UnrecoverableEntryException, NoSuchAlgorithmException, KeyStoreException, NoSuchProviderException,
            SignatureException, InvalidKeyException;

    String createMultiTx(
            String userAlias, byte[] fromaddr, byte[] toaddr1,
            long amount, byte[] toaddr2, long fee, long nonce)
            throws UnrecoverableEntryException, NoSuchAlgorithmException, KeyStoreException, NoSuchProviderException,
            SignatureException, InvalidKeyException;

    /**
     * In BaseKeyManager this returns false, rather than throwing, when the alias has no key entry;
     * a missing key store throws instead.
     */
    boolean hasKey(String userAlias, KeyType type) throws KeyStoreException;

    void removeKey(String userAlias, KeyType type) throws KeyStoreException;

}
