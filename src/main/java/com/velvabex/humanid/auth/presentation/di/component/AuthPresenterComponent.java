/*
 * Builds the presenter for EnterInfoController from services that a parent AuthComponent exposes.
 * A caller takes a Builder from builder(), sets the parent and the view, then calls build(), whose
 * constructor runs initialize once. initialize wraps six parent getters in small Provider adapters
 * and hands them to SignInPresenterFactory. That result is fed through ConfirmModuleFactory, and
 * both steps are wrapped in DoubleCheck. inject then places the resulting presenter into the
 * controller, so every controller injected by one component shares a single presenter instance.
 */
package com.velvabex.humanid.auth.presentation.di.component;

import com.velvabex.base.data.ApiClient;
import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.controller.base.MvpControllerMembersInjector;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.utils.PreferenceUtils;
import com.velvabex.humanid.auth.data.api.AuthApi;
import com.velvabex.humanid.auth.presentation.contract.ProfileDetailsContract;
import com.velvabex.humanid.auth.presentation.country.SignInPresenterFactory;
import com.velvabex.humanid.auth.presentation.country.UserDetailsPresenter;
import com.velvabex.humanid.auth.presentation.entercode.EnterInfoController;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each instance keeps its own memoized presenter, so building a second component yields a second
 * presenter.
 */
public final class AuthPresenterComponent implements ConfirmComponent {
    /**
     * The six parent-backed providers hold no value of their own: every get() asks the parent
     * component again, so caching happens only in the two DoubleCheck wrappers.
     */
    private Provider<AnalyticsTracker> analyticsTrackerProvider;

    private Provider<AuthApi> authApiProvider;

    private Provider<UserRepository> userRepositoryProvider;

    private Provider<ErrorHandler> errorHandlerProvider;

    private Provider<ApiClient> apiClientProvider;

    private Provider<PreferenceUtils> preferenceUtilsProvider;

    /**
     * Memoized by DoubleCheck: SignInPresenterFactory runs on the first get(), and the same
     * UserDetailsPresenter is returned afterwards, also across threads.
     */
    private Provider<UserDetailsPresenter> presenterProvider;

    /**
     * The contract-typed presenter handed to controllers, derived from presenterProvider through
     * the module and memoized the same way.
     */
    private Provider<ProfileDetailsContract.ProfileDetailsPresenter> injectorProvider;

    /**
     * Private, so instances come only from Builder.build() after its checks have passed.
     */
    private AuthPresenterComponent(Builder builder) {
        initialize(builder);
    }

    public static ConfirmComponent.Builder builder() {
        return new Builder();
    }

    /**
     * The adapters must be assigned before the factory calls, because create receives the field
     * values as they are at that moment; moving them later would pass null in their place. Nothing
     * is fetched from the parent here, only wrapped.
     */
    private void initialize(final Builder builder) {
        this.analyticsTrackerProvider = new PresentationProvider(builder.parentComponent);
        this.authApiProvider = new AuthDataProvider(builder.parentComponent);
        this.userRepositoryProvider = new DomainProvider(builder.parentComponent);
        this.errorHandlerProvider = new DataUtilsProvider(builder.parentComponent);
        this.apiClientProvider = new DataRepositoryProvider(builder.parentComponent);
        this.preferenceUtilsProvider = new PreferenceUtilsProvider(builder.parentComponent);
        this.presenterProvider =
                DoubleCheck.provider(
                        SignInPresenterFactory.create(
                                analyticsTrackerProvider,
                                authApiProvider,
                                userRepositoryProvider,
                                errorHandlerProvider,
                                apiClientProvider,
                                preferenceUtilsProvider));
        // builder.module is never null at this point, since build() substitutes a new
        // ConfirmModule when none was given.
        this.injectorProvider =
                DoubleCheck.provider(ConfirmModuleFactory.create(builder.module, presenterProvider));
    }

    @Override
    public void inject(EnterInfoController fragment) {
        injectView(fragment);
    }

    /**
     * The first injectorProvider.get() pulls the whole chain: the module factory, then
     * SignInPresenterFactory, then each adapter and its parent getter. Later calls return the
     * cached presenter without touching the parent. An adapter that sees null from the parent
     * throws NullPointerException here, not at build time.
     */
    private EnterInfoController injectView(EnterInfoController instance) {
        MvpControllerMembersInjector.injectPresenter(instance, injectorProvider.get());
        return instance;
    }

