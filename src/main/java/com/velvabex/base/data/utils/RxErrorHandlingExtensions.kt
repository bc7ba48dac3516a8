@file:JvmName("RxErrorHandlingExtensions")

package com.velvabex.base.data.utils

import com.velvabex.base.data.response.ApiResponse
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

// Kotlin forms of the helpers in RxErrorHandlingKt: as extensions and as plain functions

fun <T> Observable<ApiResponse<T>>.unwrapResultBody(errorHandler: ErrorHandler? = null): Observable<T> =
        RxErrorHandlingKt.unwrapResultBody(this, errorHandler)

@JvmName("unwrapResultBodyOf")
fun <T> unwrapResultBody(receiver: Observable<ApiResponse<T>>, errorHandler: ErrorHandler? = null): Observable<T> =
        RxErrorHandlingKt.unwrapResultBody(receiver, errorHandler)

fun <T> Observable<ApiResponse<T>>.applyResultTransform(errorHandler: ErrorHandler? = null): Observable<ApiResponse<T>> =
        RxErrorHandlingKt.applyResultTransform(this, errorHandler)

@JvmName("applyResultTransformOf")
fun <T> applyResultTransform(receiver: Observable<ApiResponse<T>>, errorHandler: ErrorHandler? = null): Observable<ApiResponse<T>> =
        RxErrorHandlingKt.applyResultTransform(receiver, errorHandler)

fun <T> Observable<T>.subscribeSafely(onNext: (T) -> Unit, onError: ((Throwable) -> Unit)? = null): Disposable =
        RxErrorHandlingKt.subscribeSafely(this, onNext, onError)

@JvmName("subscribeSafelyOf")
fun <T> subscribeSafely(receiver: Observable<T>, onNext: (T) -> Unit, onError: ((Throwable) -> Unit)? = null): Disposable =
        RxErrorHandlingKt.subscribeSafely(receiver, onNext, onError)
