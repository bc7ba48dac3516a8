/*
 * Singleton RxJava error handler for the token upload that logs a fixed message and discards the
 * throwable, so failure details are not recorded.
 */
package com.velvabex.push;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * Consumes the error of the push token registration.
 */
final class RegistrationErrorConsumer<T> implements Consumer<Throwable> {

    public static final RegistrationErrorConsumer INSTANCE = new RegistrationErrorConsumer();

    @Override
    public final void accept(Throwable throwable) {
        Log.e("Quentin", "sendRegistrationToServer onError");
    }

}
