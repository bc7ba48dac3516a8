package com.velvabex.blockchainkit.utils.securestorage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * All data written through this class is saved in the SharedPreferences in an encrypted form.
 * <p>
 * If you call store() multiple times, previously stored data with the same key will be overwritten.
 */
public final class SecureStorage {

    /**
     * The only way to build an instance from outside; create() rejects a null context before it
     * gets here.
     */
    public final static Factory2 factory = new Factory2(null);
    /**
     * The context is held weakly so storage does not keep it alive. Once it is collected, reads
     * return defValue and writes are silently skipped.
     */
    private final WeakReference<Context> contextRef;

    public SecureStorage(Context context, DefaultConstructorMarker marker) {
        this(context);
    }

    private SecureStorage(Context context) {
        contextRef = new WeakReference<>(context);
    }

    /**
     * Store the specific data. Override old data if present.
     *
     * @param key   key to store the data under
     * @param value value to store
     * @throws SecureStorageException if the value could not be encrypted
     */
    public final void store(String key, String value) throws SecureStorageException {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(value, "value");
        Context context = contextRef.get();

        // CryptoHelper is a shared singleton that is initialized lazily on first use.
        // Initialization needs a live context, so it is skipped when the reference has been
        // cleared.
        if (!CryptoHelper.INSTANCE.isInitialized() && context != null) {
            CryptoHelper.INSTANCE.initialize(context);
        }

        String encryptedValue = CryptoHelper.INSTANCE.encrypt(value);

        if (TextUtils.isEmpty(encryptedValue)) {
            // an empty encryption result is treated as a crypto failure
            throw new SecureStorageException("Problem during Encryption", null, SecureStorageException.ErrorType.CRYPTO_EXCEPTION);
        }

        // The value is stored only after a non-empty encryption result. A plain value never
        // reaches the preferences.
        saveToPrefs(key, encryptedValue);
    }

    /**
     * Retrieve specific data
     *
     * @param key      key to retrieve the data from
     * @param defValue default value which will be returned if no data under the given key is available
     *                 or it could not be decrypted
     * @return retrieved value, defValue if no data under key is available
     */
    public final String retrieve(String key, String defValue) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(defValue, "defValue");
        Context context = contextRef.get();

        if (!CryptoHelper.INSTANCE.isInitialized() && context != null) {
            CryptoHelper.INSTANCE.initialize(context);
        }

        String encryptedResult = readFromPrefs(key);

        // defValue is returned in three cases: nothing is stored, the stored string is empty, or
        // decryption throws SecureStorageException.
        String decryptedResult = defValue;

        try {
            if (!TextUtils.isEmpty(encryptedResult)) {
                decryptedResult = CryptoHelper.INSTANCE.decrypt(encryptedResult);
            }
        } catch (SecureStorageException ignored) {
        }

        return decryptedResult;
    }

    @SuppressLint({"ApplySharedPref"})
    private final void saveToPrefs(String key, String value) {
        SharedPreferences preferences;
        Context context = contextRef.get();
        if (context != null) {
            // Mode 0 is Context.MODE_PRIVATE. The file name must match readFromPrefs, or stored
            // values are never found.
            preferences = context.getSharedPreferences("SecurePreferences", 0);
        } else {
            preferences = null;
        }
        SharedPreferences.Editor updatedEditor;

        if (preferences == null) {
            updatedEditor = null;
        } else {
            SharedPreferences.Editor editor = preferences.edit();
            updatedEditor = editor == null ? null : editor.putString(key, value);
        }

        SharedPreferences.Editor editor = updatedEditor;

        if (editor != null) {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so store() returns before the write is durable.
            editor.apply();
        }

    }

    private final String readFromPrefs(String key) {
        String result;
        SharedPreferences preferences;
        Context context = contextRef.get();
        if (context != null) {
            preferences = context.getSharedPreferences("SecurePreferences", 0);
        } else {
            preferences = null;
        }
        result = preferences == null ? null : preferences.getString(key, null);

        return result;
    }


    public static final class Factory2 {
        private Factory2() {
        }

        public Factory2(DefaultConstructorMarker marker) {
            this();
        }

        public final SecureStorage create(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return new SecureStorage(context, null);
        }


    }
}
