/*
 * Dagger factory for ShareLinkPresenter. get builds a new presenter each time, pulling the
 * tracker, user repository, resources provider and referral code repository from their providers
 * during that call. The presenter reads the user id and strings in its constructor, so those
 * values reflect the providers' state when get runs, not when the factory was made. create only
 * stores the four providers.
 */
package com.velvabex.humanid.invitefriends.presentation.invite;

import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.resources.ResourcesProvider;
import com.velvabex.humanid.invitefriends.domain.ReferralCodeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShareLinkPresenterFactory implements Factory {
  private final Provider<AnalyticsTracker> analyticsProvider;
  private final Provider<UserRepository> userRepositoryProvider;
  private final Provider<ResourcesProvider> resourcesProviderProvider;
  private final Provider<ReferralCodeRepository> refCodeRepositoryProvider;

  @Override
  public Object get() {
    return newPresenter();
  }

  public ShareLinkPresenterFactory(
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ResourcesProvider> resourcesProviderProvider,
      Provider<ReferralCodeRepository> refCodeRepositoryProvider) {
    this.analyticsProvider = analyticsProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.resourcesProviderProvider = resourcesProviderProvider;
    this.refCodeRepositoryProvider = refCodeRepositoryProvider;
  }

  public ShareLinkPresenter newPresenter() {
    // Arguments must stay in the presenter constructor's order: tracker, user repository,
    // resources provider, then referral code repository.
    return new ShareLinkPresenter(analyticsProvider.get(), userRepositoryProvider.get(), resourcesProviderProvider.get(), refCodeRepositoryProvider.get());
  }

  public static Factory<ShareLinkPresenter> create(
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ResourcesProvider> resourcesProviderProvider,
      Provider<ReferralCodeRepository> refCodeRepositoryProvider) {
    return new ShareLinkPresenterFactory(analyticsProvider, userRepositoryProvider, resourcesProviderProvider, refCodeRepositoryProvider);
  }
}
