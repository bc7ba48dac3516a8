package com.velvabex.feature.di;

import com.velvabex.feature.presenter.EditProfilePresenter;
import com.velvabex.feature.view.ProfileContract;

/**
 * Creates the screen presenter.
 */
public final class ScreenModule {
    /**
     * Create the screen presenter
     *
     * @param presenterImpl {@link EditProfilePresenter} implementation
     * @return - presenter instance from {@link EditProfilePresenter} class
     */
    public final ProfileContract.Presenter providePresenter(EditProfilePresenter presenterImpl) {
        // Returns the given instance unchanged; the generated graph caches the result, giving one
        // presenter per component.
        return presenterImpl;
    }
}
