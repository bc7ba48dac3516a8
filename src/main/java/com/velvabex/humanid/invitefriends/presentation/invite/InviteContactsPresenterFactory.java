/*
 * Dagger factory for InviteContactsPresenter. Each get builds a new presenter, reading the
 * analytics tracker and the contact database from their providers at that moment rather than when
 * the factory is made. create only wraps the two providers, so nothing is resolved before the
 * first get.
 */
package com.velvabex.humanid.invitefriends.presentation.invite;

import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.phonebook.domain.db.ContactDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InviteContactsPresenterFactory implements Factory {
  private final Provider<AnalyticsTracker> analyticsProvider;
  private final Provider<ContactDatabase> contactDatabaseProvider;

  @Override
  public Object get() {
    return newPresenter();
  }

  public InviteContactsPresenterFactory(
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<ContactDatabase> contactDatabaseProvider) {
    this.analyticsProvider = analyticsProvider;
    this.contactDatabaseProvider = contactDatabaseProvider;
  }

  public InviteContactsPresenter newPresenter() {
    return new InviteContactsPresenter(analyticsProvider.get(), contactDatabaseProvider.get());
  }

  public static Factory<InviteContactsPresenter> create(
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<ContactDatabase> contactDatabaseProvider) {
    return new InviteContactsPresenterFactory(analyticsProvider, contactDatabaseProvider);
  }
}
