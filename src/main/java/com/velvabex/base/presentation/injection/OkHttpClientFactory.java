package com.velvabex.base.presentation.injection;

import dagger.internal.Factory;

import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
    private final Provider<Interceptor> interceptorProvider;

    public OkHttpClientFactory(Provider<Interceptor> interceptorProvider) {
        this.interceptorProvider = interceptorProvider;
    }

    @Override
    public OkHttpClient get() {
        return new OkHttpClient.Builder()
                .addInterceptor(interceptorProvider.get())
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static Factory<OkHttpClient> create(Provider<Interceptor> interceptorProvider) {
        return new OkHttpClientFactory(interceptorProvider);
    }
}
