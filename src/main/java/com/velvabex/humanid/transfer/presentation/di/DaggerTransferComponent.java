/*
 * Dagger component for the transfer activity, built from the application-wide AppComponent and the
 * current Activity. App-wide objects are either returned straight from AppComponent or wrapped in
 * small Provider adapters that ask it again on every get. Activity-level objects (the error
 * handler, resources provider, profile API, context and presenters) sit behind DoubleCheck and are
 * created once per component on first use. Its getters serve consumers such as
 * DaggerFragmentComponent, which reads getAnalytics and getNotifier, and inject fills a
 * BaseActivity. initialize wires everything once from the constructor, so the Builder must supply
 * both inputs before build.
 */
package com.velvabex.humanid.transfer.presentation.di;

import android.app.Activity;
import android.content.Context;

import com.velvabex.attestation.TokenProvider;
import com.velvabex.base.App;
import com.velvabex.base.data.ApiClient;
import com.velvabex.base.data.api.BaseApi;
import com.velvabex.base.data.api.DataSource;
import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.domain.db.ProfileDatabase;
import com.velvabex.base.domain.user.TaxTimer;
import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.injection.component.AppComponent;
import com.velvabex.base.presentation.injection.ProfileDatabaseFactory;
import com.velvabex.base.presentation.injection.ProfileDatabaseModule;
import com.velvabex.base.presentation.di.activity.ActivityModule_ProvideContextFactory;
import com.velvabex.base.presentation.di.activity.ActivityModule_ProvideErrorHandlerFactory;
import com.velvabex.base.presentation.presenter.PromoPresenter;
import com.velvabex.base.presentation.presenter.PromoPresenterFactory;
import com.velvabex.base.presentation.resources.ResourcesProvider;
import com.velvabex.base.presentation.resources.ResourcesProviderFactory;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.utils.AppSession;
import com.velvabex.base.presentation.utils.PreferenceUtils;
import com.velvabex.base.presentation.view.BaseActivity;
import com.velvabex.base.presentation.view.BaseActivityMembersInjector;
import com.velvabex.blockchain.BlockchainClient;
import com.velvabex.humanid.transfer.data.api.ProfileApi;
import com.velvabex.humanid.transfer.presenter.CachedProfilesPresenter;
import com.velvabex.humanid.transfer.presenter.CachedProfilesPresenterFactory;
import com.velvabex.humanid.transfer.presenter.FriendListPresenter;
import com.velvabex.humanid.transfer.presenter.FriendListPresenterFactory;
import com.velvabex.humanid.transfer.presenter.NearbyPresenter;
import com.velvabex.humanid.transfer.presenter.NearbyPresenterFactory;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class DaggerTransferComponent implements TransferActivityComponent {
    private Provider<DataSource> dataStoreProvider;
    private Provider<PreferenceUtils> navigatorProvider;
    private Provider<BaseApi> remoteProvider;
    private Provider<UserRepository> domainProvider;
    private Provider<PromoPresenter> presenterProvider;
    private Provider<Activity> activityProvider;
    private Provider<ErrorHandler> utilsProvider;
    /**
     * Kept for the pass-through getters and injectView, which call it on every request.
     */
    private AppComponent appComponent;
    private Provider<ResourcesProvider> viewStateProvider;
    private Provider<Retrofit> retrofitProvider;
    private Provider<ProfileApi> profileRepositoryProvider;
    private Provider<NearbyPresenter> transferUseCaseProvider;
    private Provider<Context> contextProvider;
    private Provider<ProfileDatabase> profileDatabaseProvider;
    /**
     * Held so getProfileDatabase can call the module directly on each request.
     */
    private ProfileDatabaseModule databaseModule;
    private Provider<CachedProfilesPresenter> transferRepositoryProvider;
    private Provider<FriendListPresenter> transferInteractorProvider;

    private DaggerTransferComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * Each builder yields an independent component with its own memoized objects.
     */
    public static TransferActivityComponent.Builder builder() {
        return new Builder();
    }

    private void initialize(final DaggerTransferComponent.Builder builder) {
        // These four adapters become the arguments of PromoPresenterFactory, in the order data
        // source, preferences, API, user repository.
        this.dataStoreProvider = new DaggerTransferComponent.DatabaseProvider(builder.appComponent);
        this.navigatorProvider = new DaggerTransferComponent.NavigatorProvider(builder.appComponent);
        this.remoteProvider = new DaggerTransferComponent.DataStoreProvider(builder.appComponent);
        this.domainProvider = new DaggerTransferComponent.DomainProvider(builder.appComponent);
        this.presenterProvider = DoubleCheck.provider(PromoPresenterFactory.create(this.dataStoreProvider, this.navigatorProvider, this.remoteProvider, this.domainProvider));
        // InstanceFactory returns the same Activity on every get; the error handler, resources
        // provider and context below all derive from it.
        this.activityProvider = InstanceFactory.create(builder.activity);
        this.utilsProvider = DoubleCheck.provider(ActivityModule_ProvideErrorHandlerFactory.create(builder.transferModule, this.activityProvider));
        this.appComponent = builder.appComponent;
        // Resources come from the activity itself, one instance per component.
        this.viewStateProvider = DoubleCheck.provider(ResourcesProviderFactory.create(this.activityProvider));
        this.retrofitProvider = new DaggerTransferComponent.RetrofitProvider(builder.appComponent);
        // One memoized ProfileApi, built from the app Retrofit through TransferModule, is shared
        // by the NearbyPresenter and FriendListPresenter providers. Those two providers also share
        // the same ErrorHandler.
        this.profileRepositoryProvider = DoubleCheck.provider(TransferApiFactory.create(builder.transferModule, this.retrofitProvider));
        this.transferUseCaseProvider = DoubleCheck.provider(NearbyPresenterFactory.create(this.profileRepositoryProvider, this.utilsProvider));
        // The context is derived from the activity through TransferModule and memoized, so the
        // database factory always receives the same Context.
        this.contextProvider = DoubleCheck.provider(ActivityModule_ProvideContextFactory.create(builder.transferModule, this.activityProvider));
        this.databaseModule = builder.profileDatabaseModule;
        // Unlike its neighbours, this provider is not wrapped in DoubleCheck, so each get goes
        // back to the factory. The memoized CachedProfilesPresenter below asks it only when that
        // presenter is first created.
        this.profileDatabaseProvider = ProfileDatabaseFactory.create(builder.profileDatabaseModule, this.contextProvider);
        this.transferRepositoryProvider = DoubleCheck.provider(CachedProfilesPresenterFactory.create(this.profileDatabaseProvider));
        this.transferInteractorProvider = DoubleCheck.provider(FriendListPresenterFactory.create(this.profileRepositoryProvider, this.utilsProvider));
    }

    @Override
    public void inject(BaseActivity view) {
        injectView(view);
    }

    /**
     * This getter and every other getter that calls appComponent delegates on each call without
     * caching, and turns a null result into NullPointerException with the message given.
     */
    @Override
    public BaseApi getApi() {
        return Preconditions.checkNotNull(appComponent.getApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public AnalyticsTracker getAnalytics() {
        return Preconditions.checkNotNull(appComponent.getAnalytics(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Returns the memoized ResourcesProvider, the same object DaggerFragmentComponent sets on
     * TransferCompleteScreen.
     */
    @Override
    public ResourcesProvider getNotifier() {
        return viewStateProvider.get();
    }

    @Override
    public UserRepository getUserRepository() {
        return Preconditions.checkNotNull(appComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * The same ErrorHandler instance that injectView gives the activity and that the nearby and
     * friend list presenters were built with.
     */
    @Override
    public ErrorHandler getUtils() {
        return utilsProvider.get();
    }

    @Override
    public PreferenceUtils getPreferenceUtils() {
        return Preconditions.checkNotNull(appComponent.getPreferenceUtils(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Backed by AppComponent.getSessionRepository and returned as a TaxTimer.
     */
    @Override
    public TaxTimer getAccountRepository() {
        return Preconditions.checkNotNull(appComponent.getSessionRepository(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public BlockchainClient getManager() {
        return Preconditions.checkNotNull(appComponent.getManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ApiClient getDataStore() {
        return Preconditions.checkNotNull(appComponent.getDataStore(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Retrofit getRetrofit() {
        return Preconditions.checkNotNull(appComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public TokenProvider getAuthManager() {
        return Preconditions.checkNotNull(appComponent.getAuthManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public AppSession getRouter() {
        return Preconditions.checkNotNull(appComponent.getRouter(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public App getApp() {
        return Preconditions.checkNotNull(appComponent.getApp(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Memoized: repeated calls return the NearbyPresenter created on the first call.
     */
    @Override
    public NearbyPresenter getTransferRepository() {
        return transferUseCaseProvider.get();
    }

    @Override
    public ProfileApi getTransferDataSource() {
        return profileRepositoryProvider.get();
    }

    /**
     * Calls the module directly on every request, passing the memoized Context, so no instance is
     * kept here; a null result throws NullPointerException.
     */
    @Override
    public ProfileDatabase getProfileDatabase() {
        return Preconditions.checkNotNull(databaseModule.provideProfileDatabase(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CachedProfilesPresenter getTransferLocalRepository() {
        return transferRepositoryProvider.get();
    }

    @Override
    public FriendListPresenter getTransferUseCase() {
        return transferInteractorProvider.get();
    }

    /**
     * The presenter and error handler are memoized, so every activity injected by this component
     * receives the same instances. The gdpr repository is fetched from AppComponent on each call.
     */
    private BaseActivity injectView(BaseActivity view) {
        BaseActivityMembersInjector.setPresenter(view, this.presenterProvider.get());
        BaseActivityMembersInjector.setErrorHandler(view, this.utilsProvider.get());
        BaseActivityMembersInjector.setGdprRepository(view, Preconditions.checkNotNull(this.appComponent.getAccountRepository(), "Cannot return null from a non-@Nullable component method"));
        return view;
    }

    /**
     * Exposes AppComponent.getMiscApi as a DataSource. Like the four adapters after it, it keeps
     * no instance, asks AppComponent on every get, and fails with NullPointerException on null.
     */
    private static class DatabaseProvider implements Provider<DataSource> {
        private final AppComponent appComponent;

        @Override
        public DataSource get() {
            return provideDatabase();
        }

        DatabaseProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        public DataSource provideDatabase() {
            return Preconditions.checkNotNull(appComponent.getMiscApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class NavigatorProvider implements Provider<PreferenceUtils> {
        private final AppComponent appComponent;

        @Override
        public PreferenceUtils get() {
            return provideNavigator();
        }

        NavigatorProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        public PreferenceUtils provideNavigator() {
            return Preconditions.checkNotNull(appComponent.getPreferenceUtils(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies BaseApi from AppComponent.getApi, the third argument given to
     * PromoPresenterFactory.
     */
    private static class DataStoreProvider implements Provider<BaseApi> {
        private final AppComponent appComponent;

        @Override
        public BaseApi get() {
            return provideDataStore();
        }

        DataStoreProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        public BaseApi provideDataStore() {
            return Preconditions.checkNotNull(appComponent.getApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class DomainProvider implements Provider<UserRepository> {
        private final AppComponent appComponent;

        @Override
        public UserRepository get() {
            return provideDomain();
        }

        DomainProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        public UserRepository provideDomain() {
            return Preconditions.checkNotNull(appComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Used only by the TransferModule factory that builds the ProfileApi.
     */
    private static class RetrofitProvider implements Provider<Retrofit>  {
        private final AppComponent appComponent;

        @Override
        public Retrofit get() {
            return provideRetrofit();
        }

        RetrofitProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        public Retrofit provideRetrofit() {
            return Preconditions.checkNotNull(appComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Collects the two required inputs; callers reach it only through the
     * TransferActivityComponent.Builder interface returned by builder().
     */
    private static final class Builder implements TransferActivityComponent.Builder {
        private TransferModule transferModule;
        private ProfileDatabaseModule profileDatabaseModule;
        private AppComponent appComponent;
        private Activity activity;

        @Override
        public TransferActivityComponent build() {
            // Both modules are created here when unset.
            if (this.transferModule == null) {
                this.transferModule = new TransferModule();
            }

            if (this.profileDatabaseModule == null) {
                this.profileDatabaseModule = new ProfileDatabaseModule();
            }

            // The AppComponent check runs first, so with both inputs missing the error names
            // AppComponent.
            if (this.appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            } else if (this.activity == null) {
                throw new IllegalStateException(Activity.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerTransferComponent(this);
            }
        }

        @Override
        public TransferActivityComponent.Builder appComponent(AppComponent appComponent) {
            return this.setAppComponent(appComponent);
        }

        @Override
        public TransferActivityComponent.Builder activity(Activity activity) {
            return this.setActivity(activity);
        }

        /**
         * Null is rejected here with NullPointerException, so build's IllegalStateException only
         * covers a setter that was never called.
         */
        public DaggerTransferComponent.Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public DaggerTransferComponent.Builder setActivity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }
    }
}
