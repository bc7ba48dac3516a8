/*
 * Retrofit interface for the referral code endpoint; it returns the code inside the shared API
 * response wrapper as an Observable.
 */
package com.velvabex.humanid.invitefriends.domain.api;

import com.velvabex.base.data.response.ApiResponse;
import com.velvabex.humanid.invitefriends.domain.model.ReferralCodeResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface ReferralApi {

    @GET("api/v2.0/ref_code")
    Observable<ApiResponse<ReferralCodeResponse>> fetchReferralCode();
}
