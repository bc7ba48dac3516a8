/*
 * Singleton RxJava success handler for the token upload that logs a fixed message for every
 * response, without checking its HTTP status or body.
 */
package com.velvabex.push;

import android.util.Log;

import io.reactivex.functions.Consumer;

import retrofit2.Response;

/**
 * Consumes the success response of the push token registration.
 */
final class RegistrationSuccessConsumer<T> implements Consumer<Response<Void>> {

    public static final RegistrationSuccessConsumer INSTANCE = new RegistrationSuccessConsumer();

    @Override
    public final void accept(Response<Void> response) {
        Log.e("Quentin", "sendRegistrationToServer onSuccess");

    }

}
