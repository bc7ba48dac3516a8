/*
 * Dagger-style component that assembles the promo screen's object graph. initialize builds the
 * provider chain once per component: the transaction service, the ResetTaxApi proxy,
 * AliveScreenPresenter and its PromoPresenter view are each wrapped in DoubleCheck, so one
 * component creates at most one of each. Values from the parent ScreenComponent are read through
 * small adapter providers that throw if the parent returns null. inject only sets the presenter on
 * an AliveScreenController. The Builder requires baseComponent and view and defaults the module.
 */
package com.velvabex.humanid.promo.di;

import com.velvabex.base.crypto.TransactionService;
import com.velvabex.base.crypto.TransactionServiceFactory;
import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.injection.component.ScreenComponent;
import com.velvabex.base.presentation.controller.base.MvpControllerMembersInjector;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.utils.AppSession;
import com.velvabex.base.presentation.utils.PreferenceUtils;
import com.velvabex.blockchain.BlockchainClient;
import com.velvabex.humanid.api.ResetTaxApi;
import com.velvabex.humanid.promo.view.PromoContract;
import com.velvabex.humanid.alive.presenter.AliveScreenPresenter;
import com.velvabex.humanid.alive.presenter.AliveScreenPresenterFactory;
import com.velvabex.humanid.alive.view.AliveScreenController;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerPromoComponent implements PromoComponent {
  private Provider<TransactionService> transactionServiceProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<ResetTaxApi> apiProvider;

  private Provider<AliveScreenPresenter> presenterImplProvider;

  private Provider<PromoContract.PromoPresenter> presenterProvider;

  private DaggerPromoComponent(Builder builder) {
    initialize(builder);
  }

  public static PromoComponent.Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // DoubleCheck memoizes the first TransactionService built from the blockchain manager,
    // preference utils and user repository; later gets return that same object.
    this.transactionServiceProvider =
        DoubleCheck.provider(
            TransactionServiceFactory.create(
                new BlockchainClientProvider(builder.appComponent),
                new PreferenceUtilsProvider(builder.appComponent),
                new UserRepositoryProvider(builder.appComponent)));
    // Not memoized: each get asks appComponent for Retrofit again, but apiProvider below is
    // memoized, so the proxy is created only once.
    this.retrofitProvider = new RetrofitProvider(builder.appComponent);
    this.apiProvider =
        DoubleCheck.provider(PromoModule_ProvideApiFactory.create(builder.promoModule, retrofitProvider));
    // Adapter names differ from what they return: SchedulersProvider gives AnalyticsTracker,
    // DataUtilsProvider gives ErrorHandler and ResourcesProvider gives AppSession from getRouter;
    // the argument order must match AliveScreenPresenterFactory.create's parameters.
    this.presenterImplProvider =
        DoubleCheck.provider(
            AliveScreenPresenterFactory.create(
                new SchedulersProvider(builder.appComponent),
                transactionServiceProvider,
                apiProvider,
                new DataUtilsProvider(builder.appComponent),
                new ResourcesProvider(builder.appComponent)));
    // Both this and presenterImplProvider are memoized, so every inject in one component gets the
    // same AliveScreenPresenter object.
    this.presenterProvider =
        DoubleCheck.provider(PromoModule_ProvidePresenterFactory.create(builder.promoModule, presenterImplProvider));
  }

  @Override
  public void inject(AliveScreenController promoFragment) {
    injectPromoFragment(promoFragment);
  }

  /**
   * Sets only the presenter field; the same instance is returned for chaining.
   */
  private AliveScreenController injectPromoFragment(AliveScreenController instance) {
    MvpControllerMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  /**
   * Collects the parent component, module and view before build; there is no setter for
   * promoModule, so build always supplies a new PromoModule.
   */
  private static final class Builder implements PromoComponent.Builder {
    private PromoModule promoModule;

    private ScreenComponent appComponent;

    private AliveScreenController view;

    private Builder() {}

    /**
     * Throws IllegalStateException naming the missing type when baseComponent or view was not set.
     */
    @Override
    public PromoComponent build() {
      if (promoModule == null) {
        this.promoModule = new PromoModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(ScreenComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(AliveScreenController.class.getCanonicalName() + " must be set");
      }
      return new DaggerPromoComponent(this);
    }

    @Override
    public Builder baseComponent(ScreenComponent appComponent) {
      // checkNotNull throws at set time, so a null parent fails here instead of later inside a
      // provider.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public Builder view(AliveScreenController view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }
  }

  /**
   * Each adapter below queries appComponent on every get and throws NullPointerException with the
   * message if the parent returns null.
   */
  private static class BlockchainClientProvider implements Provider<BlockchainClient> {
    private final ScreenComponent appComponent;

    BlockchainClientProvider(ScreenComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public BlockchainClient get() {
      // The parent's getManager result is used as the BlockchainClient for the transaction
      // service.
      return Preconditions.checkNotNull(
          appComponent.getManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PreferenceUtilsProvider implements Provider<PreferenceUtils> {
    private final ScreenComponent appComponent;

    PreferenceUtilsProvider(ScreenComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PreferenceUtils get() {
      return Preconditions.checkNotNull(
          appComponent.getPreferenceUtils(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserRepositoryProvider implements Provider<UserRepository> {
    private final ScreenComponent appComponent;

    UserRepositoryProvider(ScreenComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserRepository get() {
      return Preconditions.checkNotNull(
          appComponent.getUserRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DataUtilsProvider implements Provider<ErrorHandler> {
    private final ScreenComponent appComponent;

    DataUtilsProvider(ScreenComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ErrorHandler get() {
      return Preconditions.checkNotNull(
          appComponent.getUtils(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ResourcesProvider implements Provider<AppSession> {
    private final ScreenComponent appComponent;

    ResourcesProvider(ScreenComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppSession get() {
      // The parent's getRouter result is what the presenter receives as its AppSession.
      return Preconditions.checkNotNull(
          appComponent.getRouter(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RetrofitProvider implements Provider<Retrofit> {
    private final ScreenComponent appComponent;

    RetrofitProvider(ScreenComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(
          appComponent.getRetrofit(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SchedulersProvider implements Provider<AnalyticsTracker> {
    private final ScreenComponent appComponent;

    SchedulersProvider(ScreenComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AnalyticsTracker get() {
      return Preconditions.checkNotNull(
          appComponent.getAnalytics(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
