/*
 * Dagger factory that builds a new CountryPresenter on each get(), reading the analytics tracker
 * from its provider at that moment. create() is a static shortcut to the constructor.
 */
package com.velvabex.humanid.auth.presentation.country;

import com.velvabex.base.presentation.utils.AnalyticsTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CountryPresenterFactory implements Factory<CountryPresenter> {
  private final Provider<AnalyticsTracker> analyticsProvider;

  public CountryPresenterFactory(Provider<AnalyticsTracker> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public CountryPresenter get() {
    return new CountryPresenter(analyticsProvider.get());
  }

  public static Factory<CountryPresenter> create(Provider<AnalyticsTracker> analyticsProvider) {
    return new CountryPresenterFactory(analyticsProvider);
  }
}
