/*
 * Retrofit interface that POSTs a TransactionRequest body to api/v2.0/reset/tax and emits an
 * ApiResponse with no data payload.
 */
package com.velvabex.humanid.api;

import com.velvabex.base.crypto.TransactionRequest;
import com.velvabex.base.data.response.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface ResetTaxApi {

    @POST("api/v2.0/reset/tax")
    Observable<ApiResponse<Void>> resetTax(@retrofit2.http.Body TransactionRequest transactionModel);

}
