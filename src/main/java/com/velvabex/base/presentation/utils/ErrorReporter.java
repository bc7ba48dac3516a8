package com.velvabex.base.presentation.utils;

import com.crashlytics.android.Crashlytics;

/**
 * Sends handled errors to crash reporting
 */
public final class ErrorReporter {
    public static final ErrorReporter INSTANCE = new ErrorReporter();

    private ErrorReporter() {
    }

    public static void report(Throwable throwable) {
        Crashlytics crashlytics = Crashlytics.getInstance();
        if (throwable != null && crashlytics != null && crashlytics.core != null) {
            crashlytics.core.logException(throwable);
        }
    }

    public static void reportException(Throwable throwable) {
        report(throwable);
    }
}
