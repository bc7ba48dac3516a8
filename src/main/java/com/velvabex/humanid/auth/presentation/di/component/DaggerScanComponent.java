/*
 * Supplies SendPhoneController with a CountryPresenter2 built from a parent AuthComponent's
 * services. The Builder must get the parent and the controller before build(), which runs
 * initialize once. There, four parent getters, including getResources(), are wrapped as providers
 * and handed to CountryPresenter2Factory. Its result goes through AuthPresenterModuleFactory, and
 * both are memoized by DoubleCheck. inject sets only the presenter, so no parent reference is kept
 * beyond the adapters.
 */
package com.velvabex.humanid.auth.presentation.di.component;

import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.presentation.resources.ResourcesProvider;
import com.velvabex.base.presentation.controller.base.MvpControllerMembersInjector;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.humanid.auth.data.api.AuthApi;
import com.velvabex.humanid.auth.presentation.contract.CountryCodeContract;
import com.velvabex.humanid.auth.presentation.country.CountryPresenter2;
import com.velvabex.humanid.auth.presentation.country.CountryPresenter2Factory;
import com.velvabex.humanid.auth.presentation.di.module.AuthPresenterModule;
import com.velvabex.humanid.auth.presentation.di.module.AuthPresenterModuleFactory;
import com.velvabex.humanid.auth.presentation.entercode.SendPhoneController;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerScanComponent implements ScanComponent {
    private Provider<AnalyticsTracker> analyticsTrackerProvider;

    private Provider<AuthApi> authApiProvider;

    /**
     * Resources reach the presenter through this provider rather than being injected into the
     * controller.
     */
    private Provider<ResourcesProvider> resourcesProvider;

    private Provider<ErrorHandler> errorHandlerProvider;

    /**
     * Memoized: CountryPresenter2Factory is called once, on the first get().
     */
    private Provider<CountryPresenter2> presenterProvider;

    /**
     * Country-code contract presenter handed to controllers, derived once from presenterProvider.
     */
    private Provider<CountryCodeContract.CountryCodePresenter> injectorProvider;

    private DaggerScanComponent(Builder builder) {
        initialize(builder);
    }

    public static ScanComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Adapters must exist before CountryPresenter2Factory.create, which receives the field values
     * at that moment; nothing is read from the parent yet.
     */
    private void initialize(final Builder builder) {
        this.analyticsTrackerProvider = new PresentationProvider(builder.parentComponent);
        this.authApiProvider = new AuthDataProvider(builder.parentComponent);
        this.resourcesProvider = new PresentationResourcesProvider(builder.parentComponent);
        this.errorHandlerProvider = new DataUtilsProvider(builder.parentComponent);
        this.presenterProvider =
                DoubleCheck.provider(
                        CountryPresenter2Factory.create(
                                analyticsTrackerProvider,
                                authApiProvider,
                                resourcesProvider,
                                errorHandlerProvider));
        // builder.module cannot be null here, as build() fills in a fresh AuthPresenterModule.
        this.injectorProvider =
                DoubleCheck.provider(AuthPresenterModuleFactory.create(builder.module, presenterProvider));
    }

    @Override
    public void inject(SendPhoneController fragment) {
        injectView(fragment);
    }

    /**
     * The first call resolves the full chain down to the parent getters and throws
     * NullPointerException if any of them returns null; later calls reuse the cached presenter.
     */
    private SendPhoneController injectView(SendPhoneController instance) {
        MvpControllerMembersInjector.injectPresenter(instance, injectorProvider.get());
        return instance;
    }

    /**
     * Gathers the parent and the controller; AuthPresenterModule has no setter and is always
     * created in build().
     */
    private static final class Builder implements ScanComponent.Builder {
        private AuthPresenterModule module;

        private AuthComponent parentComponent;

        private SendPhoneController view;

        @Override
        public Builder authComponent(AuthComponent component) {
            // Null fails at once with NullPointerException; the IllegalStateException in build()
            // covers only a setter never called.
            this.parentComponent = Preconditions.checkNotNull(component);
            return this;
        }

        @Override
        public Builder view(SendPhoneController view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public ScanComponent build() {
            if (module == null) {
                this.module = new AuthPresenterModule();
            }
            // The parent is checked before the view, so its message appears when both are absent.
            if (parentComponent == null) {
                throw new IllegalStateException(AuthComponent.class.getCanonicalName() + " must be set");
            }
            if (view == null) {
                throw new IllegalStateException(SendPhoneController.class.getCanonicalName() + " must be set");
            }
            return new DaggerScanComponent(this);
        }
    }

    /**
     * Each get() calls repository() anew and throws NullPointerException with the message below on
     * null.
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
     * Analytics comes from getAnalytics() and is passed first to CountryPresenter2Factory.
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
     * The ErrorHandler is taken from getUtils() under the same check.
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
     * Reads getResources() on every get(), rejecting a null result.
     */
    private static class PresentationResourcesProvider implements Provider<ResourcesProvider> {
        private final AuthComponent component;

        PresentationResourcesProvider(AuthComponent component) {
            this.component = component;
        }

        @Override
        public ResourcesProvider get() {
            return provide();
        }

        public ResourcesProvider provide() {
            return Preconditions.checkNotNull(
                    component.getResources(),
                            "Cannot return null from a non-@Nullable component method");

        }
    }
}
