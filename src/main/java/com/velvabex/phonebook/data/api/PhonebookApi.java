package com.velvabex.phonebook.data.api;

import com.velvabex.base.data.response.ApiResponse;
import com.velvabex.phonebook.request.ContactEntityRequest;
import com.velvabex.phonebook.response.PhonebookVersionResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Paths are relative to the Retrofit base URL. Both endpoints answer with a phonebook version.
 */
public interface PhonebookApi {
    @GET("api/v2.0/phonebook/version")
    Call<ApiResponse<PhonebookVersionResponse>> getPhonebookVersion();

    /**
     * The contact upload replies with the same version response type as the GET.
     */
    @POST("api/v2.0/phonebook/contacts")
    Call<ApiResponse<PhonebookVersionResponse>> postContacts(@Body ContactEntityRequest contactEntityRequest);
}
