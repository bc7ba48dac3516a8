/*
 * Default error callback for subscribeSafely. It is a single shared one-argument Kotlin function
 * that forwards each throwable to ErrorReporter and returns Unit, so errors are reported instead
 * of left unhandled.
 */
package com.velvabex.base.data.utils;

import com.velvabex.base.presentation.utils.ErrorReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ErrorLogger extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    ErrorLogger() {
        super(1);
    }

    @Override
    public final Unit invoke(Throwable throwable) {
        ErrorReporter.INSTANCE.report(throwable);
        return Unit.INSTANCE;
    }
}
