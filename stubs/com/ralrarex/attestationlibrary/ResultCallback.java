// Stand-in for the Approov attestation SDK (com.ralrarex.attestationlibrary, not served): the callback that receives an attestation result.
package com.ralrarex.attestationlibrary;

public interface ResultCallback {

    void onResult(AttestationResult result);

    final class AttestationResult {
        private final Attestation.ResultStatus status;
        private final String token;

        public AttestationResult(Attestation.ResultStatus status, String token) {
            this.status = status;
            this.token = token;
        }

        public AttestationResult(AttestationResult other) {
            this(other.status, other.token);
        }

        public Attestation.ResultStatus getStatus() {
            return status;
        }

        public String getToken() {
            return token;
        }
    }
}
