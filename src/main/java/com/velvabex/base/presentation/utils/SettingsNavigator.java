package com.velvabex.base.presentation.utils;

import android.app.Activity;

/**
 * Takes the user to where the app can be updated
 */
public final class SettingsNavigator {
    public static final SettingsNavigator INSTANCE = new SettingsNavigator();

    private SettingsNavigator() {
    }

    public static void openSettings(Activity activity) {
        ExternalLinkOpener.openPlayMarket(activity);
    }
}
