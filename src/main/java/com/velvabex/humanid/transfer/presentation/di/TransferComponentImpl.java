package com.velvabex.humanid.transfer.presentation.di;

import com.velvabex.base.crypto.CryptoManager;
import com.velvabex.base.crypto.CryptoManagerFactory;
import com.velvabex.base.data.utils.DataUtils;
import com.velvabex.base.domain.db.ProfileDatabase;
import com.velvabex.base.domain.user.AccountRepository;
import com.velvabex.base.domain.user.ProfileResources;
import com.velvabex.base.presentation.controller.base.MvpControllerMembersInjector;
import com.velvabex.base.presentation.utils.Analytics;
import com.velvabex.base.presentation.utils.PreferenceUtils;
import com.velvabex.humanid.transfer.data.api.TransferApi;
import com.velvabex.humanid.transfer.domain.repository.TransferLocalRepository;
import com.velvabex.humanid.transfer.domain.repository.TransferRemoteRepository;
import com.velvabex.humanid.transfer.domain.repository.TransferRemoteRepositoryFactory;
import com.velvabex.humanid.transfer.domain.repository.TransferRepository;
import com.velvabex.humanid.transfer.domain.repository.TransferUseCase;
import com.velvabex.humanid.transfer.presentation.contract.NearbyContract;
import com.velvabex.humanid.transfer.presentation.contract.ProfileContract;
import com.velvabex.humanid.transfer.presentation.contract.SearchContract;
import com.velvabex.humanid.transfer.presentation.amount.NearbyProfilesPresenter;
import com.velvabex.humanid.transfer.presentation.amount.NearbyProfilesPresenterFactory;
import com.velvabex.humanid.transfer.presentation.amount.SendNimsPresenter;
import com.velvabex.humanid.transfer.presentation.amount.SendNimsPresenterFactory;
import com.velvabex.humanid.transfer.presentation.amount.TransferListPresenter;
import com.velvabex.humanid.transfer.presentation.amount.TransferListPresenterFactory;
import com.velvabex.humanid.transfer.presentation.view.BoardScreen;
import com.velvabex.humanid.transfer.presentation.view.BoardScreenMembersInjector;
import com.velvabex.humanid.transfer.presentation.view.TransferAmountController;
import com.velvabex.humanid.transfer.presentation.view.TransferAmountControllerMembersInjector;
import com.velvabex.humanid.transfer.presentation.view.TransferScreen;
import com.velvabex.humanid.transfer.presentation.view.TransferScreenMembersInjector;
import com.velvabex.settings.SettingsManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TransferComponentImpl implements TransferViewInjector {
    private Provider<Analytics> analyticsProvider;
    private Provider<DataUtils> dataUtilsProvider;
    private Provider<AccountRepository> accountRepositoryProvider;
    private Provider<TransferApi> transferApiProvider;
    private Provider<SettingsManager> settingsManagerProvider;
    private Provider<PreferenceUtils> preferenceUtilsProvider;
    private Provider<ProfileResources> profileResourcesProvider;
    private Provider<CryptoManager> cryptoManagerProvider;
    private Provider<ProfileDatabase> profileDatabaseProvider;
    private Provider<SendNimsPresenter> sendNimsPresenterProvider;
    private Provider<ProfileContract.ProfilePresenter> profilePresenterProvider;
    private Provider<TransferRepository> transferRepositoryProvider;
    private Provider<TransferLocalRepository> transferLocalRepositoryProvider;
    private Provider<TransferUseCase> transferUseCaseProvider;
    private Provider<NearbyProfilesPresenter> nearbyProfilesPresenterProvider;
    private Provider<NearbyContract.NearbyPresenter> nearbyPresenterProvider;
    private Provider<TransferRemoteRepository> transferRemoteRepositoryProvider;
    private Provider<TransferListPresenter> transferListPresenterProvider;
    private Provider<SearchContract.SearchPresenter> searchPresenterProvider;
    private TransferActivityComponent activityComponent;

    private TransferComponentImpl(final Builder builder) {

        this.initialize(builder);
    }

    public static Builder builder() {

        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.analyticsProvider = new AnalyticsProvider(builder.activityComponent);
        this.dataUtilsProvider = new DataUtilsProvider(builder.activityComponent);
        this.accountRepositoryProvider = new AccountRepositoryProvider(builder.activityComponent);
        this.transferApiProvider = new TransferApiProvider(builder.activityComponent);
        this.settingsManagerProvider = new SettingsManagerProvider(builder.activityComponent);
        this.preferenceUtilsProvider = new PreferenceUtilsProvider(builder.activityComponent);
        this.profileResourcesProvider = new ProfileResourcesProvider(builder.activityComponent);
        this.cryptoManagerProvider = DoubleCheck.provider(CryptoManagerFactory.create(
                this.settingsManagerProvider, this.preferenceUtilsProvider, this.profileResourcesProvider));
        this.profileDatabaseProvider = new ProfileDatabaseProvider(builder.activityComponent);
        this.sendNimsPresenterProvider = DoubleCheck.provider(SendNimsPresenterFactory.create(
                this.analyticsProvider, this.dataUtilsProvider, this.accountRepositoryProvider,
                this.transferApiProvider, this.cryptoManagerProvider, this.profileDatabaseProvider));
        this.profilePresenterProvider = DoubleCheck.provider(
                ProfilePresenterFactory.create(builder.presenterModule, this.sendNimsPresenterProvider));
        this.activityComponent = builder.activityComponent;
        this.transferRepositoryProvider = new TransferRepositoryProvider(builder.activityComponent);
        this.transferLocalRepositoryProvider = new TransferLocalRepositoryProvider(builder.activityComponent);
        this.transferUseCaseProvider = new TransferUseCaseProvider(builder.activityComponent);
        this.nearbyProfilesPresenterProvider = DoubleCheck.provider(NearbyProfilesPresenterFactory.create(
                this.analyticsProvider, this.transferApiProvider, this.transferRepositoryProvider,
                this.transferLocalRepositoryProvider, this.transferUseCaseProvider));
        this.nearbyPresenterProvider = DoubleCheck.provider(
                TransferViewPresenterFactory.create(builder.presenterModule, this.nearbyProfilesPresenterProvider));
        this.transferRemoteRepositoryProvider = TransferRemoteRepositoryFactory.create(
                this.transferApiProvider, this.dataUtilsProvider);
        this.transferListPresenterProvider = DoubleCheck.provider(TransferListPresenterFactory.create(
                this.analyticsProvider, this.dataUtilsProvider, this.transferApiProvider,
                this.transferRemoteRepositoryProvider, this.transferLocalRepositoryProvider,
                this.transferRepositoryProvider, this.transferUseCaseProvider));
        this.searchPresenterProvider = DoubleCheck.provider(
                TransferPresenterFactory.create(builder.presenterModule, this.transferListPresenterProvider));
    }

    @Override
    public void injectPromoView(final BoardScreen promoView) {
        this.injectBoardScreen(promoView);
    }

    @Override
    public void injectTransferView(final TransferScreen transferView) {
        this.injectTransferScreen(transferView);
    }

    @Override
    public void injectProfileView(final TransferAmountController transferAmountController) {
        this.injectTransferAmountController(transferAmountController);
    }

    private TransferAmountController injectTransferAmountController(
            final TransferAmountController instance) {
        MvpControllerMembersInjector.injectPresenter(instance, this.profilePresenterProvider.get());
        TransferAmountControllerMembersInjector.injectSetResourcesProvider(instance,
                Preconditions.checkNotNull(this.activityComponent.getNotifier(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private TransferScreen injectTransferScreen(final TransferScreen instance) {
        MvpControllerMembersInjector.injectPresenter(instance, this.nearbyPresenterProvider.get());
        TransferScreenMembersInjector.injectSetAnalytics(instance,
                Preconditions.checkNotNull(this.activityComponent.getAnalytics(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private BoardScreen injectBoardScreen(final BoardScreen instance) {
        MvpControllerMembersInjector.injectPresenter(instance, this.searchPresenterProvider.get());
        BoardScreenMembersInjector.injectSetAnalytics(instance,
                Preconditions.checkNotNull(this.activityComponent.getAnalytics(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private static class TransferUseCaseProvider implements Provider<TransferUseCase> {


        private final TransferActivityComponent component;

        TransferUseCaseProvider(final TransferActivityComponent component) {
            this.component = component;
        }

        @Override
        public TransferUseCase get() {
            return Preconditions.checkNotNull(this.component.getTransferUseCase(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class TransferLocalRepositoryProvider implements Provider<TransferLocalRepository> {


        private final TransferActivityComponent component;

        TransferLocalRepositoryProvider(final TransferActivityComponent component) {
            this.component = component;
        }

        @Override
        public TransferLocalRepository get() {
            return Preconditions.checkNotNull(this.component.getTransferLocalRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class TransferRepositoryProvider implements Provider<TransferRepository> {


        private final TransferActivityComponent component;

        TransferRepositoryProvider(final TransferActivityComponent component) {
            this.component = component;
        }

        @Override
        public TransferRepository get() {
            return Preconditions.checkNotNull(this.component.getTransferRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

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

    private static class ProfileResourcesProvider implements Provider<ProfileResources> {


        private final TransferActivityComponent component;

        ProfileResourcesProvider(final TransferActivityComponent component) {
            this.component = component;
        }

        @Override
        public ProfileResources get() {
            return Preconditions.checkNotNull(this.component.getProfileResources(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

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

    private static class SettingsManagerProvider implements Provider<SettingsManager> {


        private final TransferActivityComponent component;

        SettingsManagerProvider(final TransferActivityComponent component) {
            this.component = component;
        }

        @Override
        public SettingsManager get() {
            return Preconditions.checkNotNull(this.component.getManager(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class TransferApiProvider implements Provider<TransferApi> {


        private final TransferActivityComponent component;

        TransferApiProvider(final TransferActivityComponent component) {
            this.component = component;
        }

        @Override
        public TransferApi get() {
            return Preconditions.checkNotNull(this.component.getTransferDataSource(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class AccountRepositoryProvider implements Provider<AccountRepository> {


        private final TransferActivityComponent component;

        AccountRepositoryProvider(final TransferActivityComponent component) {
            this.component = component;
        }

        @Override
        public AccountRepository get() {
            return Preconditions.checkNotNull(this.component.getAccountRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class DataUtilsProvider implements Provider<DataUtils> {


        private final TransferActivityComponent component;

        DataUtilsProvider(final TransferActivityComponent component) {
            this.component = component;
        }

        @Override
        public DataUtils get() {
            return Preconditions.checkNotNull(this.component.getUtils(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class AnalyticsProvider implements Provider<Analytics> {


        private final TransferActivityComponent component;

        AnalyticsProvider(final TransferActivityComponent component) {
            this.component = component;
        }

        @Override
        public Analytics get() {
            return Preconditions.checkNotNull(this.component.getAnalytics(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class Builder {
        private PresenterModule presenterModule;

        private TransferActivityComponent activityComponent;

        private Builder() {
        }

        public TransferViewInjector build() {
            if (this.presenterModule == null) {
                this.presenterModule = new PresenterModule();
            }
            if (this.activityComponent == null) {
                throw new IllegalStateException(TransferActivityComponent.class.getCanonicalName() + " must be set");
            }
            return new TransferComponentImpl(this);
        }

        public Builder activityComponent(final TransferActivityComponent activityComponent) {
            this.activityComponent = Preconditions.checkNotNull(activityComponent);
            return this;
        }
    }
}
