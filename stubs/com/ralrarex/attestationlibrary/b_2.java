// Stand-in for the Approov attestation SDK (com.ralrarex.attestationlibrary, not served): ApproovConfig.getDefaultConfig(Context) under its obfuscated name; URLs from the app's cbconfig.JSON asset when present.
package com.ralrarex.attestationlibrary;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public final class b_2 extends ApproovConfig {

    private static final int DEFAULT_NETWORK_TIMEOUT_SECONDS = 30;

    private b_2(Context context, int networkTimeout, URL serverUrl, URL heartbeatUrl) {
        super(context, networkTimeout, serverUrl, heartbeatUrl);
    }

    /** The default configuration of the app (getDefaultConfig). */
    public static b_2 a(Context context) throws MalformedURLException {
        JSONObject config = readConfig(context);
        URL serverUrl = null;
        URL heartbeatUrl = null;
        int timeout = DEFAULT_NETWORK_TIMEOUT_SECONDS;
        if (config != null) {
            if (config.optString("server-url", "").length() > 0) {
                serverUrl = new URL(config.optString("server-url"));
            }
            if (config.optString("heartbeat-url", "").length() > 0) {
                heartbeatUrl = new URL(config.optString("heartbeat-url"));
            }
            timeout = config.optInt("network-timeout", DEFAULT_NETWORK_TIMEOUT_SECONDS);
        }
        return new b_2(context.getApplicationContext(), timeout, serverUrl, heartbeatUrl);
    }

    private static JSONObject readConfig(Context context) {
        try {
            InputStream input = context.getAssets().open("cbconfig.JSON");
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                return new JSONObject(out.toString("UTF-8"));
            } finally {
                input.close();
            }
        } catch (IOException | org.json.JSONException e) {
            return null;
        }
    }
}
