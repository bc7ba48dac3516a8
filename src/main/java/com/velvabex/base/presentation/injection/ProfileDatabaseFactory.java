package com.velvabex.base.presentation.injection;

import android.content.Context;

import com.velvabex.base.domain.db.ProfileDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileDatabaseFactory implements Factory<ProfileDatabase> {

    private final ProfileDatabaseModule module;
    private final Provider<Context> contextProvider;

    public ProfileDatabaseFactory(ProfileDatabaseModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public ProfileDatabase get() {
        return Preconditions.checkNotNull(module.provideProfileDatabase(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProfileDatabaseFactory create(ProfileDatabaseModule module, Provider<Context> contextProvider) {
        return new ProfileDatabaseFactory(module, contextProvider);
    }
}
