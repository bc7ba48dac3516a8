/*
 * Manages user key pairs held in a java.security KeyStore and uses them to sign blockchain
 * transactions built by the Blockchain library. initialize loads the store through the subclass's
 * loadKeyStore and keeps it in one field, and the key operations read it back through getKeyStore,
 * so initialize must run first or they fail with KeystoreUnavailableException. Every transaction
 * method follows one path: loadKeyPair fetches the NIM entry, Blockchain builds an unsigned Base64
 * payload, sign decodes and signs it, and Blockchain builds the signed transaction from the same
 * arguments plus the signature. Subclasses supply the store, the signature algorithm, the alias
 * formats and the entry lookup.
 */
package com.velvabex.blockchainkit.securitybox;

import android.os.Build;

import blockchain.Blockchain;

import com.velvabex.blockchainkit.exceptions.KeystoreUnavailableException;
import com.velvabex.blockchainkit.utils.ExceptionLogger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.Random;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import org.spongycastle.crypto.Digest;
import org.spongycastle.crypto.digests.SHA512Digest;
import org.spongycastle.crypto.prng.SP800SecureRandomBuilder;
import org.spongycastle.jcajce.provider.digest.SHA3;
import org.spongycastle.util.encoders.Base64;

public abstract class BaseKeyManager implements KeyManager {

    public static final BaseKeyManagerCompanion companion = new BaseKeyManagerCompanion(null);

    /**
     * Null until initialize succeeds; a failure in loadKeyStore leaves it null, because initialize
     * only logs the exception.
     */
    private KeyStore keyStore;

    /**
     * Each loader exception is logged and swallowed, so a failed load shows up only later, as
     * KeystoreUnavailableException from getKeyStore.
     */
    @Override
    public void initialize() {
        try {
            setKeyStore(loadKeyStore());
        } catch (IOException exc) {
            ExceptionLogger.Companion.logException(exc);
        } catch (CertificateException exc) {
            ExceptionLogger.Companion.logException(exc);
        } catch (NoSuchAlgorithmException exc) {
            ExceptionLogger.Companion.logException(exc);
        } catch (NoSuchProviderException exc) {
            ExceptionLogger.Companion.logException(exc);
        } catch (KeyStoreException exc) {
            ExceptionLogger.Companion.logException(exc);
        }
    }

    protected final void setKeyStore(KeyStore keyStore) {
        this.keyStore = keyStore;
    }

    /**
     * Whatever this returns becomes the shared keyStore field used by all lookups, signing and
     * deletion.
     */
    protected abstract KeyStore loadKeyStore() throws IOException, CertificateException, NoSuchAlgorithmException,
            NoSuchProviderException, KeyStoreException;

    /**
     * sign calls initSign on whatever this returns, once for every signature it produces.
     */
    protected abstract Signature createSignature();

    /**
     * Applied with String.format to the user alias to build the entry alias for NIM keys.
     */
    protected abstract String getNimKeyFormat();

    /**
     * Used for every key type other than NIM when building an entry alias.
     */
    protected abstract String getInfinimKeyFormat();

    /**
     * A null result means the alias has no key, and each caller turns that into a null return.
     */
    protected abstract KeyStore.PrivateKeyEntry getPrivateKeyEntry(KeyStore keyStore, String userAlias, KeyType type)
            throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException;


    /**
     * Throws the checked KeystoreUnavailableException while initialize has not stored a key store.
     */
    public final KeyStore getKeyStore() throws KeystoreUnavailableException {
        if (keyStore == null) {
            throw new KeystoreUnavailableException();
        } else {
            KeyStore store = keyStore;
            if (store == null) {
                Intrinsics.throwNpe();
            }

            return store;
        }
    }


