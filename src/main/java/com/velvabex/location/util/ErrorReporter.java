package com.velvabex.location.util;

import kotlin.jvm.internal.Intrinsics;

/**
 * Single shared instance; the private constructor prevents others.
 */
public final class ErrorReporter {

    public final static ErrorReporter instance = new ErrorReporter();

    private ErrorReporter() {}

    // Only rejects a null throwable; nothing is reported.
    public final void report(Throwable throwable) {
        Intrinsics.checkParameterIsNotNull(throwable, "throwable");
    }
}
