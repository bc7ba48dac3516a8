// Stand-in for the Lokalise SDK (not served; its translation servers can't be reached): keeps the project settings, downloads nothing.
package co.lokalise.android.sdk;

import android.content.Context;

public final class LokaliseSDK {

    private static String sdkToken;
    private static String projectId;
    private static boolean initialized;

    private LokaliseSDK() {
    }

    public static void init(String token, String project, Context context) {
        sdkToken = token;
        projectId = project;
        initialized = true;
    }

    /** Over-the-air translations are not available here: the bundled strings stay in use. */
    public static void updateTranslations() {
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
