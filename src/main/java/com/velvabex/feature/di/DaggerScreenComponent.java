package com.velvabex.feature.di;

import com.velvabex.base.data.ApiClient;
import com.velvabex.base.data.api.BaseApi;
import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.injection.component.AppComponent;
import com.velvabex.base.presentation.controller.base.MvpControllerMembersInjector;
import com.velvabex.editprofile.EditProfileController;
import com.velvabex.editprofile.ScreenMembersInjector;
import com.velvabex.feature.presenter.EditProfilePresenter;
import com.velvabex.feature.presenter.PresenterImplFactory;
import com.velvabex.feature.view.ProfileContract;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * DO NOT EDIT. it is generated code.
 */
public final class DaggerScreenComponent implements ScreenComponent {
    private AppComponent appComponent;

    private Provider<AnalyticsTracker> analyticsTrackerProvider;
    private Provider<BaseApi> baseApiProvider;
    private Provider<UserRepository> userRepositoryProvider;
    private Provider<ApiClient> apiClientProvider;
    private Provider<EditProfilePresenter> editProfilePresenterProvider;
    private Provider<ProfileContract.Presenter> presenterProvider;

    private DaggerScreenComponent(ComponentBuilder componentBuilder) {
        initialize(componentBuilder);
    }

    public static ScreenComponent.Builder builder() {
        return new ComponentBuilder();
    }

    private void initialize(final ComponentBuilder componentBuilder) {

        this.analyticsTrackerProvider = new PresentationProvider(componentBuilder.appComponent);


        this.baseApiProvider = new DataProvider(componentBuilder.appComponent);


        this.userRepositoryProvider = new DomainProvider(componentBuilder.appComponent);


        this.apiClientProvider = new RepositoryProvider(componentBuilder.appComponent);


        this.editProfilePresenterProvider = DoubleCheck.provider(PresenterImplFactory.create(analyticsTrackerProvider, baseApiProvider, userRepositoryProvider, apiClientProvider));


        this.presenterProvider = DoubleCheck.provider(PresenterFactory.create(componentBuilder.screenModule, editProfilePresenterProvider));


        this.appComponent = componentBuilder.appComponent;
    }

    @Override
    public void inject(EditProfileController editProfileController) {
        injectProfileScreen(editProfileController);
    }

    private EditProfileController injectProfileScreen(EditProfileController editProfileController) {
        MvpControllerMembersInjector.injectPresenter(editProfileController, this.presenterProvider.get());
        ScreenMembersInjector.injectPresentation(editProfileController, Preconditions.checkNotNull(appComponent.getAnalytics(), "Cannot return null from a non-@Nullable component method"));
        return editProfileController;
    }

    private static final class ComponentBuilder implements ScreenComponent.Builder {
        private ScreenModule screenModule;

        private AppComponent appComponent;

        private EditProfileController screen;

        @Override
        public ComponentBuilder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public ComponentBuilder setScreen(EditProfileController screen) {
            this.screen = Preconditions.checkNotNull(screen);
            return this;
        }

        @Override
        public ScreenComponent build() {
            if (this.screenModule == null) {
                this.screenModule = new ScreenModule();
            }
            if (this.appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            if (this.screen == null) {
                throw new IllegalStateException(EditProfileController.class.getCanonicalName() + " must be set");
            }
            return new DaggerScreenComponent(this);
        }
    }

    private static class RepositoryProvider implements Provider<ApiClient> {
        private final AppComponent appComponent;

        RepositoryProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ApiClient get() {
            return Preconditions.checkNotNull(appComponent.getDataStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class DomainProvider implements Provider<UserRepository> {
        private final AppComponent appComponent;

        DomainProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public UserRepository get() {
            return Preconditions.checkNotNull(appComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class DataProvider implements Provider<BaseApi> {
        private final AppComponent appComponent;

        DataProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public BaseApi get() {
            return Preconditions.checkNotNull(appComponent.getApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class PresentationProvider implements Provider<AnalyticsTracker> {
        private final AppComponent appComponent;

        PresentationProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AnalyticsTracker get() {
            return Preconditions.checkNotNull(appComponent.getAnalytics(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
