/*
 * Declares the Retrofit endpoint that posts a photo URL, sent as the photoUrl query parameter, for
 * face verification.
 */
package com.velvabex.promo.api;

import com.velvabex.base.data.response.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface VerificationApi {

    @POST("api/v2.0/verification/face/upload")
    Observable<ApiResponse<Object>> uploadFace(@Query("photoUrl") String imageUrl);
}
