/*
 * Helpers that wrap API streams. unwrapResultBody and applyResultTransform compose
 * ResultTransformer, and unwrapResponseBody composes ResponseTransformer. Each reports errors
 * through handleThrowable, and the unwrap variants then map to the body. subscribeSafely and
 * subscribeBy subscribe with Kotlin callbacks and fall back to ErrorLogger when no error callback
 * is given. The $default methods follow Kotlin default arguments, where bit flags in the int mark
 * omitted parameters.
 */
package com.velvabex.base.data.utils;

import com.velvabex.base.data.response.ApiResponse;
import com.velvabex.base.presentation.utils.ErrorReporter;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import retrofit2.Response;

public final class RxErrorHandlingKt {
    public static Observable unwrapResultBody$default(Observable receiver, ErrorHandler errorHandler, int i, Object obj) {
        // Bit 1 marks the handler as omitted, so it is replaced by null and only reporting
        // happens; for example, i = 1 drops any handler passed in.
        if ((i & 1) != 0) {
            errorHandler = null;
        }
        return unwrapResultBody(receiver, errorHandler);
    }

    public static final <T> Observable<T> unwrapResultBody(Observable<ApiResponse<T>> receiver, final ErrorHandler errorHandler) {
        // doOnError sits after compose, so it sees the ApiExceptions raised by the status check.
        // map runs last, so only successful responses are unwrapped. doOnError does not swallow
        // the error, and subscribers still receive it.
        Observable<T> result = receiver.compose(HttpTransformers.INSTANCE.<T>resultTransformer())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        handleThrowable(throwable, errorHandler);
                    }
                })
                .map(ResultBodyMapper.INSTANCE);
        return result;
    }

    public static Observable applyResultTransform$default(Observable receiver, ErrorHandler errorHandler, int i, Object obj) {
        if ((i & 1) != 0) {
            errorHandler = null;
        }
        return applyResultTransform(receiver, errorHandler);
    }

    /**
     * Works like unwrapResultBody but keeps the ApiResponse wrapper, for callers that need the
     * whole response.
     */
    public static final <T> Observable<ApiResponse<T>> applyResultTransform(Observable<ApiResponse<T>> receiver, final ErrorHandler errorHandler) {
        Observable<ApiResponse<T>> result = receiver.compose(HttpTransformers.INSTANCE.<T>resultTransformer())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        handleThrowable(throwable, errorHandler);
                    }
                });
        return result;
    }

    /**
     * This path has no status check. The handler is called only when the error itself is an
     * ApiException, because handleThrowable does not search causes.
     */
    public static final <T> Observable<T> unwrapResponseBody(Observable<Response<T>> receiver, final ErrorHandler errorHandler) {
        Observable<T> result = receiver.compose(HttpTransformers.INSTANCE.<T>responseTransformer())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        handleThrowable(throwable, errorHandler);
                    }
                })
                .map(ResponseBodyMapper.INSTANCE);
        return result;
    }

    public static Disposable subscribeSafely$default(Observable receiver, Function1 onNext, Function1 onError, int i, Object obj) {
        // Bit 2 marks onError as omitted and substitutes ErrorLogger. No bit affects onNext, so
        // onNext is always the value passed in.
        if ((i & 2) != 0) {
            onError = ErrorLogger.INSTANCE;
        }
        return subscribeSafely(receiver, onNext, onError);
    }

    public static final <T> Disposable subscribeSafely(Observable<T> receiver, Function1<? super T, Unit> onNext, Function1<? super Throwable, Unit> onError) {
        // A null onError is also replaced by ErrorLogger, so every subscription has an error
        // consumer and no error goes to RxJava's missing-error-handler path.
        Disposable subscribe = receiver.subscribe(new FunctionConsumer(onNext), new FunctionConsumer(onError != null ? onError : ErrorLogger.INSTANCE));
        return subscribe;
    }

    public static final <T> Disposable subscribeSafely(Observable<T> receiver, Function1<? super T, Unit> onNext, Function1<? super Throwable, Unit> onError, int i, Object obj) {
        return subscribeSafely$default(receiver, onNext, onError, i, obj);
    }

    public static final <T> Disposable subscribeBy(Observable<T> receiver, Function1<? super T, Unit> onNext, Function1<? super Throwable, Unit> onError) {
        return subscribeSafely(receiver, onNext, onError);
    }

    public static final <T> Observable<T> unwrapResultBody(Observable<ApiResponse<T>> receiver) {
        return unwrapResultBody(receiver, null);
    }

    public static final <T> Observable<ApiResponse<T>> applyResultTransform(Observable<ApiResponse<T>> receiver) {
        return applyResultTransform(receiver, null);
    }

    public static final void handleThrowable(Throwable throwable, ErrorHandler errorHandler) {
        ErrorReporter.INSTANCE.report(throwable);
        // Every throwable is reported, but only a direct ApiException, including ApiV3Exception,
        // reaches the handler. For example, code 3 with a PassportNavigator handler opens the
        // blocked-user screen.
        if (throwable instanceof ApiException) {
            if (errorHandler != null) {
                errorHandler.handleError(((ApiException) throwable).getErrorCode());
            }
        }
    }
}
