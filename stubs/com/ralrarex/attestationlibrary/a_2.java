// Stand-in for the Approov attestation SDK (com.ralrarex.attestationlibrary, not served): ApproovAttestation under its obfuscated name. No Approov server can be reached, so the token is made
// on the device: a JWT (HS256, per-installation key) with the device id, the API host and a 5-minute expiry, cached until near expiry.
package com.ralrarex.attestationlibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import org.json.JSONObject;

import java.net.MalformedURLException;
import java.net.URI;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class a_2 {

    /** AttestationResult */
    public enum a_3 {
        SUCCESS,
        FAILURE
    }

    private static final long TOKEN_LIFETIME_MS = 5 * 60 * 1000L;
    private static final long REFRESH_MARGIN_MS = 10 * 1000L;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static a_2 shared;

    private final b_2 config;
    private final PlatformInfo platform;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Long> expiries = new HashMap<>();

    private a_2(b_2 config) {
        this.config = config;
        this.platform = new PlatformInfo(config.getContext());
    }

    /** initialize(config) */
    public static synchronized void a(b_2 config) throws MalformedURLException {
        if (config == null || config.getContext() == null) {
            throw new IllegalArgumentException("A configuration with a context is required");
        }
        if (shared == null) {
            shared = new a_2(config);
        }
    }

    /** shared() */
    public static synchronized a_2 a() {
        if (shared == null) {
            throw new IllegalStateException("ApproovAttestation is not initialized");
        }
        return shared;
    }

    /** fetchApproovTokenAndWait(url) */
    public synchronized e.a_2 a(String url) {
        String host;
        try {
            host = new URI(url).getHost();
        } catch (Exception e) {
            host = null;
        }
        if (host == null) {
            return new e.a_2(a_3.FAILURE, "");
        }
        long now = System.currentTimeMillis();
        Long expiry = expiries.get(host);
        if (expiry != null && now < expiry - REFRESH_MARGIN_MS) {
            return new e.a_2(a_3.SUCCESS, tokens.get(host));
        }
        try {
            long expiresAt = now + TOKEN_LIFETIME_MS;
            JSONObject header = new JSONObject();
            header.put("alg", "HS256");
            header.put("typ", "JWT");
            JSONObject claims = new JSONObject();
            claims.put("iat", now / 1000);
            claims.put("exp", expiresAt / 1000);
            claims.put("did", deviceId());
            claims.put("aud", host);
            String unsigned = base64Url(header.toString().getBytes(UTF_8)) + "." + base64Url(claims.toString().getBytes(UTF_8));
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret(), "HmacSHA256"));
            String token = unsigned + "." + base64Url(mac.doFinal(unsigned.getBytes(UTF_8)));
            tokens.put(host, token);
            expiries.put(host, expiresAt);
            return new e.a_2(a_3.SUCCESS, token);
        } catch (Exception e) {
            return new e.a_2(a_3.FAILURE, "");
        }
    }

    private String deviceId() throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(platform.getUniqueId().getBytes(UTF_8));
        digest.update(platform.getAndroidId().getBytes(UTF_8));
        byte[] id = new byte[16];
        System.arraycopy(digest.digest(), 0, id, 0, 16);
        return Base64.encodeToString(id, Base64.NO_WRAP);
    }

    private byte[] secret() {
        SharedPreferences preferences = config.getContext().getSharedPreferences("approov_platform", Context.MODE_PRIVATE);
        String saved = preferences.getString("token_key", null);
        if (saved == null) {
            byte[] key = new byte[32];
            new SecureRandom().nextBytes(key);
            saved = Base64.encodeToString(key, Base64.NO_WRAP);
            preferences.edit().putString("token_key", saved).apply();
        }
        return Base64.decode(saved, Base64.NO_WRAP);
    }

    private static String base64Url(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
