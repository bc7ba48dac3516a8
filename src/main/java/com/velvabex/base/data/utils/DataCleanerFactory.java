/*
 * Dagger factory for DataCleaner: every get() builds a new instance, reading PreferenceUtils and
 * App from their providers at that moment rather than at construction. create is the static entry
 * point that wires the two providers in.
 */
package com.velvabex.base.data.utils;

import com.velvabex.base.App;
import com.velvabex.base.presentation.utils.PreferenceUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataCleanerFactory implements Factory {
    private final Provider<PreferenceUtils> preferenceUtilsProvider;
    private final Provider<App> appProvider;

    /**
     * Raw Factory, so callers receive Object and must cast to DataCleaner.
     */
    @Override
    public Object get() {
        return createDataCleaner();
    }

    public DataCleanerFactory(Provider<PreferenceUtils> preferenceUtilsProvider, Provider<App> appProvider) {
        this.preferenceUtilsProvider = preferenceUtilsProvider;
        this.appProvider = appProvider;
    }

    public DataCleaner createDataCleaner() {
        return new DataCleaner(preferenceUtilsProvider.get(), appProvider.get());
    }

    public static Factory<DataCleaner> create(Provider<PreferenceUtils> preferenceUtilsProvider, Provider<App> appProvider) {
        return new DataCleanerFactory(preferenceUtilsProvider, appProvider);
    }
}
