/*
 * Dagger factory that builds a new CachedProfilesPresenter on each get or create call, asking the
 * ProfileDatabase provider for its instance at that moment. The static create only wraps a
 * provider into such a factory and builds no presenter.
 */
package com.velvabex.humanid.transfer.presenter;

import com.velvabex.base.domain.db.ProfileDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CachedProfilesPresenterFactory implements Factory {
    private final Provider<ProfileDatabase> profileDbProvider;

    @Override
    public Object get() {
        return create();
    }

    public CachedProfilesPresenter create() {
      return new CachedProfilesPresenter(
          profileDbProvider.get()
      );
   }
   public static Factory<CachedProfilesPresenter> create(
         Provider<ProfileDatabase> profileDbProvider) {
      return new CachedProfilesPresenterFactory(profileDbProvider);
   }

   public CachedProfilesPresenterFactory(
           Provider<ProfileDatabase> profileDbProvider) {
      this.profileDbProvider = profileDbProvider;
   }
}