    private static final class Builder implements ConfirmComponent.Builder {
        private ConfirmModule module;

        private AuthComponent parentComponent;

        private EnterInfoController view;

        @Override
        public Builder authComponent(AuthComponent component) {
            // checkNotNull rejects null at once with NullPointerException, so the
            // IllegalStateException in build() only covers a setter that was never called.
            this.parentComponent = Preconditions.checkNotNull(component);
            return this;
        }

        @Override
        public Builder view(EnterInfoController view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public ConfirmComponent build() {
            // This builder offers no setter for the module, so build always creates a fresh
            // ConfirmModule.
            if (module == null) {
                this.module = new ConfirmModule();
            }
            // The parent is checked before the view, so with both missing the message names
            // AuthComponent.
            if (parentComponent == null) {
                throw new IllegalStateException(AuthComponent.class.getCanonicalName() + " must be set");
            }
            if (view == null) {
                throw new IllegalStateException(EnterInfoController.class.getCanonicalName() + " must be set");
            }
            return new AuthPresenterComponent(this);
        }
    }

    /**
     * Each adapter below forwards get() to one parent getter, here repository(), and turns a null
     * answer into NullPointerException carrying the message below; no result is stored between
     * calls.
     */
    private static class AuthDataProvider implements Provider<AuthApi> {
        private final AuthComponent component;

        AuthDataProvider(AuthComponent component) {
            this.component = component;
        }

        @Override
        public AuthApi get() {
            return provide();
        }

        public AuthApi provide() {
            return Preconditions.checkNotNull(
                    component.repository(),
                            "Cannot return null from a non-@Nullable component method");

        }
    }

    /**
     * Supplies the UserRepository from getUserRepository() under the same null check.
     */
    private static class DomainProvider implements Provider<UserRepository> {
        private final AuthComponent component;

        DomainProvider(AuthComponent component) {
            this.component = component;
        }

        @Override
        public UserRepository get() {
            return provide();
        }

        public UserRepository provide() {
            return Preconditions.checkNotNull(
                    component.getUserRepository(),
                            "Cannot return null from a non-@Nullable component method");

        }
    }

    /**
     * Analytics comes from getAnalytics(); it is the first dependency passed to
     * SignInPresenterFactory.
     */
    private static class PresentationProvider implements Provider<AnalyticsTracker> {
        private final AuthComponent component;

        PresentationProvider(AuthComponent component) {
            this.component = component;
        }

        @Override
        public AnalyticsTracker get() {
            return provide();
        }

        public AnalyticsTracker provide() {
            return Preconditions.checkNotNull(
                    component.getAnalytics(),
                            "Cannot return null from a non-@Nullable component method");

        }
    }

    /**
     * The ErrorHandler is taken from getUtils().
     */
    private static class DataUtilsProvider implements Provider<ErrorHandler> {
        private final AuthComponent component;

        DataUtilsProvider(AuthComponent component) {
            this.component = component;
        }

        @Override
        public ErrorHandler get() {
            return provide();
        }

        public ErrorHandler provide() {
            return Preconditions.checkNotNull(
                    component.getUtils(),
                            "Cannot return null from a non-@Nullable component method");

        }
    }

    /**
     * The ApiClient is read from getDataStore().
     */
    private static class DataRepositoryProvider implements Provider<ApiClient> {
        private final AuthComponent component;

        DataRepositoryProvider(AuthComponent component) {
            this.component = component;
        }

        @Override
        public ApiClient get() {
            return provide();
        }

        public ApiClient provide() {
            return Preconditions.checkNotNull(
                    component.getDataStore(),
                            "Cannot return null from a non-@Nullable component method");

        }
    }

    /**
     * PreferenceUtils come from getPreferenceUtils().
     */
    private static class PreferenceUtilsProvider implements Provider<PreferenceUtils> {
        private final AuthComponent component;

        PreferenceUtilsProvider(AuthComponent component) {
            this.component = component;
        }

        @Override
        public PreferenceUtils get() {
            return provide();
        }

        public PreferenceUtils provide() {
            return Preconditions.checkNotNull(
                    component.getPreferenceUtils(),
                            "Cannot return null from a non-@Nullable component method");

        }
    }
}
