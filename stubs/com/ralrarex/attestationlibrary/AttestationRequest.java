// Stand-in for the Approov attestation SDK (com.ralrarex.attestationlibrary, not served): the data of one token fetch.
package com.ralrarex.attestationlibrary;

public final class AttestationRequest {
    private final CA3AttestationInternal.RefreshReason reason;
    private final String url;
    private final String hmac;
    private final byte[] environment;
    private final byte[] payloadHash;
    private CertificatePair certificates;

    public AttestationRequest(CA3AttestationInternal.RefreshReason reason, String url, String hmac, byte[] environment, byte[] payloadHash) {
        this.reason = reason;
        this.url = url;
        this.hmac = hmac;
        this.environment = environment;
        this.payloadHash = payloadHash;
    }

    public CA3AttestationInternal.RefreshReason getReason() {
        return reason;
    }

    public String getUrl() {
        return url;
    }

    public String getHmac() {
        return hmac;
    }

    public byte[] getEnvironment() {
        return environment;
    }

    public byte[] getPayloadHash() {
        return payloadHash;
    }

    public CertificatePair getCertificates() {
        return certificates;
    }

    public void setCertificates(CertificatePair certificates) {
        this.certificates = certificates;
    }
}
