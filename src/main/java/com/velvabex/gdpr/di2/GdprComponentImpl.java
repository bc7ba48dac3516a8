/*
 * Wires the GDPR screen's object graph by hand. The builder collects a ScreenComponent and the
 * fragment, initialize() chains providers from Retrofit to the API service to the presenter, and
 * inject() hands the presenter and preference utilities to the fragment. The API, presenter and
 * contract-typed presenter providers are wrapped in DoubleCheck, so each object is created once
 * per component and then shared. Retrofit, the token provider and preference utilities are fetched
 * from the ScreenComponent on each request.
 */
package com.velvabex.gdpr.di2;

import com.velvabex.attestation.TokenProvider;
import com.velvabex.base.presentation.injection.component.ScreenComponent;
import com.velvabex.base.presentation.controller.base.MvpControllerMembersInjector;
import com.velvabex.gdpr.api.GdprApi;
import com.velvabex.gdpr.contract2.GdprContract;
import com.velvabex.gdpr.presenter.GdprPresenter;
import com.velvabex.gdpr.presenter.GdprPresenter_Factory;
import com.velvabex.gdpr.view.GdprFragment;
import com.velvabex.gdpr.view.GdprFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class GdprComponentImpl implements GdprComponent {
    private ScreenComponent appComponent;
    private Provider<GdprApi> gdprApiProvider;
    private Provider<GdprPresenter> gdprPresenterProvider;
    private Provider<TokenProvider> tokenProviderProvider;
    private Provider<GdprContract.Presenter> viewProvider;
    private Provider<Retrofit> retrofitProvider;

    private static final class Builder implements GdprComponent.Builder {
        private ScreenComponent appComponent;
        private GdprModule gdprModule;
        private GdprFragment view;

        private Builder() {
        }

        @Override // com.velvabex.gdpr.di2.GdprComponent.Builder
        public GdprComponent.Builder appComponent(ScreenComponent screenComponent) {
            return setAppComponent(screenComponent);
        }

        @Override // com.velvabex.gdpr.di2.GdprComponent.Builder
        public GdprComponent.Builder view(GdprFragment view) {
            return setView(view);
        }

        @Override // com.velvabex.gdpr.di2.GdprComponent.Builder
        public GdprComponent build() {
            // The module is optional: if none was supplied, a fresh GdprModule is used. A missing
            // ScreenComponent or fragment fails here rather than later at injection.
            if (this.gdprModule == null) {
                this.gdprModule = new GdprModule();
            }
            if (this.appComponent == null) {
                throw new IllegalStateException(ScreenComponent.class.getCanonicalName() + " must be set");
            }
            if (this.view == null) {
                throw new IllegalStateException(GdprFragment.class.getCanonicalName() + " must be set");
            }
            return new GdprComponentImpl(this);
        }

        /**
         * Rejects null at once through checkNotNull, so build() only has to catch a setter that
         * was never called.
         */
        public Builder setAppComponent(ScreenComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder setView(GdprFragment view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }
    }

    /**
     * Adapts the ScreenComponent's auth manager into the TokenProvider that the presenter factory
     * needs. It asks the component again on every get(), and a null result throws.
     */
    private static class SettingsProvider implements Provider<TokenProvider> {
        private final ScreenComponent screenComponent;

        SettingsProvider(ScreenComponent screenComponent) {
            this.screenComponent = screenComponent;
        }

        @Override // javax.inject.Provider
        public TokenProvider get() {
            return provideDependency();
        }

        public TokenProvider provideDependency() {
            return Preconditions.checkNotNull(this.screenComponent.getAuthManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Reads Retrofit from the ScreenComponent on every get(); only the API provider built on top
     * of it caches.
     */
    private static class RetrofitProvider implements Provider<Retrofit> {
        private final ScreenComponent screenComponent;

        RetrofitProvider(ScreenComponent screenComponent) {
            this.screenComponent = screenComponent;
        }

        @Override // javax.inject.Provider
        public Retrofit get() {
            return provideRetrofit();
        }

        public Retrofit provideRetrofit() {
            return Preconditions.checkNotNull(this.screenComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private GdprComponentImpl(Builder builder) {
        initialize(builder);
    }

    public static GdprComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each provider is built from ones created above it, so Retrofit comes before
     * the API, and the API and token provider come before the presenter. Example: the first
     * viewProvider.get() looks up Retrofit, creates the service, then creates the presenter once;
     * later calls return that same presenter.
     */
    private void initialize(Builder builder) {
        this.retrofitProvider = new RetrofitProvider(builder.appComponent);
        this.gdprApiProvider = DoubleCheck.provider(GdprApiFactory.create(builder.gdprModule, this.retrofitProvider));
        this.tokenProviderProvider = new SettingsProvider(builder.appComponent);
        this.gdprPresenterProvider = DoubleCheck.provider(GdprPresenter_Factory.create(this.gdprApiProvider, this.tokenProviderProvider));
        this.viewProvider = DoubleCheck.provider(GdprViewFactory.create(builder.gdprModule, this.gdprPresenterProvider));
        this.appComponent = builder.appComponent;
    }

    @Override // com.velvabex.gdpr.di2.GdprComponent
    public void inject(GdprFragment gdprFragment) {
        injectGdprFragment(gdprFragment);
    }

    private GdprFragment injectGdprFragment(GdprFragment instance) {
        // The presenter comes from the cached provider, so a second fragment injected by the same
        // component receives the same presenter instance.
        MvpControllerMembersInjector.injectPresenter(instance, this.viewProvider.get());
        // Preference utilities are fetched fresh from the ScreenComponent on each injection and
        // must be non-null.
        GdprFragment_MembersInjector.injectPreferenceUtils(instance, Preconditions.checkNotNull(this.appComponent.getPreferenceUtils(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }
}
