// Stand-in for the Approov attestation SDK (com.ralrarex.attestationlibrary, not served): the SHA-256 hash of a server's leaf certificate, raw and Base64-encoded.
package com.ralrarex.attestationlibrary;

public final class CertificatePair {
    private final byte[] encodedHash;
    private final byte[] hash;

    public CertificatePair(byte[] encodedHash, byte[] hash) {
        this.encodedHash = encodedHash;
        this.hash = hash;
    }

    public byte[] getEncodedHash() {
        return encodedHash;
    }

    public byte[] getHash() {
        return hash;
    }
}
