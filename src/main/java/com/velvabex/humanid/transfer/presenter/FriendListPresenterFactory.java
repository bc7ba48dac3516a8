/*
 * Dagger factory for FriendListPresenter: each get or create call builds a new presenter, taking a
 * ProfileApi and an ErrorHandler from their providers at that moment. Each presenter keeps its own
 * cursor, list and retry count. The static create wraps the two providers into such a factory
 * without building a presenter.
 */
package com.velvabex.humanid.transfer.presenter;

import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.humanid.transfer.data.api.ProfileApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FriendListPresenterFactory implements Factory {
    private final Provider<ProfileApi> profileApiProvider;
    private final Provider<ErrorHandler> errorHandlerProvider;

    @Override
    public Object get() {
        return create();
    }

    public FriendListPresenter create() {
      return new FriendListPresenter(
          profileApiProvider.get(),
              errorHandlerProvider.get()
      );
   }
   public static Factory<FriendListPresenter> create(
         Provider<ProfileApi> profileApiProvider,
              Provider<ErrorHandler> errorHandlerProvider) {
      return new FriendListPresenterFactory(profileApiProvider, errorHandlerProvider);
   }

   public FriendListPresenterFactory(
           Provider<ProfileApi> profileApiProvider,
           Provider<ErrorHandler> errorHandlerProvider) {
      this.profileApiProvider = profileApiProvider;
      this.errorHandlerProvider = errorHandlerProvider;
   }
}
