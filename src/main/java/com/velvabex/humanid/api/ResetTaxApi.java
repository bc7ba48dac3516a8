package com.velvabex.humanid.api;

import com.velvabex.base.crypto.TransactionRequest;
import com.velvabex.base.data.response.ApiResponse;

import io.reactivex.l;

import retrofit2.a.o;

public interface ResetTaxApi {

    @o(a = "api/v2.0/reset/tax")
    l<ApiResponse<Void>> resetTax(@retrofit2.a.a_2 TransactionRequest transactionModel);

}
