/*
 * Dagger factory that takes the App from its provider and asks AppModule for a BlockchainClient,
 * which provideManager returns already initialized.
 */
package com.velvabex.base.presentation.injection.component;

import com.velvabex.base.App;
import com.velvabex.blockchain.BlockchainClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagerFactory implements Factory<BlockchainClient> {
  private final AppModule module;

  private final Provider<App> appProvider;

  public ManagerFactory(
      AppModule module,
      Provider<App> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public BlockchainClient get() {
    // Every call creates and initializes a new client, so code that needs a single instance should
    // go through the component's cached provider.
    return Preconditions.checkNotNull(
        module.provideManager(appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BlockchainClient> create(
      AppModule module,
      Provider<App> appProvider) {
    return new ManagerFactory(module, appProvider);
  }
}
