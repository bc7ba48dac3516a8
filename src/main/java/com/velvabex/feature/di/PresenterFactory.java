package com.velvabex.feature.di;

import com.velvabex.feature.presenter.EditProfilePresenter;
import com.velvabex.feature.view.ProfileContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * DO NOT EDIT. it is generated code.
 */
public final class PresenterFactory implements Factory<ProfileContract.Presenter> {
    private final ScreenModule screenModule;
    private final Provider<EditProfilePresenter> editProfilePresenterProvider;

    public PresenterFactory(ScreenModule screenModule, Provider<EditProfilePresenter> editProfilePresenterProvider) {
        this.screenModule = screenModule;
        this.editProfilePresenterProvider = editProfilePresenterProvider;
    }

    @Override
    public ProfileContract.Presenter get() {
        return Preconditions.checkNotNull(screenModule.providePresenter(editProfilePresenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ProfileContract.Presenter> create(ScreenModule screenModule, Provider<EditProfilePresenter> editProfilePresenterProvider) {
        return new PresenterFactory(screenModule, editProfilePresenterProvider);
    }
}
