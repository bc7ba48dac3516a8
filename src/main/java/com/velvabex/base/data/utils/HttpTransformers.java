/*
 * Hands out the shared scheduling transformers. resultTransformer serves ApiResponse streams and
 * also turns non-zero statuses into errors. responseTransformer serves raw Retrofit Response
 * streams and only switches threads.
 */
package com.velvabex.base.data.utils;

import com.velvabex.base.data.response.ApiResponse;

import io.reactivex.ObservableTransformer;

import retrofit2.Response;

public final class HttpTransformers {
    public static final HttpTransformers INSTANCE = new HttpTransformers();

    private HttpTransformers() {
    }

    public final <T> ObservableTransformer<ApiResponse<T>, ApiResponse<T>> resultTransformer() {
        return ResultTransformer.INSTANCE;
    }

    public final <T> ObservableTransformer<Response<T>, Response<T>> responseTransformer() {
        return ResponseTransformer.INSTANCE;
    }
}
