/*
 * Wires the object graph that gives a BlockchainFragment its presenter. The app-level
 * ScreenComponent supplies a UserRepository, BlockchainClient, Retrofit and ErrorHandler through
 * small adapter providers. BlockchainModule builds a BcKeysApi from Retrofit, and a NimKeyManager
 * from the client, that API and the error handler. A BlockchainPresenter built from the repository
 * and the key manager is cached per component, GdprModule casts it to GdprPresenter, and inject
 * hands that presenter to the fragment. The builder must receive the ScreenComponent and the
 * fragment before build.
 */
package com.velvabex.gdpr.di;

import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.injection.component.ScreenComponent;
import com.velvabex.base.presentation.controller.base.MvpControllerMembersInjector;
import com.velvabex.bckeys.BlockchainApiFactory;
import com.velvabex.bckeys.BlockchainModule;
import com.velvabex.bckeys.KeyManagerFactory;
import com.velvabex.bckeys.NimKeyManager;
import com.velvabex.bckeys.api.BcKeysApi;
import com.velvabex.blockchain.BlockchainClient;
import com.velvabex.gdpr.contract.GdprContract;
import com.velvabex.blockchain.presenter.BlockchainPresenter;
import com.velvabex.blockchain.presenter.BlockchainPresenterFactory;
import com.velvabex.blockchain.view.BlockchainFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerGdprComponent implements GdprComponent {
    private Provider<UserRepository> domainProvider;

    private Provider<BlockchainClient> clientProvider;

    private Provider<Retrofit> retrofitProvider;

    private Provider<BcKeysApi> bcKeysProvider;

    private Provider<ErrorHandler> utilsProvider;

    private Provider<NimKeyManager> bcKeysFactoryProvider;

    private Provider<BlockchainPresenter> presenterProvider;

    private Provider<GdprContract.GdprPresenter> viewPresenterProvider;

    private DaggerGdprComponent(GdprComponentBuilder builder) {
        initialize(builder);
    }

    public static GdprComponent.Builder builder() {
        return new GdprComponentBuilder();
    }

    /**
     * Assignment order matters: each create call receives provider fields assigned above it, and
     * moving a line earlier would pass a field that is still null.
     */
    private void initialize(final GdprComponentBuilder builder) {
        this.domainProvider = new com.velvabex.gdpr.di.DaggerGdprComponent.DomainProvider(builder.appDependencies);
        this.clientProvider = new com.velvabex.gdpr.di.DaggerGdprComponent.ClientProvider(builder.appDependencies);
        this.retrofitProvider = new com.velvabex.gdpr.di.DaggerGdprComponent.RetrofitProvider(builder.appDependencies);
        this.bcKeysProvider = BlockchainApiFactory.create(builder.bcKeysModule, retrofitProvider);
        this.utilsProvider = new com.velvabex.gdpr.di.DaggerGdprComponent.DataUtilsProvider(builder.appDependencies);
        this.bcKeysFactoryProvider = KeyManagerFactory.create(builder.bcKeysModule, clientProvider, bcKeysProvider, utilsProvider);
        // DoubleCheck runs the factory on the first get only and returns that same instance
        // afterwards, locking against concurrent first calls, so one BlockchainPresenter exists
        // per component.
        this.presenterProvider = DoubleCheck.provider(BlockchainPresenterFactory.create(domainProvider, bcKeysFactoryProvider));
        // Also cached, and since GdprModule only casts, this yields the same object as
        // presenterProvider.
        this.viewPresenterProvider = DoubleCheck.provider(GdprPresenterFactory.create(builder.gdprModule, presenterProvider));
    }

    @Override
    public void inject(BlockchainFragment view) {
        injectView(view);
    }

    /**
     * Passes the cached GdprPresenter to MvpControllerMembersInjector, so repeated inject calls on
     * this component reuse the same presenter.
     */
    private BlockchainFragment injectView(BlockchainFragment instance) {
        MvpControllerMembersInjector.injectPresenter(instance, viewPresenterProvider.get());
        return instance;
    }

    private static final class GdprComponentBuilder implements GdprComponent.Builder {
        private BlockchainModule bcKeysModule;

        private GdprModule gdprModule;

        private ScreenComponent appDependencies;

        private BlockchainFragment view;

        @Override
        public GdprComponent.Builder setAppComponent(ScreenComponent appComponent) {
            return setAppDependencies(appComponent);
        }

        @Override
        public GdprComponent.Builder setView(BlockchainFragment view) {
            return setView2(view);
        }

        @Override
        public GdprComponent build() {
            // This builder has no setter for either module, so build always creates both with
            // their no-argument constructors.
            if (bcKeysModule == null) {
                this.bcKeysModule = new BlockchainModule();
            }
            if (gdprModule == null) {
                this.gdprModule = new GdprModule();
            }
            // Missing required inputs fail here with an IllegalStateException naming the type, not
            // later during injection.
            if (appDependencies == null) {
                throw new IllegalStateException(ScreenComponent.class.getCanonicalName() + " must be set");
            }
            if (view == null) {
                throw new IllegalStateException(BlockchainFragment.class.getCanonicalName() + " must be set");
            }
            return new DaggerGdprComponent(this);
        }

        public GdprComponentBuilder setAppDependencies(ScreenComponent appDependencies) {
            // A null argument throws NullPointerException at once.
            this.appDependencies = Preconditions.checkNotNull(appDependencies);
            return this;
        }

        public GdprComponentBuilder setView2(BlockchainFragment view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }
    }

    /**
     * Adapts ScreenComponent.getManager to a Provider and calls it on every get without caching.
     */
    private static class ClientProvider implements Provider<BlockchainClient> {
        private final ScreenComponent appComponent;

        ClientProvider(ScreenComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public BlockchainClient get() {
            return provideClient();
        }

        public BlockchainClient provideClient() {
            // checkNotNull throws NullPointerException with this message if the app component
            // returns null.
            return Preconditions.checkNotNull(appComponent.getManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same pattern for getUtils, supplying the ErrorHandler that KeyManagerFactory consumes.
     */
    private static class DataUtilsProvider implements Provider<ErrorHandler> {
        private final ScreenComponent appComponent;

        DataUtilsProvider(ScreenComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ErrorHandler get() {
            return provideDataUtils();
        }

        public ErrorHandler provideDataUtils() {
            return Preconditions.checkNotNull(appComponent.getUtils(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same pattern for getRetrofit, which BlockchainApiFactory consumes.
     */
    private static class RetrofitProvider implements Provider<Retrofit> {
        private final ScreenComponent appComponent;

        RetrofitProvider(ScreenComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Retrofit get() {
            return provideRetrofit();
        }

        public Retrofit provideRetrofit() {
            return Preconditions.checkNotNull(appComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same pattern for getUserRepository, which BlockchainPresenterFactory consumes.
     */
    private static class DomainProvider implements Provider<UserRepository> {
        private final ScreenComponent appComponent;

        DomainProvider(ScreenComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public UserRepository get() {
            return provideDomain();
        }

        public UserRepository provideDomain() {
            return Preconditions.checkNotNull(appComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
