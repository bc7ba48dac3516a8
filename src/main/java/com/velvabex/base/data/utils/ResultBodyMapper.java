/*
 * Pulls the body out of an ApiResponse. unwrapResultBody applies it only after ResultTransformer
 * has already turned non-zero statuses into errors.
 */
package com.velvabex.base.data.utils;

import com.velvabex.base.data.response.ApiResponse;

import io.reactivex.functions.Function;

final class ResultBodyMapper<T, R> implements Function<ApiResponse<T>, T> {
    public static final ResultBodyMapper INSTANCE = new ResultBodyMapper();

    ResultBodyMapper() {
    }

    @Override
    public final T apply(ApiResponse<T> apiResponse) {
        return apiResponse.getBody();
    }
}
