/*
 * Dagger factory for NearbyPresenter: each get or create call builds a new presenter from the
 * ProfileApi and ErrorHandler its providers give at that moment. Each presenter holds its own
 * location, offset and list. The static create wraps the two providers into such a factory without
 * building a presenter.
 */
package com.velvabex.humanid.transfer.presenter;

import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.humanid.transfer.data.api.ProfileApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NearbyPresenterFactory implements Factory {
    private final Provider<ProfileApi> profileApiProvider;
    private final Provider<ErrorHandler> errorHandlerProvider;

    @Override
    public Object get() {
        return create();
    }

    public NearbyPresenter create() {
      return new NearbyPresenter(
          profileApiProvider.get(),
              errorHandlerProvider.get()
      );
   }
   public static Factory<NearbyPresenter> create(
         Provider<ProfileApi> profileApiProvider,
              Provider<ErrorHandler> errorHandlerProvider) {
      return new NearbyPresenterFactory(profileApiProvider, errorHandlerProvider);
   }

   public NearbyPresenterFactory(
           Provider<ProfileApi> profileApiProvider,
           Provider<ErrorHandler> errorHandlerProvider) {
      this.profileApiProvider = profileApiProvider;
      this.errorHandlerProvider = errorHandlerProvider;
   }
}
