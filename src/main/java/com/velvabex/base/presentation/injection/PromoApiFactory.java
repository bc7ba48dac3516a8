package com.velvabex.base.presentation.injection;

import com.velvabex.base.App;
import com.velvabex.base.R;
import com.velvabex.base.data.api.DataSource;

import dagger.internal.Factory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Provides the app-version info API; it needs no session, so it has its own plain Retrofit on the same base URL
 */
public final class PromoApiFactory implements Factory<DataSource> {
    private static final PromoApiFactory INSTANCE = new PromoApiFactory();

    @Override
    public DataSource get() {
        return new Retrofit.Builder()
                .baseUrl(App.appContext.getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(DataSource.class);
    }

    public static Factory<DataSource> create() {
        return INSTANCE;
    }
}
