// Stand-in for the Approov attestation SDK (com.ralrarex.attestationlibrary, not served): connects to a URL and takes the SHA-256 hash of the server's leaf certificate.
package com.ralrarex.attestationlibrary;

import java.net.URL;
import java.security.MessageDigest;
import java.security.cert.Certificate;

import javax.net.ssl.HttpsURLConnection;

public final class SignatureFetcher implements Runnable {

    private final String url;
    private final PlatformInfo platform;
    private final int timeoutMs;
    private byte[] hash;
    private byte[] encodedHash;

    public SignatureFetcher(String url, PlatformInfo platform, int timeoutMs) {
        this.url = url;
        this.platform = platform;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public void run() {
        HttpsURLConnection connection = null;
        try {
            connection = (HttpsURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.connect();
            Certificate[] chain = connection.getServerCertificates();
            if (chain.length > 0) {
                hash = MessageDigest.getInstance("SHA-256").digest(chain[0].getEncoded());
                encodedHash = platform.encode(hash);
            }
        } catch (Exception e) {
            hash = null;
            encodedHash = null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public byte[] getHash() {
        return hash;
    }

    public byte[] getEncodedHash() {
        return encodedHash;
    }
}
