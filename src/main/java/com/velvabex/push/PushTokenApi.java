package com.velvabex.push;

import io.reactivex.l;

import retrofit2.Response;
import retrofit2.a.o;

/**
 * Retrofit API for registering the Firebase push token on the server.
 */
public interface PushTokenApi {

    @o(a = "api/v3.0/push_tokens")
    l<Response<Void>> registerToken(@retrofit2.a.a_2 PushTokenRequest request);

}
