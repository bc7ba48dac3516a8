/*
 * Builds and injects the presenters for three transfer screens from a single
 * TransferActivityComponent. initialize wires a graph of providers: small adapter classes fetch
 * each external dependency from the activity component on every get() and reject null. The
 * transfer presenters built here and the TransactionService are wrapped in DoubleCheck, so each
 * exists once per TransferComponentImpl. The inject methods then set the matching contract
 * presenter plus analytics or a notifier on the screen. Obtain an instance only through builder(),
 * set activityComponent, then call build.
 */
package com.velvabex.humanid.transfer.presentation.di;

import com.velvabex.base.crypto.TransactionService;
import com.velvabex.base.crypto.TransactionServiceFactory;
import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.domain.db.ProfileDatabase;
import com.velvabex.base.domain.user.TaxTimer;
import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.controller.base.MvpControllerMembersInjector;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.utils.PreferenceUtils;
import com.velvabex.humanid.transfer.data.api.ProfileApi;
import com.velvabex.humanid.transfer.presenter.CachedProfilesPresenter;
import com.velvabex.humanid.transfer.presenter.FriendListPresenter;
import com.velvabex.humanid.transfer.presenter.NearbyPresenter;
import com.velvabex.humanid.transfer.presenter.ProfileSearchSource;
import com.velvabex.humanid.transfer.presenter.ProfileSearchSourceFactory;
import com.velvabex.humanid.transfer.presentation.contract.NearbyContract;
import com.velvabex.humanid.transfer.presentation.contract.ProfileContract;
import com.velvabex.humanid.transfer.presentation.contract.SearchContract;
import com.velvabex.humanid.transfer.presentation.amount.NearbyProfilesPresenter;
import com.velvabex.humanid.transfer.presentation.amount.NearbyProfilesPresenterFactory;
import com.velvabex.humanid.transfer.presentation.amount.SendNimsPresenter;
import com.velvabex.humanid.transfer.presentation.amount.SendNimsPresenterFactory;
import com.velvabex.humanid.transfer.presentation.amount.TransferListPresenter;
import com.velvabex.humanid.transfer.presentation.amount.TransferListPresenterFactory;
import com.velvabex.humanid.transfer.presentation.view.ProfilesListScreen;
import com.velvabex.humanid.transfer.presentation.view.BoardScreenMembersInjector;
import com.velvabex.humanid.transfer.presentation.view.TransferAmountController;
import com.velvabex.humanid.transfer.presentation.view.TransferAmountControllerMembersInjector;
import com.velvabex.humanid.transfer.presentation.view.TransferScreen;
import com.velvabex.humanid.transfer.presentation.view.TransferScreenMembersInjector;
import com.velvabex.blockchain.BlockchainClient;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TransferComponentImpl implements TransferViewInjector {
    /**
     * These adapters over activityComponent forward each get() to the component without caching.
     */
    private Provider<AnalyticsTracker> analyticsProvider;
    private Provider<ErrorHandler> errorHandlerProvider;
    private Provider<TaxTimer> taxTimerProvider;
    private Provider<ProfileApi> profileApiProvider;
    private Provider<BlockchainClient> blockchainClientProvider;
    private Provider<PreferenceUtils> preferenceUtilsProvider;
    private Provider<UserRepository> userRepositoryProvider;
    /**
     * DoubleCheck-wrapped: the first get() creates the TransactionService, and later calls return
     * that same object.
     */
    private Provider<TransactionService> cryptoManagerProvider;
    private Provider<ProfileDatabase> profileDatabaseProvider;
    /**
     * Once resolved, this SendNimsPresenter and profilePresenterProvider's result are one object,
     * since the module only casts it.
     */
    private Provider<SendNimsPresenter> sendNimsPresenterProvider;
    private Provider<ProfileContract.ProfilePresenter> profilePresenterProvider;
    private Provider<NearbyPresenter> transferRepositoryProvider;
    private Provider<CachedProfilesPresenter> cachedProfilesPresenterProvider;
    private Provider<FriendListPresenter> friendListPresenterProvider;
    private Provider<NearbyProfilesPresenter> nearbyProfilesPresenterProvider;
    private Provider<NearbyContract.NearbyPresenter> nearbyPresenterProvider;
    /**
     * Not wrapped in DoubleCheck, so this class adds no caching to ProfileSearchSource.
     */
    private Provider<ProfileSearchSource> transferRemoteRepositoryProvider;
    private Provider<TransferListPresenter> transferListPresenterProvider;
    private Provider<SearchContract.SearchPresenter> searchPresenterProvider;
    /**
     * Kept for the inject methods, which read analytics and the notifier straight from the
     * component rather than through the providers.
     */
    private TransferActivityComponent activityComponent;

    private TransferComponentImpl(final Builder builder) {

        this.initialize(builder);
    }

    public static Builder builder() {

        return new Builder();
    }

    /**
     * Order matters: each create or newFactory call reads the provider fields at call time, so a
     * field must be assigned before any line that passes it on. Moving the cryptoManagerProvider
     * line above blockchainClientProvider, for example, would hand the factory null.
     */
    private void initialize(final Builder builder) {
        this.analyticsProvider = new AnalyticsProvider(builder.activityComponent);
        this.errorHandlerProvider = new DataUtilsProvider(builder.activityComponent);
        this.taxTimerProvider = new AccountRepositoryProvider(builder.activityComponent);
        this.profileApiProvider = new TransferApiProvider(builder.activityComponent);
        this.blockchainClientProvider = new SettingsManagerProvider(builder.activityComponent);
        this.preferenceUtilsProvider = new PreferenceUtilsProvider(builder.activityComponent);
        this.userRepositoryProvider = new ProfileResourcesProvider(builder.activityComponent);
        // TransactionService depends on the blockchain client, preference and user repository
        // providers assigned just above.
        this.cryptoManagerProvider = DoubleCheck.provider(TransactionServiceFactory.create(
                this.blockchainClientProvider, this.preferenceUtilsProvider, this.userRepositoryProvider));
        this.profileDatabaseProvider = new ProfileDatabaseProvider(builder.activityComponent);
        // One SendNimsPresenter per component, built on first request from six providers,
        // including the cached TransactionService.
        this.sendNimsPresenterProvider = DoubleCheck.provider(SendNimsPresenterFactory.create(
                this.analyticsProvider, this.errorHandlerProvider, this.taxTimerProvider,
                this.profileApiProvider, this.cryptoManagerProvider, this.profileDatabaseProvider));
        // Wrapping in DoubleCheck again keeps one ProfilePresenter even though
        // ProfilePresenterFactory recomputes on each get().
        this.profilePresenterProvider = DoubleCheck.provider(
                ProfilePresenterFactory.create(builder.presenterModule, this.sendNimsPresenterProvider));
        // Assigned here but read only by the inject methods, which run after construction.
        this.activityComponent = builder.activityComponent;
        this.transferRepositoryProvider = new TransferRepositoryProvider(builder.activityComponent);
        this.cachedProfilesPresenterProvider = new TransferLocalRepositoryProvider(builder.activityComponent);
        this.friendListPresenterProvider = new TransferUseCaseProvider(builder.activityComponent);
        // Shares analytics, ProfileApi and the three activity presenters with
        // TransferListPresenter below; those adapters are uncached, so whether both presenters see
        // the same objects depends on the activity component.
        this.nearbyProfilesPresenterProvider = DoubleCheck.provider(NearbyProfilesPresenterFactory.newFactory(
                this.analyticsProvider, this.profileApiProvider, this.transferRepositoryProvider,
                this.cachedProfilesPresenterProvider, this.friendListPresenterProvider));
        this.nearbyPresenterProvider = DoubleCheck.provider(
                TransferViewPresenterFactory.create(builder.presenterModule, this.nearbyProfilesPresenterProvider));
        this.transferRemoteRepositoryProvider = ProfileSearchSourceFactory.create(
                this.profileApiProvider, this.errorHandlerProvider);
        // Built once per component from seven providers, including the uncached
        // ProfileSearchSource one.
        this.transferListPresenterProvider = DoubleCheck.provider(TransferListPresenterFactory.newFactory(
                this.analyticsProvider, this.errorHandlerProvider, this.profileApiProvider,
                this.transferRemoteRepositoryProvider, this.cachedProfilesPresenterProvider,
                this.transferRepositoryProvider, this.friendListPresenterProvider));
        this.searchPresenterProvider = DoubleCheck.provider(
                TransferPresenterFactory.create(builder.presenterModule, this.transferListPresenterProvider));
    }

    /**
     * Routes to injectBoardScreen, which gives a ProfilesListScreen the search presenter.
     */
    @Override
    public void injectPromoView(final ProfilesListScreen promoView) {
        this.injectBoardScreen(promoView);
    }

    /**
     * Routes to injectTransferScreen, which gives a TransferScreen the nearby presenter.
     */
    @Override
    public void injectTransferView(final TransferScreen transferView) {
        this.injectTransferScreen(transferView);
    }

    /**
     * Routes to injectTransferAmountController, which gives a TransferAmountController the profile
     * presenter.
     */
    @Override
    public void injectProfileView(final TransferAmountController transferAmountController) {
        this.injectTransferAmountController(transferAmountController);
    }

    /**
     * Sets the cached ProfilePresenter first, then the activity component's notifier as resources
     * provider; a null notifier throws NullPointerException after the presenter has already been
     * set.
     */
    private TransferAmountController injectTransferAmountController(
            final TransferAmountController instance) {
        MvpControllerMembersInjector.injectPresenter(instance, this.profilePresenterProvider.get());
        TransferAmountControllerMembersInjector.setResourcesProvider(instance,
                Preconditions.checkNotNull(this.activityComponent.getNotifier(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Injecting two TransferScreen instances from one component hands both the same
     * NearbyPresenter, because nearbyPresenterProvider is DoubleCheck-wrapped.
     */
    private TransferScreen injectTransferScreen(final TransferScreen instance) {
        MvpControllerMembersInjector.injectPresenter(instance, this.nearbyPresenterProvider.get());
        TransferScreenMembersInjector.setAnalytics(instance,
                Preconditions.checkNotNull(this.activityComponent.getAnalytics(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Same pattern as injectTransferScreen but with the search presenter; analytics come straight
     * from activityComponent, not through analyticsProvider.
     */
    private ProfilesListScreen injectBoardScreen(final ProfilesListScreen instance) {
        MvpControllerMembersInjector.injectPresenter(instance, this.searchPresenterProvider.get());
        BoardScreenMembersInjector.setAnalytics(instance,
                Preconditions.checkNotNull(this.activityComponent.getAnalytics(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Each nested adapter below turns one TransferActivityComponent getter into a Provider; get()
     * calls the getter every time and throws NullPointerException with the shared message if it
     * returns null.
     */
    private static class TransferUseCaseProvider implements Provider<FriendListPresenter> {


        private final TransferActivityComponent component;

        TransferUseCaseProvider(final TransferActivityComponent component) {
            this.component = component;
        }

        @Override
        public FriendListPresenter get() {
            return Preconditions.checkNotNull(this.component.getTransferUseCase(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * CachedProfilesPresenter, like NearbyPresenter and FriendListPresenter, feeds both
     * NearbyProfilesPresenter and TransferListPresenter.
     */
    private static class TransferLocalRepositoryProvider implements Provider<CachedProfilesPresenter> {


        private final TransferActivityComponent component;

        TransferLocalRepositoryProvider(final TransferActivityComponent component) {
            this.component = component;
        }

        @Override
        public CachedProfilesPresenter get() {
            return Preconditions.checkNotNull(this.component.getTransferLocalRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class TransferRepositoryProvider implements Provider<NearbyPresenter> {


        private final TransferActivityComponent component;

        TransferRepositoryProvider(final TransferActivityComponent component) {
            this.component = component;
        }

        @Override
        public NearbyPresenter get() {
            return Preconditions.checkNotNull(this.component.getTransferRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * ProfileDatabase is consumed only by SendNimsPresenter.
     */
    private static class ProfileDatabaseProvider implements Provider<ProfileDatabase> {


        private final TransferActivityComponent component;

        ProfileDatabaseProvider(final TransferActivityComponent component) {
            this.component = component;
        }

        @Override
        public ProfileDatabase get() {
            return Preconditions.checkNotNull(this.component.getProfileDatabase(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * getUserRepository is not declared on TransferActivityComponent itself, so it is inherited
     * through ScreenComponent; only the TransactionService factory uses this provider.
     */
    private static class ProfileResourcesProvider implements Provider<UserRepository> {


        private final TransferActivityComponent component;

        ProfileResourcesProvider(final TransferActivityComponent component) {
            this.component = component;
        }

        @Override
        public UserRepository get() {
            return Preconditions.checkNotNull(this.component.getUserRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Preferences are consumed only by the TransactionService factory.
     */
    private static class PreferenceUtilsProvider implements Provider<PreferenceUtils> {


        private final TransferActivityComponent component;

        PreferenceUtilsProvider(final TransferActivityComponent component) {
            this.component = component;
        }

        @Override
        public PreferenceUtils get() {
            return Preconditions.checkNotNull(this.component.getPreferenceUtils(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies BlockchainClient from the component's getManager; only the TransactionService
     * factory uses it.
     */
    private static class SettingsManagerProvider implements Provider<BlockchainClient> {


        private final TransferActivityComponent component;

        SettingsManagerProvider(final TransferActivityComponent component) {
            this.component = component;
        }

        @Override
        public BlockchainClient get() {
            return Preconditions.checkNotNull(this.component.getManager(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * ProfileApi comes from getTransferDataSource; this one adapter feeds all three presenter
     * factories and the search source.
     */
    private static class TransferApiProvider implements Provider<ProfileApi> {


        private final TransferActivityComponent component;

        TransferApiProvider(final TransferActivityComponent component) {
            this.component = component;
        }

        @Override
        public ProfileApi get() {
            return Preconditions.checkNotNull(this.component.getTransferDataSource(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies TaxTimer through getAccountRepository; only SendNimsPresenter consumes it.
     */
    private static class AccountRepositoryProvider implements Provider<TaxTimer> {


        private final TransferActivityComponent component;

        AccountRepositoryProvider(final TransferActivityComponent component) {
            this.component = component;
        }

        @Override
        public TaxTimer get() {
            return Preconditions.checkNotNull(this.component.getAccountRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * The ErrorHandler from getUtils feeds SendNimsPresenter, the search source and
     * TransferListPresenter.
     */
    private static class DataUtilsProvider implements Provider<ErrorHandler> {


        private final TransferActivityComponent component;

        DataUtilsProvider(final TransferActivityComponent component) {
            this.component = component;
        }

        @Override
        public ErrorHandler get() {
            return Preconditions.checkNotNull(this.component.getUtils(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Presenters receive analytics through this adapter, while the inject methods call
     * getAnalytics directly; both paths hit the same getter.
     */
    private static class AnalyticsProvider implements Provider<AnalyticsTracker> {


        private final TransferActivityComponent component;

        AnalyticsProvider(final TransferActivityComponent component) {
            this.component = component;
        }

        @Override
        public AnalyticsTracker get() {
            return Preconditions.checkNotNull(this.component.getAnalytics(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Collects the inputs for one component; its private constructor means instances come only
     * from TransferComponentImpl.builder().
     */
    public static final class Builder {
        /**
         * Never set outside build, so build always supplies a fresh PresenterModule.
         */
        private PresenterModule presenterModule;

        private TransferActivityComponent activityComponent;

        private Builder() {
        }

        public TransferViewInjector build() {
            if (this.presenterModule == null) {
                this.presenterModule = new PresenterModule();
            }
            // activityComponent is mandatory because every adapter and inject method reads from
            // it; leaving it unset makes build throw IllegalStateException naming the interface.
            if (this.activityComponent == null) {
                throw new IllegalStateException(TransferActivityComponent.class.getCanonicalName() + " must be set");
            }
            // Each build makes a new component with its own DoubleCheck caches, so two builds give
            // two sets of presenters even over the same activity component.
            return new TransferComponentImpl(this);
        }

        public Builder activityComponent(final TransferActivityComponent activityComponent) {
            // Rejects null at once with a NullPointerException instead of deferring the failure to
            // build.
            this.activityComponent = Preconditions.checkNotNull(activityComponent);
            return this;
        }
    }
}
