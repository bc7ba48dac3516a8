package com.velvabex.bckeys.api;

import com.velvabex.base.crypto.TransactionRequest;
import com.velvabex.base.data.response.ApiResponse;
import com.velvabex.bckeys.request.AddPublicKeyRequest;
import com.velvabex.bckeys.request.CreateAccountRequest;
import com.velvabex.bckeys.request.PrepareAccountRequest;
import com.velvabex.bckeys.response.KeysResponse;
import com.velvabex.bckeys.response.PrepareAccountResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface BcKeysApi {

    @POST("api/v2.0/keys")
    Observable<ApiResponse<Void>> addPublicKey(@Body AddPublicKeyRequest request);

    @GET("api/v2.0/keys")
    Observable<ApiResponse<KeysResponse>> getKeys();

    @POST("api/v2.0/keys/account/prepare")
    Observable<ApiResponse<PrepareAccountResponse>> prepareCreateAccount(@Body PrepareAccountRequest request);

    @POST("api/v2.0/keys/account")
    Observable<ApiResponse<Void>> createAccountBlockchain(@Body CreateAccountRequest request);

    @POST("api/v2.0/keys/transaction")
    Observable<ApiResponse<Void>> sendTransaction(@Body TransactionRequest transaction);
}
