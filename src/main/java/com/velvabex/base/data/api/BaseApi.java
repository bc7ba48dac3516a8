package com.velvabex.base.data.api;

import com.velvabex.base.data.request.EmailRequestBody;
import com.velvabex.base.data.response.ApiResponse;
import com.velvabex.base.data.response.GdprUserState;
import com.velvabex.base.data.response.SelfResponse;
import com.velvabex.base.data.response.TaxResponse;
import com.velvabex.base.data.response.UserResponse;
import com.velvabex.base.data.user.BaseUser;
import com.velvabex.base.data.user.ImageUploadUrl;
import com.velvabex.base.data.user.PhotoItem;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface BaseApi {

    @GET("api/v2.0/users/self")
    Observable<ApiResponse<SelfResponse>> getSelf();

    @GET("api/v2.0/gdpr/states")
    Observable<ApiResponse<GdprUserState>> getGdprUserState();

    @GET("api/v2.0/tax")
    Observable<ApiResponse<TaxResponse>> getTax();

    @POST("api/v2.0/users/self/email")
    Observable<ApiResponse<Void>> sendEmail(@Body EmailRequestBody body);

    @POST("api/v2.0/users/self/restore")
    Observable<ApiResponse<Void>> confirm();

    @POST("api/v2.0/signout")
    Observable<ApiResponse<Void>> logout();

    @PUT("api/v2.0/users/self/photo")
    Observable<ApiResponse<PhotoItem>> updatePhoto(@Body PhotoItem photo);

    @PUT("api/v2.0/users/self")
    Observable<ApiResponse<UserResponse>> updateProfile(@Body BaseUser user);

    @PUT("api/v2.0/users/self/nickname")
    Observable<ApiResponse<Void>> changeNickname(@Query("nickname") String nickname);

    @POST("api/v2.0/upload")
    Observable<ApiResponse<ImageUploadUrl>> uploadImage(@Body RequestBody image);
}
