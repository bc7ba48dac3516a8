/*
 * Sends a non-null throwable to the Crashlytics core as a non-fatal report. If Crashlytics has no
 * instance or no core, the throwable is dropped silently.
 */
package com.velvabex.blockchainkit.utils;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;

import kotlin.jvm.internal.Intrinsics;

public final class ExceptionLogger {

    public static final ExceptionLogger Companion = new ExceptionLogger();

    private ExceptionLogger() {
    }

    public final void logException(Throwable throwable) {
        Intrinsics.checkParameterIsNotNull(throwable, "throwable");
        Crashlytics crashlytics = Crashlytics.getInstance();
        if (crashlytics != null) {
            CrashlyticsCore core = crashlytics.core;
            if (core != null) {
                core.logException(throwable);
            }
        }
    }

}
