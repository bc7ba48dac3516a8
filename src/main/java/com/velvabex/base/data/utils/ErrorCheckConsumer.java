/*
 * ResultTransformer's doOnEach passes each notification of an ApiResponse stream to this check. A
 * response whose status is non-zero becomes an ApiException error in the stream.
 */
package com.velvabex.base.data.utils;

import com.velvabex.base.data.response.ApiResponse;

import io.reactivex.Notification;
import io.reactivex.functions.Consumer;

final class ErrorCheckConsumer<T> implements Consumer<Notification<ApiResponse<T>>> {
    public static final ErrorCheckConsumer INSTANCE = new ErrorCheckConsumer();

    ErrorCheckConsumer() {
    }

    // an emitted response with a non-zero status is turned into an ApiException
    @Override
    public final void accept(Notification<ApiResponse<T>> notification) throws ApiException {
        // Error and completion notifications pass through untouched; only emitted values are
        // inspected.
        if (notification.isOnNext()) {
            ApiResponse apiResponse = (ApiResponse) notification.getValue();
            if (apiResponse == null) {
                // A null value is treated as code 4, which getErrorMessageRes shows as the server
                // error.
                throw new ApiException(4);
            }
            if (apiResponse.getStatus() != 0) {
                throw new ApiException(apiResponse.getStatus());
            }
        }
    }
}
