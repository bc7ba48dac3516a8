package com.velvabex.humanid.auth.data.api;

import com.velvabex.base.data.response.UserResponse;
import com.velvabex.base.data.response.ApiResponse;
import com.velvabex.base.data.user.BaseUser;
import com.velvabex.humanid.auth.data.request.CodeRequest;
import com.velvabex.humanid.auth.data.request.PhoneRequest;
import com.velvabex.humanid.auth.data.request.RefCodeRequest;
import com.velvabex.humanid.auth.data.response.AuthResponse;
import com.velvabex.humanid.auth.data.response.CheckReferralCodeResponse;
import com.velvabex.humanid.auth.data.response.CodeResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * Paths have no leading slash, so Retrofit resolves them against the base URL's path. Each call
 * returns a cold Observable, and the HTTP request runs on each subscription.
 */
public interface AuthApi {

    /**
     * Send the entered verification code to server.
     *
     * @param body CodeRequest data object.
     * @return {@link ApiResponse} - response wrapper.
     */
    @POST("api/v2.0/auth/code")
    Observable<ApiResponse<CodeResponse>> verifyCode(@Body CodeRequest body);

    /**
     * Request an SMS for the phone number.
     *
     * @param body PhoneRequest data object.
     * @return {@link ApiResponse} - response wrapper.
     */
    @POST("api/v2.0/auth/sendsms")
    Observable<ApiResponse<AuthResponse>> sendSms(@Body PhoneRequest body);

    /**
     * Post to server new referral code.
     *
     * @param body {@link RefCodeRequest} data object
     * @return {@link ApiResponse} - response wrapper.
     */
    @POST("api/v2.0/ref_code")
    Observable<ApiResponse<Void>> submitRefCode(@Body RefCodeRequest body);

    /**
     * Check if referral code exists.
     *
     * @param code code that was entered
     * @return {@link ApiResponse} - response wrapper.
     */
    @GET("api/v2.0/check_ref_code")
    Observable<ApiResponse<CheckReferralCodeResponse>> checkRefCode(@Query("ref_code") String code);

    /**
     * Check if nickname already exist.
     *
     * @param nickname nickname that was entered
     * @return {@link ApiResponse} - response wrapper.
     */
    @GET("api/v2.0/check_nickname")
    Observable<ApiResponse<Void>> checkNickname(@Query("nickname") String nickname);

    /**
     * Change information about user.
     *
     * @param user {@link BaseUser} object to represent new info.
     * @return {@link ApiResponse} - response wrapper.
     */
    @PUT("api/v2.0/users/self")
    Observable<ApiResponse<UserResponse>> updateUser(@Body BaseUser user);
}
