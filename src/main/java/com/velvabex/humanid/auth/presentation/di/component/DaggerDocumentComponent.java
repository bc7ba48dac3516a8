/*
 * Supplies ReferralCodeController with a presenter and two services from a parent AuthComponent.
 * The Builder needs the parent and the controller before build() succeeds. initialize wraps four
 * parent getters as providers and passes them to ReferralPresenterFactory, then passes that result
 * to FaceModuleFactory, memoizing both with DoubleCheck. It also keeps the parent itself for
 * direct lookups. At injection the cached presenter goes in first, then analytics and resources
 * fetched straight from the parent.
 */
package com.velvabex.humanid.auth.presentation.di.component;

import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.presentation.controller.base.MvpControllerMembersInjector;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.utils.PreferenceUtils;
import com.velvabex.humanid.auth.data.api.AuthApi;
import com.velvabex.humanid.auth.presentation.contract.NicknameContract;
import com.velvabex.humanid.auth.presentation.country.ReferralPresenter;
import com.velvabex.humanid.auth.presentation.country.ReferralPresenterFactory;
import com.velvabex.humanid.auth.presentation.entercode.ReferralCodeController;
import com.velvabex.humanid.auth.presentation.entercode.ReferralCodeControllerInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDocumentComponent implements DocumentComponent {
    private Provider<AnalyticsTracker> analyticsTrackerProvider;

    private Provider<AuthApi> authApiProvider;

    private Provider<PreferenceUtils> preferenceUtilsProvider;

    private Provider<ErrorHandler> errorHandlerProvider;

    private Provider<ReferralPresenter> presenterProvider;

    /**
     * Memoized presenter that controllers receive, built from presenterProvider by the module
     * factory on the first get().
     */
    private Provider<NicknameContract.NicknamePresenter> injectorProvider;
    /**
     * Parent kept for injectView, which reads analytics and resources from it directly rather than
     * through providers.
     */
    private AuthComponent component;

    private DaggerDocumentComponent(Builder builder) {
        initialize(builder);
    }

    public static DocumentComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Adapter fields are set before ReferralPresenterFactory.create because it receives their
     * current values; the factory itself is not called until the first injection.
     */
    private void initialize(final Builder builder) {
        this.analyticsTrackerProvider = new PresentationProvider(builder.parentComponent);
        this.authApiProvider = new AuthDataProvider(builder.parentComponent);
        this.preferenceUtilsProvider = new PreferenceUtilsProvider(builder.parentComponent);
        this.errorHandlerProvider = new DataUtilsProvider(builder.parentComponent);
        this.presenterProvider =
                DoubleCheck.provider(
                        ReferralPresenterFactory.create(
                                analyticsTrackerProvider,
                                authApiProvider,
                                preferenceUtilsProvider,
                                errorHandlerProvider));
        this.injectorProvider =
                DoubleCheck.provider(FaceModuleFactory.create(builder.module, presenterProvider));
        // Assigned during construction, so it is in place before any inject call can reach
        // injectView.
        this.component = builder.parentComponent;
    }

    @Override
    public void inject(ReferralCodeController fragment) {
        injectView(fragment);
    }

    /**
     * Order matters on failure: if the parent returns null for analytics or resources,
     * NullPointerException is thrown after the presenter is already set on the controller.
     * Analytics and resources are requested anew from the parent on each injection, while this
     * component shares one presenter across injections.
     */
    private ReferralCodeController injectView(ReferralCodeController instance) {
        MvpControllerMembersInjector.injectPresenter(instance, injectorProvider.get());
        ReferralCodeControllerInjector.setAnalytics(instance, Preconditions.checkNotNull(
                component.getAnalytics(),
                "Cannot return null from a non-@Nullable component method"));
        ReferralCodeControllerInjector.setResourcesProvider(instance, Preconditions.checkNotNull(
                component.getResources(),
                "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Collects the parent and the controller; the FaceModule has no setter and is created in
     * build().
     */
    private static final class Builder implements DocumentComponent.Builder {
        private FaceModule module;

        private AuthComponent parentComponent;

        private ReferralCodeController view;

        @Override
        public Builder authComponent(AuthComponent component) {
            // A null argument fails here with NullPointerException instead of later in build().
            this.parentComponent = Preconditions.checkNotNull(component);
            return this;
        }

        @Override
        public Builder referralCodeController(ReferralCodeController view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public DocumentComponent build() {
            if (module == null) {
                this.module = new FaceModule();
            }
            // Checked in this order, so a builder missing both reports AuthComponent first.
            if (parentComponent == null) {
                throw new IllegalStateException(AuthComponent.class.getCanonicalName() + " must be set");
            }
            if (view == null) {
                throw new IllegalStateException(ReferralCodeController.class.getCanonicalName() + " must be set");
            }
            return new DaggerDocumentComponent(this);
        }
    }

    /**
     * Reads repository() on every get() and turns a null result into NullPointerException with the
     * message below.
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
     * Unlike the direct lookup in injectView, this analytics adapter feeds
     * ReferralPresenterFactory.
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
     * Supplies the ErrorHandler from getUtils() under the same null check.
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
     * PreferenceUtils are read from getPreferenceUtils() each time.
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