    /**
     * Always looks up the NIM entry whatever the caller, so every transaction and every DSA
     * signature uses the NIM key. The pair combines the certificate's public key with the entry's
     * private key, and the method returns null when no entry exists.
     */
    private KeyPair loadKeyPair(String userAlias)
            throws UnrecoverableEntryException, NoSuchAlgorithmException, KeyStoreException {
        try {
            KeyStore keyStore = this.getKeyStore();
            requireKeyStore(keyStore);
            KeyStore.PrivateKeyEntry privKeyEntry = this.getPrivateKeyEntry(keyStore, userAlias, KeyType.NIM);
            KeyPair keyPair;
            if (privKeyEntry != null) {
                Certificate certificate = privKeyEntry.getCertificate();
                Intrinsics.checkExpressionValueIsNotNull(certificate, "privKeyEntry.certificate");
                PublicKey publicKey = certificate.getPublicKey();
                PrivateKey privateKey = privKeyEntry.getPrivateKey();
                keyPair = new KeyPair(publicKey, privateKey);
            } else {
                keyPair = null;
            }

            return keyPair;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Unlike loadKeyPair, this honours the requested type and returns null when either the entry
     * or its certificate is missing.
     */
    private PublicKey getPublicKey(String userAlias, KeyType type) throws UnrecoverableEntryException, NoSuchAlgorithmException, KeyStoreException {
        try {
            KeyStore keyStore = this.getKeyStore();
            requireKeyStore(keyStore);
            KeyStore.PrivateKeyEntry privKeyEntry = this.getPrivateKeyEntry(keyStore, userAlias, type);
            PublicKey publicKey;
            if (privKeyEntry != null) {
                Certificate certificate = privKeyEntry.getCertificate();
                if (certificate != null) {
                    publicKey = certificate.getPublicKey();
                } else {
                    publicKey = null;
                }
            } else {
                publicKey = null;
            }

            return publicKey;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public String getPublicKeyBase64(String userAlias, KeyType type) throws UnrecoverableEntryException, NoSuchAlgorithmException, KeyStoreException {
        Intrinsics.checkParameterIsNotNull(userAlias, "userAlias");
        Intrinsics.checkParameterIsNotNull(type, "type");
        PublicKey publicKey = this.getPublicKey(userAlias, type);
        String result = publicKey == null ? null : Base64.toBase64String(publicKey.getEncoded());
        return result;
    }

    @Override
    public String getSha3PublicKey(String userAlias, KeyType type) throws UnrecoverableEntryException, NoSuchAlgorithmException, KeyStoreException, UnsupportedEncodingException {
        Intrinsics.checkParameterIsNotNull(userAlias, "userAlias");
        Intrinsics.checkParameterIsNotNull(type, "type");
        PublicKey publicKey = this.getPublicKey(userAlias, type);
        // SHA3-256 always yields 32 bytes, so a stored key gives a 44-character Base64 string, and
        // no key gives null.
        SHA3.Digest256 messageDigest = new SHA3.Digest256();
        byte[] hash = (byte[]) null;
        if (publicKey != null) {
            hash = messageDigest.digest(publicKey.getEncoded());
        }

        String base64Hash = hash != null ? Base64.toBase64String(hash) : null;
        return base64Hash;
    }

    @Override
    public String getDsaSignatureBase64(String data, String userAlias) throws InvalidKeyException,
            UnrecoverableEntryException, NoSuchAlgorithmException, KeyStoreException, SignatureException,
            NoSuchProviderException {
        Intrinsics.checkParameterIsNotNull(data, "data");
        Intrinsics.checkParameterIsNotNull(userAlias, "userAlias");
        // Signs with the NIM key. data must be Base64 text because sign decodes it first, and the
        // result is Base64 of the raw signature bytes.
        KeyPair keyPair = this.loadKeyPair(userAlias);
        String signatureBase64;
        if (keyPair != null) {
            PrivateKey priv = keyPair.getPrivate();
            Intrinsics.checkExpressionValueIsNotNull(priv, "keyPair.private");
            byte[] signature = this.sign(priv, data);
            signatureBase64 = Base64.toBase64String(signature);
        } else {
            signatureBase64 = null;
        }

        return signatureBase64;

    }

    @Override
    public String createTx(
            String userAlias,
            byte[] fromaddr,
            byte[] toaddr,
            long amount,
            long fee) throws UnrecoverableEntryException, NoSuchAlgorithmException,
            KeyStoreException, NoSuchProviderException, SignatureException, InvalidKeyException {
        Intrinsics.checkParameterIsNotNull(userAlias, "userAlias");
        Intrinsics.checkParameterIsNotNull(fromaddr, "fromaddr");
        Intrinsics.checkParameterIsNotNull(toaddr, "toaddr");

        // With no NIM key pair for the alias, the method returns null and builds nothing.
        KeyPair keyPair = loadKeyPair(userAlias);
        String tx;

        if (keyPair != null) {
            PublicKey pub = keyPair.getPublic();
            Intrinsics.checkExpressionValueIsNotNull(pub, "keyPair.public");
            byte[] pubKey = pub.getEncoded();
            // Amount and fee travel as 8-byte little-endian arrays, and the same arrays go to both
            // Blockchain calls, so the signature covers exactly these values.
            byte[] amntb = longToBytes(amount);
            byte[] feeb = longToBytes(fee);
            // The unsigned transaction comes back as Base64 text; sign decodes it, so the
            // signature is over its bytes.
            String textSign = Blockchain.newUnsignedSpendTx(pubKey, fromaddr, toaddr, amntb, feeb);

            PrivateKey priv = keyPair.getPrivate();
            Intrinsics.checkExpressionValueIsNotNull(priv, "keyPair.private");


            Intrinsics.checkExpressionValueIsNotNull(textSign, "textSign");
            byte[] signature = sign(priv, textSign);

            // Receives the same public key, addresses and byte arrays as the unsigned call, with
            // the signature added last.
            tx = Blockchain.newSignedSpendTx(pubKey, fromaddr, toaddr, amntb, feeb, signature);
        } else {
            tx = null;
        }

        return tx;
    }

    @Override
    public String createMultiTx(
            String userAlias,
            byte[] fromaddr,
            byte[] toaddr1,
            long amount,
            byte[] toaddr2,
            long fee,
            long nonce) throws UnrecoverableEntryException, NoSuchAlgorithmException, KeyStoreException,
            NoSuchProviderException, SignatureException, InvalidKeyException {
        Intrinsics.checkParameterIsNotNull(userAlias, "userAlias");
        Intrinsics.checkParameterIsNotNull(fromaddr, "fromaddr");
        Intrinsics.checkParameterIsNotNull(toaddr1, "toaddr1");
        Intrinsics.checkParameterIsNotNull(toaddr2, "toaddr2");


        KeyPair keyPair = loadKeyPair(userAlias);
        String tx;

        if (keyPair != null) {
            PublicKey pub = keyPair.getPublic();
            Intrinsics.checkExpressionValueIsNotNull(pub, "keyPair.public");
            byte[] pubKey = pub.getEncoded();
            byte[] amntb = longToBytes(amount);
            byte[] feeb = longToBytes(fee);
            // Unlike createTx, a nonce also goes into both the unsigned and the signed payload, as
            // 8 little-endian bytes.
            byte[] nonceb = longToBytes(nonce);
            String textSign = Blockchain.newUnsignedMultiSpendTx(pubKey, fromaddr, toaddr1, toaddr2, amntb, feeb, nonceb);

            PrivateKey priv = keyPair.getPrivate();
            Intrinsics.checkExpressionValueIsNotNull(priv, "keyPair.private");


            Intrinsics.checkExpressionValueIsNotNull(textSign, "textSign");
            byte[] signature = sign(priv, textSign);

            tx = Blockchain.newSignedMultiSpendTx(pubKey, fromaddr, toaddr1, toaddr2, amntb, feeb, nonceb, signature);
        } else {
            tx = null;
        }

        return tx;

    }

    @Override
    public String createAutopaymentTx(
            String userAlias,
            byte[] fromaddr,
            byte[] toaddr,
            long amount,
            long fee,
            long pause)
            throws UnrecoverableEntryException, NoSuchAlgorithmException, KeyStoreException, NoSuchProviderException, SignatureException, InvalidKeyException {
        Intrinsics.checkParameterIsNotNull(userAlias, "userAlias");
        Intrinsics.checkParameterIsNotNull(fromaddr, "fromaddr");
        Intrinsics.checkParameterIsNotNull(toaddr, "toaddr");


        KeyPair keyPair = loadKeyPair(userAlias);
        String tx;

        if (keyPair != null) {
            PublicKey pub = keyPair.getPublic();
            Intrinsics.checkExpressionValueIsNotNull(pub, "keyPair!!.public");
            byte[] pubKey = pub.getEncoded();
            byte[] amntb = longToBytes(amount);
            byte[] feeb = longToBytes(fee);
            // pause is passed as a plain long and is not converted to bytes like amount and fee.
            String textSign = Blockchain.newUnsignedAutopaymentTx(pubKey, fromaddr, toaddr, amntb, feeb, pause);

            PrivateKey priv = keyPair.getPrivate();
            Intrinsics.checkExpressionValueIsNotNull(priv, "keyPair.private");


            Intrinsics.checkExpressionValueIsNotNull(textSign, "textSign");
            byte[] signature = sign(priv, textSign);

            tx = Blockchain.newSignedAutopaymentTx(pubKey, fromaddr, toaddr, amntb, feeb, pause, signature);
        } else {
            tx = null;
        }


        return tx;
    }

    @Override
    public String createSilentTx(String userAlias, byte[] fromaddr, long amount) {

        String tx;
        try {
            Intrinsics.checkParameterIsNotNull(userAlias, "userAlias");
            Intrinsics.checkParameterIsNotNull(fromaddr, "fromaddr");
            KeyPair keyPair = this.loadKeyPair(userAlias);

            if (keyPair != null) {
                PublicKey pub = keyPair.getPublic();
                Intrinsics.checkExpressionValueIsNotNull(pub, "keyPair.public");
                byte[] pubKey = pub.getEncoded();
                // The long argument is encoded as 8 little-endian bytes and used unchanged in both
                // tax-reset calls.
                byte[] amntb = longToBytes(amount);
                String textSign = Blockchain.newUnsignedTaxResetTx(pubKey, fromaddr, amntb);
                PrivateKey priv = keyPair.getPrivate();
                Intrinsics.checkExpressionValueIsNotNull(priv, "keyPair.private");

                Intrinsics.checkExpressionValueIsNotNull(textSign, "textSign");
                byte[] signature = this.sign(priv, textSign);
                tx = Blockchain.newSignedTaxResetTx(pubKey, fromaddr, amntb, signature);
            } else {
                tx = null;
            }

            return tx;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public String createKeyRevokeTx(String userAlias, byte[] fromaddr, byte[] pkh, long nonce) {

        String tx;
        try {
            Intrinsics.checkParameterIsNotNull(userAlias, "userAlias");
            Intrinsics.checkParameterIsNotNull(fromaddr, "fromaddr");
            Intrinsics.checkParameterIsNotNull(pkh, "pkh");
            KeyPair keyPair = this.loadKeyPair(userAlias);

            if (keyPair != null) {
                PublicKey pub = keyPair.getPublic();
                Intrinsics.checkExpressionValueIsNotNull(pub, "keyPair.public");
                byte[] pubKey = pub.getEncoded();
                byte[] nonceb = longToBytes(nonce);
                String textSign = Blockchain.newUnsignedRevokeKeyTx(pubKey, fromaddr, pkh, nonceb);
                PrivateKey priv = keyPair.getPrivate();
                Intrinsics.checkExpressionValueIsNotNull(priv, "keyPair.private");

                Intrinsics.checkExpressionValueIsNotNull(textSign, "textSign");
                byte[] signature = this.sign(priv, textSign);
                tx = Blockchain.newSignedRevokeKeyTx(pubKey, fromaddr, pkh, nonceb, signature);
            } else {
                tx = null;
            }

            return tx;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }

    }

    /**
     * Little-endian order puts the least significant byte first: 1 gives 01 00 00 00 00 00 00 00,
     * 256 gives 00 01 00 00 00 00 00 00, and -1 gives eight FF bytes.
     */
    private byte[] longToBytes(long amount) {
        byte[] amntb = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(amount).array();
        Intrinsics.checkExpressionValueIsNotNull(amntb, "ByteBuffer.allocate(\n   \u2026).putLong(amount).array()");
        return amntb;
    }

    /**
     * Takes a new Signature and a new SecureRandom on every call. data is Base64-decoded before
     * update, so text that is not Base64 makes decoding throw instead of producing a signature.
     */
    private byte[] sign(PrivateKey priv, String data) throws SignatureException, NoSuchAlgorithmException, InvalidKeyException, NoSuchProviderException {
        Signature signature = this.createSignature();
        signature.initSign(priv, new SecureRandom());
        signature.update(Base64.decode(data));
        byte[] sign = signature.sign();
        Intrinsics.checkExpressionValueIsNotNull(sign, "signature.sign()");
        return sign;
    }


    @Override
    public boolean hasKey(String userAlias, KeyType type) throws KeyStoreException {
        try {
            Intrinsics.checkParameterIsNotNull(userAlias, "userAlias");
            Intrinsics.checkParameterIsNotNull(type, "type");
            KeyStore keyStore = this.getKeyStore();
            requireKeyStore(keyStore);

            return this.hasKeyEntry(keyStore, userAlias, type);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Only NIM selects the NIM format, and every other type uses the INFINIM format. With a format
     * such as "%s_nim" and the alias "user1", the entry checked would be "user1_nim".
     */
    private boolean hasKeyEntry(KeyStore keyStore, String userAlias, KeyType type) throws KeyStoreException {
        String format;
        if (type == KeyType.NIM) {
            format = this.getNimKeyFormat();
        } else {
            format = this.getInfinimKeyFormat();
        }

        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        Object[] formatArgs = new Object[]{userAlias};
        String alias = String.format(format, Arrays.copyOf(formatArgs, formatArgs.length));
        Intrinsics.checkExpressionValueIsNotNull(alias, "java.lang.String.format(format, *args)");
        return keyStore.isKeyEntry(alias);
    }

    @Override
    public void removeKey(String userAlias, KeyType type) throws KeyStoreException {
        try {
            Intrinsics.checkParameterIsNotNull(userAlias, "userAlias");
            Intrinsics.checkParameterIsNotNull(type, "type");
            KeyStore store = this.getKeyStore();
            requireKeyStore(store);
            String format;
            if (type == KeyType.NIM) {
                format = this.getNimKeyFormat();
            } else {
                format = this.getInfinimKeyFormat();
            }

            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            Object[] formatArgs = new Object[]{userAlias};
            String alias = String.format(format, Arrays.copyOf(formatArgs, formatArgs.length));
            Intrinsics.checkExpressionValueIsNotNull(alias, "java.lang.String.format(format, *args)");
            store.deleteEntry(alias);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }

    }

    /**
     * Turns a null store into a KeyStoreException, the exception type its callers declare.
     */
    protected final void requireKeyStore(KeyStore keyStore) throws KeyStoreException {
        if (keyStore == null) {
            throw new KeyStoreException("KeyStore not found");
        }
    }

    /**
     * With strongbox true, builds an SP 800-90A hash DRBG over SHA-512 with nonce as its nonce and
     * no prediction resistance. Otherwise it uses the strong platform instance from API 26 on and
     * SHA1PRNG below that, falling back to a default SecureRandom if the algorithm is missing.
     */
    protected final SecureRandom createSecureRandom(boolean strongbox, byte[] nonce) {
        Intrinsics.checkParameterIsNotNull(nonce, "nonce");
        SecureRandom security;
        if (strongbox) {
            security = (SecureRandom) (new SP800SecureRandomBuilder()).buildHash((Digest) (new SHA512Digest()), nonce, false);
        } else {
            try {
                if (Build.VERSION.SDK_INT >= 26) {
                    security = SecureRandom.getInstanceStrong();
                } else {
                    security = SecureRandom.getInstance("SHA1PRNG");
                }
            } catch (NoSuchAlgorithmException exc) {
                security = new SecureRandom();
            }
        }

        // Mixes extra entropy and the first eight bytes of the nonce into the seed
        long seedRnd = new Random().nextLong();
        long seedTm = System.currentTimeMillis();
        long seedObj = (long) this.hashCode();
        long seedMem = Runtime.getRuntime().freeMemory();
        long seed = seedRnd ^ seedTm ^ seedObj ^ seedMem;
        // getLong reads the first 8 nonce bytes in big-endian order, the ByteBuffer default, so a
        // nonce shorter than 8 bytes throws BufferUnderflowException.
        ByteBuffer nonceBuf = ByteBuffer.wrap(nonce);
        Intrinsics.checkExpressionValueIsNotNull(nonceBuf, "ByteBuffer.wrap(\n            nonce)");
        // Drawing bytes before setSeed makes generators such as SHA1PRNG seed themselves first, so
        // the later setSeed adds to that seed instead of replacing it.
        security.nextBytes(new byte[8]);
        security.setSeed(seed ^ nonceBuf.getLong());
        Intrinsics.checkExpressionValueIsNotNull(security, "security");
        return security;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    /**
     * An empty holder; the public constructor taking a marker is how the static companion field is
     * created.
     */
    public static final class BaseKeyManagerCompanion {
        private BaseKeyManagerCompanion() {
        }

        public BaseKeyManagerCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
