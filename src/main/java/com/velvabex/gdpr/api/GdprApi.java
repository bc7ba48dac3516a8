/*
 * Declares one Retrofit POST call that sends a caller-built request body and emits the user GDPR
 * state wrapped in an ApiResponse.
 */
package com.velvabex.gdpr.api;

import com.velvabex.base.data.response.ApiResponse;
import com.velvabex.gdpr.model.UserGdprState;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GdprApi {

    @POST("api/v2.0/gdpr/user_state")
    Observable<ApiResponse<UserGdprState>> postUserState(@Body RequestBody userIdBody);
}
