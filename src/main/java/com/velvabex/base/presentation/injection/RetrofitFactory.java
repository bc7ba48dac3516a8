package com.velvabex.base.presentation.injection;

import com.velvabex.base.App;
import com.velvabex.base.R;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Provides the app's Retrofit; the base URL is the string resource {@code api_base_url}
 */
public final class RetrofitFactory implements Factory<Retrofit> {
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<GsonConverterFactory> converterFactoryProvider;

    public RetrofitFactory(Provider<OkHttpClient> okHttpClientProvider, Provider<GsonConverterFactory> converterFactoryProvider) {
        this.okHttpClientProvider = okHttpClientProvider;
        this.converterFactoryProvider = converterFactoryProvider;
    }

    @Override
    public Retrofit get() {
        return new Retrofit.Builder()
                .baseUrl(App.appContext.getString(R.string.api_base_url))
                .client(okHttpClientProvider.get())
                .addConverterFactory(converterFactoryProvider.get())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static Factory<Retrofit> create(Provider<OkHttpClient> okHttpClientProvider, Provider<GsonConverterFactory> converterFactoryProvider) {
        return new RetrofitFactory(okHttpClientProvider, converterFactoryProvider);
    }
}
