package com.velvabex.base.presentation.injection;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.converter.gson.GsonConverterFactory;

public final class GsonConverterProviderFactory implements Factory<GsonConverterFactory> {
    private final Provider<Gson> gsonProvider;

    public GsonConverterProviderFactory(Provider<Gson> gsonProvider) {
        this.gsonProvider = gsonProvider;
    }

    @Override
    public GsonConverterFactory get() {
        return GsonConverterFactory.create(gsonProvider.get());
    }

    public static Factory<GsonConverterFactory> create(Provider<Gson> gsonProvider) {
        return new GsonConverterProviderFactory(gsonProvider);
    }
}
