// Stand-in for the Approov attestation SDK (com.ralrarex.attestationlibrary, not served): accepts a host only when its leaf certificate is the pinned one.
package com.ralrarex.attestationlibrary;

import java.security.cert.Certificate;
import java.util.Arrays;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public final class PinnedHostnameVerifier implements HostnameVerifier {

    private final byte[] pinnedCertificate;

    public PinnedHostnameVerifier(byte[] pinnedCertificate) {
        this.pinnedCertificate = pinnedCertificate;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        try {
            Certificate[] chain = session.getPeerCertificates();
            return chain.length > 0 && Arrays.equals(chain[0].getEncoded(), pinnedCertificate);
        } catch (Exception e) {
            return false;
        }
    }
}
