package com.velvabex.humanid.account.data.api;

import com.velvabex.base.data.request.EmailRequestBody;
import com.velvabex.base.data.response.ApiResponse;
import com.velvabex.humanid.account.data.model.SessionsResponse;

import io.reactivex.l;

import retrofit2.a.b_2;
import retrofit2.a.f;
import retrofit2.a.o;

public interface SessionsApi {

    @f(a = "api/v2.0/sessions/count")
    l<ApiResponse<SessionsResponse>> getSessionsCount();

    @o(a = "api/v2.0/signout")
    l<ApiResponse<Void>> signOut();

    @b_2(a = "api/v2.0/sessions/other")
    l<ApiResponse<Void>> deleteOtherSessions();

    @b_2(a = "api/v2.0/users/self")
    l<ApiResponse<Void>> deleteUser();

    @o(a = "api/v2.0/gdpr/private_data_link")
    l<ApiResponse<Void>> requestPrivateDataLink(@retrofit2.a.a_2 EmailRequestBody body);

}
