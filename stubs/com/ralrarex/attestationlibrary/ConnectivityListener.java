// Stand-in for the Approov attestation SDK (com.ralrarex.attestationlibrary, not served): listener of network connectivity changes.
package com.ralrarex.attestationlibrary;

public interface ConnectivityListener {

    void onConnectivityChange(PlatformInfo.ConnectivityState connectionState);
}
