/*
 * Builds and injects a SignInController. Getters of an AuthComponent become Provider objects, and
 * BlockchainModule factories chain them into a NimKeyManager. That manager, with the user
 * repository and analytics tracker, feeds a BackupKeyPresenter, and AuthViewFactory gets that
 * presenter with a DocumentModule to produce the PhotoPresenter the controller receives. Builder
 * collects modules and dependencies, build() validates them, and initialize() wires every provider
 * once in dependency order. Both presenter providers are memoized per component instance, so
 * repeated inject calls share one presenter.
 */
package com.velvabex.humanid.auth.presentation.di.component;

import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.controller.base.MvpControllerMembersInjector;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.bckeys.BlockchainApiFactory;
import com.velvabex.bckeys.BlockchainModule;
import com.velvabex.bckeys.KeyManagerFactory;
import com.velvabex.bckeys.NimKeyManager;
import com.velvabex.bckeys.api.BcKeysApi;
import com.velvabex.blockchain.BlockchainClient;
import com.velvabex.humanid.auth.presentation.contract.PhotoContract;
import com.velvabex.humanid.auth.presentation.country.BackupKeyPresenter;
import com.velvabex.humanid.auth.presentation.country.BackupKeyPresenterFactory;
import com.velvabex.humanid.auth.presentation.entercode.SignInController;
import com.velvabex.humanid.auth.presentation.entercode.SignInControllerMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Unchecked is suppressed because the nested providers implement raw Provider yet are stored in
 * parameterized fields.
 */
@SuppressWarnings("unchecked")
public final class DaggerAuthComponent2 implements ProfileComponent2 {

    /**
     * Direct AuthComponent wrappers (this one and those for analytics, client, Retrofit and error
     * handler) call the component getter on every get() without caching.
     */
    private Provider<UserRepository> useCaseProvider;

    private Provider<AnalyticsTracker> navigatorProvider;

    private Provider<BlockchainClient> contextProvider;

    private Provider<Retrofit> retrofitProvider;

    private Provider<BcKeysApi> keysProvider;

    private Provider<ErrorHandler> utilsProvider;

    private Provider<NimKeyManager> keyManagerProvider;

    /**
     * Memoized through DoubleCheck in initialize(), so one BackupKeyPresenter exists per
     * component.
     */
    private Provider<BackupKeyPresenter> presenterProvider;

    private Provider<PhotoContract.PhotoPresenter> viewPresenterProvider;

    /**
     * Kept after initialize() because injection reads the notifier from it directly instead of
     * through a provider.
     */
    private AuthComponent dependencies;

    private DaggerAuthComponent2(Builder builder) {
        initialize(builder);
    }

    public static ProfileComponent2.Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each provider is built only after the providers it is passed to exist.
     * Retrofit precedes the keys API, and the client, keys API and error handler precede the key
     * manager; reordering would pass still-null fields into the factories.
     */
    private void initialize(final Builder builder) {
        this.useCaseProvider = new UseCaseProvider(builder.dependencies);
        this.navigatorProvider = new NavigatorProvider(builder.dependencies);
        this.contextProvider = new ContextProvider(builder.dependencies);
        this.retrofitProvider = new RetrofitProvider(builder.dependencies);
        // Uses builder.keysModule, which build() has already defaulted, so it is not null here.
        this.keysProvider = BlockchainApiFactory.create(builder.keysModule, retrofitProvider);
        this.utilsProvider = new UtilsProvider(builder.dependencies);
        this.keyManagerProvider = KeyManagerFactory.create(builder.keysModule, contextProvider, keysProvider, utilsProvider);
        this.presenterProvider = DoubleCheck.provider(BackupKeyPresenterFactory.create(useCaseProvider, navigatorProvider, keyManagerProvider));
        // The view presenter is memoized as well; AuthViewFactory receives the DocumentModule and
        // the memoized presenter provider.
        this.viewPresenterProvider = DoubleCheck.provider(AuthViewFactory.create(builder.navigatorModule, presenterProvider));
        this.dependencies = builder.dependencies;
    }

