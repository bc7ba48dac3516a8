// Stand-in for the Approov attestation SDK (com.ralrarex.attestationlibrary, not served): device facts (ids, root state, APK path and signature) and connectivity changes.
package com.ralrarex.attestationlibrary;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import com.ralrarex.attestationlibrary.detection.EnvironmentChecks;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlatformInfo {

    public enum ConnectivityState {
        CONNECTED,
        DISCONNECTED
    }

    private final Context context;
    private final List<ConnectivityListener> listeners = new CopyOnWriteArrayList<>();
    private BroadcastReceiver receiver;

    public PlatformInfo(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized void addListener(ConnectivityListener listener) {
        listeners.add(listener);
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context ctx, Intent intent) {
                    ConnectivityState state = currentState();
                    for (ConnectivityListener each : listeners) {
                        each.onConnectivityChange(state);
                    }
                }
            };
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public synchronized void removeListener(ConnectivityListener listener) {
        listeners.remove(listener);
    }

    public synchronized void release() {
        listeners.clear();
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private ConnectivityState currentState() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected() ? ConnectivityState.CONNECTED : ConnectivityState.DISCONNECTED;
    }

    /** Base64 (no line breaks) of the bytes, as ASCII bytes. */
    public byte[] encode(byte[] data) {
        return data == null ? null : Base64.encode(data, Base64.NO_WRAP);
    }

    public String getApkPath() {
        return context.getApplicationInfo().sourceDir;
    }

    public String getRootState() {
        return EnvironmentChecks.checkRooted(context);
    }

    @SuppressLint("HardwareIds")
    public String getSerialNumber() {
        return Build.SERIAL;
    }

    @SuppressLint("HardwareIds")
    public String getAndroidId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    /** A random id made once per installation. */
    public synchronized String getUniqueId() {
        SharedPreferences preferences = context.getSharedPreferences("approov_platform", Context.MODE_PRIVATE);
        String id = preferences.getString("unique_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("unique_id", id).apply();
        }
        return id;
    }

    /**
     * Checks the app's signing certificate against the serial number (hex) and the Base64 SHA-256 hash the server expects.
     */
    @SuppressWarnings("deprecation")
    public boolean verifyApkSignature(String serial, String signingHash, CA3AttestationInternal owner) {
        try {
            @SuppressLint("PackageManagerGetSignatures")
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null) {
                return false;
            }
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            for (Signature signature : info.signatures) {
                X509Certificate certificate = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(signature.toByteArray()));
                byte[] hash = MessageDigest.getInstance("SHA-256").digest(certificate.getEncoded());
                String encodedHash = Base64.encodeToString(hash, Base64.NO_WRAP);
                if (certificate.getSerialNumber().toString(16).equalsIgnoreCase(serial) && encodedHash.equals(signingHash)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
