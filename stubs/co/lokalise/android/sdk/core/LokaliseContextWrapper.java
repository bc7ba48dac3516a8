// Stand-in for the Lokalise SDK (not served; its translation servers can't be reached): no over-the-air strings, the bundled resources are used.
package co.lokalise.android.sdk.core;

import android.content.Context;

public final class LokaliseContextWrapper {

    private LokaliseContextWrapper() {
    }

    /** Lokalise wraps the context to serve downloaded translations; without them the context is used as it is. */
    public static Context wrap(Context newBase) {
        return newBase;
    }
}
