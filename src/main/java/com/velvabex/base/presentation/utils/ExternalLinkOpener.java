package com.velvabex.base.presentation.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens links, the store and the system settings outside the app
 */
public final class ExternalLinkOpener {
    public static final ExternalLinkOpener INSTANCE = new ExternalLinkOpener();

    private static final String SERVICES_PACKAGE = "com.velvabex.services";

    private ExternalLinkOpener() {
    }

    public static void openLink(Context context, String link) {
        if (context == null || link == null) {
            return;
        }
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    /**
     * Opens the system settings page of this app (to grant denied permissions)
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        start(context, intent);
    }

    /**
     * Opens the store page of this app
     */
    public static void openPlayMarket(Context context) {
        openStorePage(context, context.getPackageName());
    }

    static void openStorePage(Context context, String packageName) {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (market.resolveActivity(context.getPackageManager()) != null) {
            start(context, market);
        } else {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Opens the system share sheet with a text
     */
    public static void share(Context context, String subject, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, subject);
        send.putExtra(Intent.EXTRA_TEXT, text);
        start(context, Intent.createChooser(send, subject));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Opens the identity settings, which live in the Velvabex Services app (its store page when it is not installed)
     */
    public static final class SettingsNavigator {

        private SettingsNavigator() {
        }

        public static void open(Context context) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(SERVICES_PACKAGE);
            if (launch != null) {
                start(context, launch);
            } else {
                openStorePage(context, SERVICES_PACKAGE);
            }
        }
    }
}
