package com.velvabex.humanid.invitefriends.domain.api;

import com.velvabex.base.data.response.ApiResponse;
import com.velvabex.humanid.invitefriends.domain.model.ReferralCodeResponse;

import io.reactivex.l;

import retrofit2.a.f;

public interface ReferralApi {

    @f(a = "api/v2.0/ref_code")
    l<ApiResponse<ReferralCodeResponse>> fetchReferralCode();
}