    @Override
    public void inject(SignInController controller) {
        injectSignInController(controller);
    }

    /**
     * Sets the presenter first, then the resources provider from getNotifier(). A null notifier
     * throws NullPointerException after the presenter is already injected, leaving the controller
     * partly filled.
     */
    private SignInController injectSignInController(SignInController instance) {
        MvpControllerMembersInjector.injectPresenter(instance, viewPresenterProvider.get());
        SignInControllerMembersInjector.injectResourcesProvider(instance, Preconditions.checkNotNull(dependencies.getNotifier(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Collects the keys module, the DocumentModule, and the required AuthComponent and controller;
     * the interface methods delegate to the with* setters.
     */
    private static final class Builder implements ProfileComponent2.Builder {
        private BlockchainModule keysModule;
        private DocumentModule navigatorModule;
        private AuthComponent dependencies;
        private SignInController view;

        private Builder() { }

        @Override
        public ProfileComponent2.Builder authComponent(AuthComponent appCommonProvider) {
            return withDependencies(appCommonProvider);
        }

        @Override
        public ProfileComponent2.Builder view(SignInController signUpController) {
            return withView(signUpController);
        }

        /**
         * Missing modules are created with their no-argument constructors, while a missing
         * AuthComponent or controller fails with IllegalStateException naming the class.
         */
        @Override
        public ProfileComponent2 build() {
            if (keysModule == null) {
                this.keysModule = new BlockchainModule();
            }
            if (navigatorModule == null) {
                this.navigatorModule = new DocumentModule();
            }
            if (dependencies == null) {
                throw new IllegalStateException(AuthComponent.class.getCanonicalName() + " must be set");
            }
            if (view == null) {
                throw new IllegalStateException(SignInController.class.getCanonicalName() + " must be set");
            }
            return new DaggerAuthComponent2(this);
        }

        /**
         * Rejects null immediately with NullPointerException, so the missing check in build() only
         * fires when this was never called.
         */
        public Builder withDependencies(final AuthComponent appCommonProvider) {
            this.dependencies = Preconditions.checkNotNull(appCommonProvider);
            return this;
        }

        public Builder withView(final SignInController signUpController) {
            this.view = Preconditions.checkNotNull(signUpController);
            return this;
        }
    }

    /**
     * All five providers below share this shape: get() forwards to provide(), which calls one
     * AuthComponent getter and turns a null result into NullPointerException.
     */
    private static class NavigatorProvider implements Provider {
        private final AuthComponent component;

        NavigatorProvider(final AuthComponent component) {
            this.component = component;
        }

        @Override
        public AnalyticsTracker get() {
            return provide();
        }

        public AnalyticsTracker provide() {
            return Preconditions.checkNotNull(component.getAnalytics(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ContextProvider implements Provider {
        private final AuthComponent component;

        ContextProvider(final AuthComponent component) {
            this.component = component;
        }

        @Override
        public BlockchainClient get() {
            return provide();
        }

        public BlockchainClient provide() {
            return Preconditions.checkNotNull(component.getManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class RetrofitProvider implements Provider {
        private final AuthComponent component;

        RetrofitProvider(final AuthComponent component) {
            this.component = component;
        }

        @Override
        public Retrofit get() {
            return provide();
        }

        public Retrofit provide() {
            return Preconditions.checkNotNull(component.getRetrofit(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class UtilsProvider implements Provider {
        private final AuthComponent component;

        UtilsProvider(final AuthComponent component) {
            this.component = component;
        }

        @Override
        public ErrorHandler get() {
            return provide();
        }

        public ErrorHandler provide() {
            return Preconditions.checkNotNull(component.getUtils(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class UseCaseProvider implements Provider {
        private final AuthComponent component;

        UseCaseProvider(final AuthComponent component) {
            this.component = component;
        }

        @Override
        public UserRepository get() {
            return provide();
        }

        public UserRepository provide() {
            return Preconditions.checkNotNull(component.getUserRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

}
