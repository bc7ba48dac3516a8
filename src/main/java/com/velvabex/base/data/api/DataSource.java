package com.velvabex.base.data.api;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface DataSource {

    @GET("api/v2.0/app/promo")
    Observable<PromoInfo> getPromoInfo();
}
