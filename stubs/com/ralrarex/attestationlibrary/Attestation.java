// Stand-in for the Approov attestation SDK (com.ralrarex.attestationlibrary, not served): the result states.
package com.ralrarex.attestationlibrary;

public final class Attestation {

    private Attestation() {
    }

    public enum ResultStatus {
        SUCCESS,
        FAILURE
    }
}
