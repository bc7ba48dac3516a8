/*
 * Adapts a Kotlin one-argument function into an RxJava Consumer, so subscribeSafely can pass its
 * onNext and onError callbacks to subscribe. The function's return value is discarded.
 */
package com.velvabex.base.data.utils;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

final class FunctionConsumer implements Consumer<Object> {
    private final Function1 function;

    FunctionConsumer(Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        this.function.invoke(obj);
    }
}
