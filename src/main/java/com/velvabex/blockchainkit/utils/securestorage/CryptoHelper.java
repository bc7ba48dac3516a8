package com.velvabex.blockchainkit.utils.securestorage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.nio.ByteBuffer;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM encryption for {@link SecureStorage}. The AES key lives in the Android Keystore, or, where that is not
 * available, in the app's private preferences.
 */
public final class CryptoHelper {

    public static final CryptoHelper INSTANCE = new CryptoHelper();

    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    private static final String KEY_ALIAS = "SecureStorageKey";
    private static final String KEY_PREFS = "SecureStorageKey";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_LENGTH_BITS = 128;

    private SecretKey secretKey;

    private CryptoHelper() {
    }

    public final synchronized boolean isInitialized() {
        return secretKey != null;
    }

    public final synchronized void initialize(Context context) {
        if (secretKey != null) {
            return;
        }
        try {
            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            keyStore.load(null);
            if (!keyStore.containsAlias(KEY_ALIAS) && Build.VERSION.SDK_INT >= 23) {
                KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE);
                generator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .build());
                generator.generateKey();
            }
            secretKey = (SecretKey) keyStore.getKey(KEY_ALIAS, null);
        } catch (Exception unavailable) {
            secretKey = null;
        }
        if (secretKey == null) {
            SharedPreferences preferences = context.getSharedPreferences(KEY_PREFS, Context.MODE_PRIVATE);
            String saved = preferences.getString(KEY_ALIAS, null);
            byte[] raw;
            if (saved == null) {
                raw = new byte[32];
                new SecureRandom().nextBytes(raw);
                preferences.edit().putString(KEY_ALIAS, Base64.encodeToString(raw, Base64.NO_WRAP)).commit();
            } else {
                raw = Base64.decode(saved, Base64.NO_WRAP);
            }
            secretKey = new SecretKeySpec(raw, "AES");
        }
    }

    /**
     * @return Base64 of the IV followed by the cipher text, or null when the value could not be encrypted
     */
    public final synchronized String encrypt(String value) {
        if (secretKey == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] iv = cipher.getIV();
            byte[] encrypted = cipher.doFinal(value.getBytes("UTF-8"));
            ByteBuffer buffer = ByteBuffer.allocate(iv.length + encrypted.length);
            buffer.put(iv).put(encrypted);
            return Base64.encodeToString(buffer.array(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public final synchronized String decrypt(String value) throws SecureStorageException {
        if (secretKey == null) {
            throw new SecureStorageException("CryptoHelper is not initialized", null, SecureStorageException.ErrorType.INTERNAL_LIBRARY_EXCEPTION);
        }
        try {
            byte[] data = Base64.decode(value, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new GCMParameterSpec(TAG_LENGTH_BITS, data, 0, IV_LENGTH));
            byte[] plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
            return new String(plain, "UTF-8");
        } catch (Exception e) {
            throw new SecureStorageException("Problem during Decryption", e, SecureStorageException.ErrorType.CRYPTO_EXCEPTION);
        }
    }
}
