/*
 * Builds the graph for the country list screen from an AuthComponent. The analytics tracker is
 * read from the AuthComponent and feeds a CountryPresenter that is cached once. ScreenModule then
 * exposes that presenter as a CountryContract.CountryPresenter, which is also cached. inject hands
 * that cached object to the screen's presenter field, so repeated injections through one component
 * share one presenter.
 */
package com.velvabex.humanid.auth.presentation.di.component;

import com.velvabex.base.presentation.controller.base.MvpControllerMembersInjector;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.humanid.auth.presentation.country.CountryPresenter;
import com.velvabex.humanid.auth.presentation.country.CountryPresenterFactory;
import com.velvabex.humanid.auth.presentation.entercode.CountryListScreen;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerScreenComponent implements ScreenComponent {
    /**
     * Cached concrete presenter. screenProvider wraps it, so both yield the same object.
     */
    private Provider<CountryPresenter> presenterProvider;

    private Provider<AnalyticsTracker> viewProvider;

    /**
     * Contract-typed form of presenterProvider's object. This is what gets set on the screen.
     */
    private Provider<com.velvabex.humanid.auth.presentation.contract.CountryContract.CountryPresenter> screenProvider;

    private DaggerScreenComponent(Builder builder) {
        initialize(builder);
    }

    public static ScreenComponent.Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // Must be set before presenterProvider, which takes it as an argument.
        this.viewProvider =
                new ViewProvider(builder.component);

        this.presenterProvider =
                DoubleCheck.provider(CountryPresenterFactory.create(viewProvider));

        this.screenProvider =
                DoubleCheck.provider(ScreenViewFactory.create(builder.screenModule, presenterProvider));

    }

    @Override
    public void inject(CountryListScreen fragment) {
        injectFragment(fragment);
    }

    /**
     * Only the presenter field is injected, using the cached contract presenter.
     */
    private CountryListScreen injectFragment(CountryListScreen instance) {
        MvpControllerMembersInjector.injectPresenter(instance, screenProvider.get());
        return instance;
    }

    private static final class Builder implements ScreenComponent.Builder {

        /**
         * Created with no arguments in build when left null. There is no setter for it.
         */
        private ScreenModule screenModule;

        private AuthComponent component;

        private CountryListScreen fragment;

        public Builder() {

        }

        @Override
        public ScreenComponent.Builder authComponent(AuthComponent component) {
            return setComponent(component);
        }

        @Override
        public ScreenComponent.Builder view(CountryListScreen fragment) {
            return setFragment(fragment);
        }

        public ScreenComponent build() {

            if (screenModule == null) {
                this.screenModule = new ScreenModule();
            }
            // Both the AuthComponent and the screen must be set. Either one missing gives
            // IllegalStateException naming the type.
            if (component == null) {
                throw new IllegalStateException(AuthComponent.class.getCanonicalName() + " must be set");
            }
            if (fragment == null) {
                throw new IllegalStateException(CountryListScreen.class.getCanonicalName() + " must be set");
            }
            return new DaggerScreenComponent(this);
        }

        public Builder setComponent(AuthComponent component) {
            this.component = Preconditions.checkNotNull(component);
            return this;
        }

        public Builder setFragment(CountryListScreen fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }
    }

    /**
     * Reads getAnalytics from the AuthComponent at each get and throws NullPointerException on
     * null.
     */
    private static class ViewProvider implements Provider<AnalyticsTracker> {
        private final AuthComponent component;

        ViewProvider(AuthComponent component) {
            this.component = component;
        }

        @Override
        public AnalyticsTracker get() {
            return provideView();
        }


        public AnalyticsTracker provideView() {
            return Preconditions.checkNotNull(component.getAnalytics(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
