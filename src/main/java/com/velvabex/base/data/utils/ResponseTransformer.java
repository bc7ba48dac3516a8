/*
 * Runs a Retrofit Response stream's subscription work on the io scheduler and delivers results on
 * the Android main thread, without inspecting status codes. unwrapResponseBody applies it through
 * HttpTransformers.
 */
package com.velvabex.base.data.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

final class ResponseTransformer<Upstream, Downstream> implements ObservableTransformer<Response<Upstream>, Response<Upstream>> {
    public static final ResponseTransformer INSTANCE = new ResponseTransformer();

    ResponseTransformer() {
    }

    @Override
    public final Observable<Response<Upstream>> apply(Observable<Response<Upstream>> upstream) {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
