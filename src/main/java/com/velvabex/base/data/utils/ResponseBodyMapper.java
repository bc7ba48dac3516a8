/*
 * Extracts the body from a Retrofit Response as the last map step of unwrapResponseBody. The HTTP
 * status is not checked here.
 */
package com.velvabex.base.data.utils;

import io.reactivex.functions.Function;

import retrofit2.Response;

final class ResponseBodyMapper<T, R> implements Function<Response<T>, T> {
    public static final ResponseBodyMapper INSTANCE = new ResponseBodyMapper();

    ResponseBodyMapper() {
    }

    @Override
    public final T apply(Response<T> response) {
        return response.body();
    }
}
