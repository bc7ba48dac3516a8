package com.velvabex.push;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit API for registering the Firebase push token on the server.
 */
public interface PushTokenApi {

    /**
     * The path is resolved against the Retrofit base URL. Wrapping in Response means HTTP error
     * statuses arrive as values, not as errors.
     */
    @POST("api/v3.0/push_tokens")
    Observable<Response<Void>> registerToken(@Body PushTokenRequest request);

}
