package com.velvabex.blockchainkit;

import android.content.Context;
import android.os.Build;
import android.os.RemoteException;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.velvabex.blockchainkit.exceptions.KeystoreUnavailableException;
import com.velvabex.blockchainkit.securitybox.BaseKeyManager;
import com.velvabex.blockchainkit.securitybox.KeyType;
import com.velvabex.blockchainkit.utils.ExceptionLogger;
import com.velvabex.blockchainkit.utils.securestorage.SecureStorage;
import com.velvabex.blockchainkit.utils.securestorage.SecureStorageException;

import org.spongycastle.asn1.ASN1EncodableVector;
import org.spongycastle.asn1.ASN1Encoding;
import org.spongycastle.asn1.ASN1Integer;
import org.spongycastle.asn1.DERBitString;
import org.spongycastle.asn1.DERSequence;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.asn1.x509.SubjectPublicKeyInfo;
import org.spongycastle.asn1.x509.TBSCertificate;
import org.spongycastle.asn1.x509.Time;
import org.spongycastle.asn1.x509.V3TBSCertificateGenerator;
import org.spongycastle.asn1.x9.X9ObjectIdentifiers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.spec.ECGenParameterSpec;
import java.util.Date;

/**
 * The local key kit, used when the companion "services" app is not installed: EC P-256 keys kept in the Android Keystore
 * or, where that is not available, in a PKCS12 store in the app's files whose password is kept in {@link SecureStorage}.
 */
public final class BlockchainKit implements IBlockchainKit {

    private final DeviceKeyManager keyManager;
    private boolean initialized;

    public BlockchainKit(Context context) {
        keyManager = new DeviceKeyManager(context.getApplicationContext());
    }

