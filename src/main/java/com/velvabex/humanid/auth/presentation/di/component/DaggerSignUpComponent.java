/*
 * Builds the graph for the sign-up screen from an AuthComponent. Six adapters forward the
 * analytics tracker, AuthApi, preference utils, user repository, error handler and blockchain
 * client into a VerifyCodePresenter cached once per component. SignInModule exposes that presenter
 * as a CodeEntryContract.CodeEntryPresenter, which is also cached. inject sets that presenter plus
 * the analytics tracker and resources provider, which are read fresh from the AuthComponent at
 * each call.
 */
package com.velvabex.humanid.auth.presentation.di.component;

import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.controller.base.MvpControllerMembersInjector;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.utils.PreferenceUtils;
import com.velvabex.blockchain.BlockchainClient;
import com.velvabex.humanid.auth.data.api.AuthApi;
import com.velvabex.humanid.auth.presentation.contract.CodeEntryContract;
import com.velvabex.humanid.auth.presentation.country.VerifyCodePresenter;
import com.velvabex.humanid.auth.presentation.country.VerifyCodePresenterFactory;
import com.velvabex.humanid.auth.presentation.entercode.SignUpFragment;
import com.velvabex.humanid.auth.presentation.entercode.SignUpFragmentInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSignUpComponent implements SignInComponent {
    /**
     * Set at the end of initialize. injectFragment reads analytics and resources through it.
     */
    private AuthComponent component;

    /**
     * Cached. signUpProvider wraps it, so the presenter set on the fragment is this same object.
     */
    private Provider<VerifyCodePresenter> presenterProvider;

    private Provider<AuthApi> repositoryProvider;

    private Provider<AnalyticsTracker> viewProvider;

    private Provider<PreferenceUtils> navigatorProvider;

    private Provider<UserRepository> interactorProvider;

    private Provider<ErrorHandler> utilsProvider;

    private Provider<BlockchainClient> configProvider;

    private Provider<CodeEntryContract.CodeEntryPresenter> signUpProvider;

    private DaggerSignUpComponent(Builder builder) {
        initialize(builder);
    }

    public static SignInComponent.Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // All six adapters must exist before presenterProvider is built, because the factory takes
        // them as arguments.
        this.viewProvider =
                new ViewProvider(builder.component);

        // Resolves to AuthComponent.repository, which DaggerAuthComponent caches. So every sign-up
        // component built on one auth component sees one AuthApi.
        this.repositoryProvider =
                new RepositoryProvider(builder.component);

        this.navigatorProvider =
                new NavigatorProvider(builder.component);

        this.interactorProvider =
                new InteractorProvider(builder.component);

        this.utilsProvider =
                new UtilsProvider(builder.component);

        this.configProvider =
                new ConfigProvider(builder.component);

        // Arguments are passed by position: tracker, API, preferences, user repository, error
        // handler, blockchain client.
        this.presenterProvider =
                DoubleCheck.provider(VerifyCodePresenterFactory.create(
                        viewProvider,
                        repositoryProvider,
                        navigatorProvider,
                        interactorProvider,
                        utilsProvider,
                        configProvider));

        // Adds a second cache over the module's contract-typed result.
        this.signUpProvider =
                DoubleCheck.provider(SignInModuleFactory.create(builder.module, presenterProvider));

         this.component = builder.component;

    }

    @Override
    public void inject(SignUpFragment fragment) {
        injectFragment(fragment);
    }

    /**
     * Sets the presenter first, then analytics and resources. The last two are fetched from the
     * AuthComponent at each call and must not be null.
     */
    private SignUpFragment injectFragment(SignUpFragment instance) {
        MvpControllerMembersInjector.injectPresenter(instance, signUpProvider.get());
        SignUpFragmentInjector.injectAnalyticsTracker(instance,
                Preconditions.checkNotNull(this.component.getAnalytics(),
                        "Cannot return null from a non-@Nullable component method"));
        SignUpFragmentInjector.injectResourcesProvider(instance,
                Preconditions.checkNotNull(this.component.getNotifier(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private static final class Builder implements SignInComponent.Builder {

        /**
         * Defaults to a new SignInModule in build, since no setter exists.
         */
        private SignInModule module;

        private AuthComponent component;

        private SignUpFragment fragment;

        public Builder() {
        }

        @Override
        public SignInComponent.Builder authComponent(AuthComponent component) {
            return setComponent(component);
        }

        @Override
        public SignInComponent.Builder view(SignUpFragment fragment) {
            return setFragment(fragment);
        }

        public SignInComponent build() {

            // A missing AuthComponent or fragment throws IllegalStateException with the type name.
            // Only the module is optional.
            if (module == null) {
                this.module = new SignInModule();
            }
            if (component == null) {
                throw new IllegalStateException(AuthComponent.class.getCanonicalName() + " must be set");
            }
            if (fragment == null) {
                throw new IllegalStateException(SignUpFragment.class.getCanonicalName() + " must be set");
            }
            return new DaggerSignUpComponent(this);
        }

        public Builder setComponent(AuthComponent component) {
            this.component = Preconditions.checkNotNull(component);
            return this;
        }

        /**
         * checkNotNull makes a null fragment fail here instead of in build.
         */
        public Builder setFragment(SignUpFragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }
    }

    /**
     * Each adapter below forwards one AuthComponent getter per get and throws NullPointerException
     * on a null result.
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

    /**
     * Goes through repository, so it returns the auth component's cached AuthApi.
     */
    private static class RepositoryProvider implements Provider<AuthApi> {
        private final AuthComponent component;

        RepositoryProvider(AuthComponent component) {
            this.component = component;
        }

        @Override
        public AuthApi get() {
            return provideRepository();
        }


        public AuthApi provideRepository() {
            return Preconditions.checkNotNull(component.repository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class InteractorProvider implements Provider<UserRepository> {
        private final AuthComponent component;

        InteractorProvider(AuthComponent component) {
            this.component = component;
        }

        @Override
        public UserRepository get() {
            return provideInteractor();
        }


        public UserRepository provideInteractor() {
            return Preconditions.checkNotNull(component.getUserRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class NavigatorProvider implements Provider<PreferenceUtils> {
        private final AuthComponent component;

        NavigatorProvider(AuthComponent component) {
            this.component = component;
        }

        @Override
        public PreferenceUtils get() {
            return provideNavigator();
        }


        public PreferenceUtils provideNavigator() {
            return Preconditions.checkNotNull(component.getPreferenceUtils(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Forwards getManager, which DaggerAuthComponent reads from the app graph.
     */
    private static class ConfigProvider implements Provider<BlockchainClient> {
        private final AuthComponent component;

        ConfigProvider(AuthComponent component) {
            this.component = component;
        }

        @Override
        public BlockchainClient get() {
            return provideConfig();
        }


        public BlockchainClient provideConfig() {
            return Preconditions.checkNotNull(component.getManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Forwards getUtils, which is the error handler the auth component caches.
     */
    private static class UtilsProvider implements Provider<ErrorHandler> {
        private final AuthComponent component;

        UtilsProvider(AuthComponent component) {
            this.component = component;
        }

        @Override
        public ErrorHandler get() {
            return provideUtils();
        }


        public ErrorHandler provideUtils() {
            return Preconditions.checkNotNull(component.getUtils(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
