/*
 * Shared RxJava error callback: each Throwable it receives goes to ErrorReporter; the static
 * instance serves as onError in DataCleaner.clearAll.
 */
package com.velvabex.base.data.utils;

final class ErrorConsumer<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final ErrorConsumer<Object> instance = new ErrorConsumer<>();

    ErrorConsumer() {
    }

    @Override
    public final void accept(Throwable it) {
        com.velvabex.base.presentation.utils.ErrorReporter errorReporter = com.velvabex.base.presentation.utils.ErrorReporter.INSTANCE;
        errorReporter.report(it);
    }
}
