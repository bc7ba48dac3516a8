/*
 * Runs an ApiResponse stream's subscription on the io scheduler, observes on the Android main
 * thread, and then passes every notification through ErrorCheckConsumer.
 */
package com.velvabex.base.data.utils;

import com.velvabex.base.data.response.ApiResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

final class ResultTransformer<Upstream, Downstream> implements ObservableTransformer<ApiResponse<Upstream>, ApiResponse<Upstream>> {
    public static final ResultTransformer INSTANCE = new ResultTransformer();

    ResultTransformer() {
    }

    @Override
    public final Observable<ApiResponse<Upstream>> apply(Observable<ApiResponse<Upstream>> upstream) {
        // Because doOnEach comes after observeOn, the status check runs on the main thread. An
        // ApiException thrown there ends the stream with that error.
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnEach(ErrorCheckConsumer.INSTANCE);
    }
}
