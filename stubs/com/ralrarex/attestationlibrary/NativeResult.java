// Stand-in for the Approov attestation SDK (com.ralrarex.attestationlibrary, not served): a value and status returned by the native library.
package com.ralrarex.attestationlibrary;

public final class NativeResult {
    public final String value;
    public final int status;

    public NativeResult(String value, int status) {
        this.value = value;
        this.status = status;
    }
}