    @Override
    public void initialize() {
        keyManager.initialize();
        initialized = true;
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public void setInitialized(boolean isInitialized) {
        initialized = isInitialized;
    }

    @Override
    public void createKeypair(String userAlias, boolean strongbox, byte[] nonce, KeyType type) throws RemoteException {
        try {
            keyManager.createKeypair(userAlias, strongbox, nonce, type);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public String getPublicKeyBase64(String userAlias, KeyType type) throws RemoteException {
        try {
            return keyManager.getPublicKeyBase64(userAlias, type);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public String getSha3PublicKey(String userAlias, KeyType type) throws RemoteException {
        try {
            return keyManager.getSha3PublicKey(userAlias, type);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public String createSilentTx(String userAlias, byte[] fromaddr, long nonce) throws RemoteException {
        return keyManager.createSilentTx(userAlias, fromaddr, nonce);
    }

    @Override
    public String createKeyRevokeTx(String userAlias, byte[] fromaddr, byte[] pkh, long nonce) throws RemoteException {
        return keyManager.createKeyRevokeTx(userAlias, fromaddr, pkh, nonce);
    }

    @Override
    public String getDsaSignatureBase64(String data, String userAlias) throws RemoteException {
        try {
            return keyManager.getDsaSignatureBase64(data, userAlias);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public String createTx(String userAlias, byte[] fromaddr, byte[] toaddr, long amount, long fee) throws RemoteException {
        try {
            return keyManager.createTx(userAlias, fromaddr, toaddr, amount, fee);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public String createAutopaymentTx(String userAlias, byte[] fromaddr, byte[] toaddr, long amount, long fee, long period) throws RemoteException {
        try {
            return keyManager.createAutopaymentTx(userAlias, fromaddr, toaddr, amount, fee, period);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public String createMultiTx(String userAlias, byte[] fromaddr, byte[] toaddr1, long amount, byte[] toaddr2, long fee, long nonce) throws RemoteException {
        try {
            return keyManager.createMultiTx(userAlias, fromaddr, toaddr1, amount, toaddr2, fee, nonce);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public boolean hasKey(String userAlias, KeyType type) {
        try {
            return keyManager.hasKey(userAlias, type);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void removeKey(String userAlias, KeyType type) throws RemoteException {
        try {
            keyManager.removeKey(userAlias, type);
            keyManager.save();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static final class DeviceKeyManager extends BaseKeyManager {

        private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
        private static final String STORE_FILE = "blockchainkit.p12";
        private static final String PASSWORD_KEY = "blockchainkit_store_password";

        private final Context context;
        private boolean androidKeyStore;
        private char[] password;

        DeviceKeyManager(Context context) {
            this.context = context;
        }

        @Override
        protected KeyStore loadKeyStore() throws IOException, CertificateException, NoSuchAlgorithmException, KeyStoreException {
            try {
                KeyStore store = KeyStore.getInstance(ANDROID_KEY_STORE);
                store.load(null);
                androidKeyStore = true;
                return store;
            } catch (KeyStoreException unavailable) {
                androidKeyStore = false;
            }
            KeyStore store = KeyStore.getInstance("PKCS12");
            File file = storeFile();
            if (file.exists()) {
                InputStream in = new FileInputStream(file);
                try {
                    store.load(in, password());
                } finally {
                    in.close();
                }
            } else {
                store.load(null, password());
            }
            return store;
        }

        @Override
        protected Signature createSignature() {
            try {
                return Signature.getInstance("SHA256withECDSA");
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        protected String getNimKeyFormat() {
            return "nim_key_%s";
        }

        @Override
        protected String getInfinimKeyFormat() {
            return "infinim_key_%s";
        }

        @Override
        protected KeyStore.PrivateKeyEntry getPrivateKeyEntry(KeyStore keyStore, String userAlias, KeyType type)
                throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException {
            String alias = alias(userAlias, type);
            if (!keyStore.isKeyEntry(alias)) {
                return null;
            }
            KeyStore.ProtectionParameter protection = androidKeyStore ? null : new KeyStore.PasswordProtection(password());
            return (KeyStore.PrivateKeyEntry) keyStore.getEntry(alias, protection);
        }

        @Override
        public void createKeypair(String userAlias, boolean strongbox, byte[] nonce, KeyType type) {
            try {
                KeyStore store = getKeyStore();
                String alias = alias(userAlias, type);
                SecureRandom random = createSecureRandom(strongbox, nonce);
                if (androidKeyStore && Build.VERSION.SDK_INT >= 23) {
                    KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, ANDROID_KEY_STORE);
                    generator.initialize(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                            .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                            .setDigests(KeyProperties.DIGEST_SHA256)
                            .build(), random);
                    generator.generateKeyPair();
                } else {
                    KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
                    generator.initialize(new ECGenParameterSpec("secp256r1"), random);
                    KeyPair keyPair = generator.generateKeyPair();
                    Certificate certificate = selfSignedCertificate(keyPair, alias);
                    store.setEntry(alias, new KeyStore.PrivateKeyEntry(keyPair.getPrivate(), new Certificate[]{certificate}),
                            androidKeyStore ? null : new KeyStore.PasswordProtection(password()));
                    save();
                }
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }

        void save() throws GeneralSecurityException, IOException, KeystoreUnavailableException {
            if (androidKeyStore) {
                return;
            }
            KeyStore store = getKeyStore();
            OutputStream out = new FileOutputStream(storeFile());
            try {
                store.store(out, password());
            } finally {
                out.close();
            }
        }

        private String alias(String userAlias, KeyType type) {
            return String.format(type == KeyType.NIM ? getNimKeyFormat() : getInfinimKeyFormat(), userAlias);
        }

        private File storeFile() {
            return new File(context.getFilesDir(), STORE_FILE);
        }

        private char[] password() {
            if (password == null) {
                SecureStorage storage = SecureStorage.factory.create(context);
                String saved = storage.retrieve(PASSWORD_KEY, "");
                if (saved.isEmpty()) {
                    byte[] bytes = new byte[24];
                    new SecureRandom().nextBytes(bytes);
                    saved = Base64.encodeToString(bytes, Base64.NO_WRAP);
                    try {
                        storage.store(PASSWORD_KEY, saved);
                    } catch (SecureStorageException e) {
                        ExceptionLogger.Companion.logException(e);
                        throw sneakyThrow(e);
                    }
                }
                password = saved.toCharArray();
            }
            return password;
        }

        // A self-signed X.509 certificate holding the public key, so that the key pair can be kept as a PrivateKeyEntry.
        private static Certificate selfSignedCertificate(KeyPair keyPair, String alias) throws GeneralSecurityException, IOException {
            long now = System.currentTimeMillis();
            AlgorithmIdentifier signatureAlgorithm = new AlgorithmIdentifier(X9ObjectIdentifiers.ecdsa_with_SHA256);
            X500Name name = new X500Name("CN=" + alias);
            V3TBSCertificateGenerator generator = new V3TBSCertificateGenerator();
            generator.setSerialNumber(new ASN1Integer(BigInteger.valueOf(now)));
            generator.setIssuer(name);
            generator.setSubject(name);
            generator.setStartDate(new Time(new Date(now - 24L * 3600 * 1000)));
            generator.setEndDate(new Time(new Date(now + 30L * 365 * 24 * 3600 * 1000)));
            generator.setSignature(signatureAlgorithm);
            generator.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(keyPair.getPublic().getEncoded()));
            TBSCertificate tbs = generator.generateTBSCertificate();
            Signature signer = Signature.getInstance("SHA256withECDSA");
            signer.initSign(keyPair.getPrivate());
            signer.update(tbs.getEncoded(ASN1Encoding.DER));
            ASN1EncodableVector certificate = new ASN1EncodableVector();
            certificate.add(tbs);
            certificate.add(signatureAlgorithm);
            certificate.add(new DERBitString(signer.sign()));
            byte[] encoded = new DERSequence(certificate).getEncoded(ASN1Encoding.DER);
            return CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(encoded));
        }
    }
}
