// Stand-in for the Approov attestation SDK (com.ralrarex.attestationlibrary, not served): the SDK configuration (context, network timeout in seconds, server and heartbeat URLs).
package com.ralrarex.attestationlibrary;

import android.content.Context;

import java.net.URL;

public class ApproovConfig {
    private final Context context;
    private final int networkTimeout;
    private final URL serverUrl;
    private final URL heartbeatUrl;

    public ApproovConfig(Context context, int networkTimeout, URL serverUrl, URL heartbeatUrl) {
        this.context = context;
        this.networkTimeout = networkTimeout;
        this.serverUrl = serverUrl;
        this.heartbeatUrl = heartbeatUrl;
    }

    public Context getContext() {
        return context;
    }

    public int getNetworkTimeout() {
        return networkTimeout;
    }

    public URL getServerUrl() {
        return serverUrl;
    }

    public URL getHeartbeatUrl() {
        return heartbeatUrl;
    }
}
