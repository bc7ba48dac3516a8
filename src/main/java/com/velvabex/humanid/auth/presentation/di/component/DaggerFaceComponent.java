/*
 * Gives PromoController its presenter plus analytics and resources, all sourced from a parent
 * AuthComponent. Once the Builder has the parent and the controller, build() constructs the
 * component. Its initialize wraps four parent getters, among them getManager() for the
 * BlockchainClient, and hands them to StartPresenterFactory. The StartPresenter is then passed
 * through PromoPresenterModuleFactory, and both layers are memoized with DoubleCheck. Each inject
 * sets that shared presenter, then looks up analytics and resources on the parent directly.
 */
package com.velvabex.humanid.auth.presentation.di.component;

import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.controller.base.MvpControllerMembersInjector;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.utils.PreferenceUtils;
import com.velvabex.blockchain.BlockchainClient;
import com.velvabex.humanid.auth.presentation.contract.OnboardingContract;
import com.velvabex.humanid.auth.presentation.country.StartPresenter;
import com.velvabex.humanid.auth.presentation.country.StartPresenterFactory;
import com.velvabex.humanid.auth.presentation.di.module.PromoPresenterModule;
import com.velvabex.humanid.auth.presentation.di.module.PromoPresenterModuleFactory;
import com.velvabex.humanid.auth.presentation.entercode.PromoController;
import com.velvabex.humanid.auth.presentation.entercode.PromoControllerInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerFaceComponent implements FaceComponent {
    private Provider<AnalyticsTracker> analyticsTrackerProvider;

    private Provider<UserRepository> userRepositoryProvider;

    private Provider<PreferenceUtils> preferenceUtilsProvider;

    private Provider<BlockchainClient> blockchainClientProvider;

    /**
     * Holds the memoized StartPresenter; StartPresenterFactory runs once, on the first get().
     */
    private Provider<StartPresenter> viewModelProvider;

    /**
     * Onboarding-contract presenter given to controllers, produced once from viewModelProvider by
     * the module factory.
     */
    private Provider<OnboardingContract.OnboardingPresenter> injectorProvider;
    /**
     * Kept so injectView can fetch analytics and resources from the parent on every injection.
     */
    private AuthComponent component;

    private DaggerFaceComponent(Builder builder) {
        initialize(builder);
    }

    public static FaceComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Providers are stored before StartPresenterFactory.create, which captures their current
     * values; no parent getter runs until the presenter is first requested.
     */
    private void initialize(final Builder builder) {
        this.analyticsTrackerProvider = new PresentationProvider(builder.parentComponent);
        this.userRepositoryProvider = new DomainProvider(builder.parentComponent);
        this.preferenceUtilsProvider = new PreferenceUtilsProvider(builder.parentComponent);
        this.blockchainClientProvider = new SharedProvider(builder.parentComponent);
        this.viewModelProvider =
                DoubleCheck.provider(
                        StartPresenterFactory.create(
                                analyticsTrackerProvider, userRepositoryProvider, preferenceUtilsProvider, blockchainClientProvider));
        // builder.module is always set here because build() creates a PromoPresenterModule when
        // none is present.
        this.injectorProvider =
                DoubleCheck.provider(
                        PromoPresenterModuleFactory.create(
                                builder.module, viewModelProvider));
        this.component = builder.parentComponent;
    }

    @Override
    public void inject(PromoController fragment) {
        injectView(fragment);
    }

    /**
     * The presenter is injected before the two direct lookups, so a null from getAnalytics() or
     * getResources() throws NullPointerException with the presenter already in place. Injecting
     * two controllers with one component gives both the same presenter but fresh analytics and
     * resources lookups.
     */
    private PromoController injectView(PromoController instance) {
        MvpControllerMembersInjector.injectPresenter(instance, injectorProvider.get());
        PromoControllerInjector.setAnalytics(instance, Preconditions.checkNotNull(
                component.getAnalytics(),
                "Cannot return null from a non-@Nullable component method"));
        PromoControllerInjector.setResourcesProvider(instance, Preconditions.checkNotNull(
                component.getResources(),
                "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Requires authComponent and promoController to be called; the module has no setter and is
     * defaulted in build().
     */
    private static final class Builder implements FaceComponent.Builder {
        private PromoPresenterModule module;

        private AuthComponent parentComponent;

        private PromoController view;

        @Override
        public Builder authComponent(AuthComponent component) {
            // Null is refused here with NullPointerException, so build() only reports setters that
            // were skipped.
            this.parentComponent = Preconditions.checkNotNull(component);
            return this;
        }

        @Override
        public Builder promoController(PromoController view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public FaceComponent build() {
            if (module == null) {
                this.module = new PromoPresenterModule();
            }
            // The parent is validated first, so its message wins when both are missing.
            if (parentComponent == null) {
                throw new IllegalStateException(AuthComponent.class.getCanonicalName() + " must be set");
            }
            if (view == null) {
                throw new IllegalStateException(PromoController.class.getCanonicalName() + " must be set");
            }
            return new DaggerFaceComponent(this);
        }
    }

    /**
     * Forwards to getAnalytics() and fails with NullPointerException on null; this copy feeds
     * StartPresenterFactory, not the controller.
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
     * UserRepository is read from getUserRepository() on every get().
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
     * Reads getPreferenceUtils() under the same null check.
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

    /**
     * Returns the parent's getManager() result as the BlockchainClient, rejecting null.
     */
    private static class SharedProvider implements Provider<BlockchainClient> {
        private final AuthComponent component;

        SharedProvider(AuthComponent component) {
            this.component = component;
        }

        @Override
        public BlockchainClient get() {
            return provide();
        }

        public BlockchainClient provide() {
            return Preconditions.checkNotNull(
                    component.getManager(),
                            "Cannot return null from a non-@Nullable component method");

        }
    }
}
