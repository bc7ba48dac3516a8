// Stand-in for the Approov attestation SDK (com.ralrarex.attestationlibrary, not served): the native library's calls (nonce and HMAC material, device-data sealing), done in Java.
package com.ralrarex.attestationlibrary;

import android.util.Base64;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class JNIWrapper {

    private static final JNIWrapper INSTANCE = new JNIWrapper();
    private static final long LIBRARY_ID = 3L;

    private final SecureRandom random = new SecureRandom();
    private volatile int lastError;

    private JNIWrapper() {
    }

    public static JNIWrapper getInstance() {
        return INSTANCE;
    }

    /** Fills the nonce with random bytes and returns the request HMAC (Base64 of SHA-256 of the nonce); status 0. */
    public String ca3_4008(byte[] nonce, int[] status) {
        random.nextBytes(nonce);
        status[0] = 0;
        return Base64.encodeToString(sha256(nonce), Base64.NO_WRAP);
    }

    /** Launch notification; 0 = sent. */
    public int ca3_4010() {
        return 0;
    }

    /** Resolves the APK path; status 0 when the file exists. */
    public String ca3_4011(int[] status, String apkPath) {
        if (apkPath != null && new File(apkPath).isFile()) {
            status[0] = 0;
            return new File(apkPath).getAbsolutePath();
        }
        status[0] = 2078;
        return null;
    }

    /**
     * HMAC-SHA256 of the payload keyed with SHA-256(nonce response | request hmac | APK signing block header), into hmacKey.
     */
    public int ca3_4000(byte[] hmacKey, byte[] signatureRandom, byte[] payload, String apkPath, String hmac, long blockOffset) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(signatureRandom);
            if (hmac != null) {
                digest.update(hmac.getBytes(Charset.forName("ASCII")));
            }
            RandomAccessFile apk = new RandomAccessFile(apkPath, "r");
            try {
                byte[] header = new byte[8];
                apk.seek(blockOffset);
                apk.readFully(header);
                digest.update(header);
            } finally {
                apk.close();
            }
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(digest.digest(), "HmacSHA256"));
            byte[] result = mac.doFinal(payload);
            System.arraycopy(result, 0, hmacKey, 0, Math.min(hmacKey.length, result.length));
            lastError = 0;
            return 0;
        } catch (Exception e) {
            lastError = 3043;
            return 3043;
        }
    }

    /** Token random: SHA-256 of the nonce response and fresh random bytes. */
    public int ca3_4001(byte[] tokenRandom, byte[] signatureRandom) {
        byte[] fresh = new byte[32];
        random.nextBytes(fresh);
        byte[] combined = new byte[signatureRandom.length + fresh.length];
        System.arraycopy(signatureRandom, 0, combined, 0, signatureRandom.length);
        System.arraycopy(fresh, 0, combined, signatureRandom.length, fresh.length);
        byte[] hash = sha256(combined);
        System.arraycopy(hash, 0, tokenRandom, 0, Math.min(tokenRandom.length, hash.length));
        return 0;
    }

    public long ca3_4002() {
        return LIBRARY_ID;
    }

    /** Error code of the last failed call, 0 when none. */
    public int ca3_4006() {
        return lastError;
    }

    /** Architecture: 0 arm, 1 arm64, 2 x86, 3 x86_64, 4 other. */
    public int ca3_4007() {
        String arch = String.valueOf(System.getProperty("os.arch")).toLowerCase();
        if (arch.equals("aarch64") || arch.equals("arm64")) {
            return 1;
        } else if (arch.startsWith("arm")) {
            return 0;
        } else if (arch.equals("x86_64") || arch.equals("amd64")) {
            return 3;
        } else if (arch.equals("x86") || arch.equals("i386") || arch.equals("i686")) {
            return 2;
        }
        return 4;
    }

    /** Seals the device data: Base64 of its first length characters. */
    public String ca3_4009(String data, int length) {
        String part = data.substring(0, Math.min(length, data.length()));
        return Base64.encodeToString(part.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
