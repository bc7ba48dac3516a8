/*
 * Declares the Retrofit endpoints for account sessions: counting sessions, signing out, ending
 * other sessions, deleting the current user and requesting a private-data link by email. Each call
 * returns an RxJava Observable of ApiResponse, and only the count call carries a payload.
 */
package com.velvabex.humanid.account.data.api;

import com.velvabex.base.data.request.EmailRequestBody;
import com.velvabex.base.data.response.ApiResponse;
import com.velvabex.humanid.account.data.model.SessionsResponse;

import io.reactivex.Observable;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface SessionsApi {

    /**
     * Paths have no leading slash, so Retrofit resolves them against the base URL's path.
     */
    @GET("api/v2.0/sessions/count")
    Observable<ApiResponse<SessionsResponse>> getSessionsCount();

    @POST("api/v2.0/signout")
    Observable<ApiResponse<Void>> signOut();

    @DELETE("api/v2.0/sessions/other")
    Observable<ApiResponse<Void>> deleteOtherSessions();

    @DELETE("api/v2.0/users/self")
    Observable<ApiResponse<Void>> deleteUser();

    @POST("api/v2.0/gdpr/private_data_link")
    Observable<ApiResponse<Void>> requestPrivateDataLink(@retrofit2.http.Body EmailRequestBody body);

}
