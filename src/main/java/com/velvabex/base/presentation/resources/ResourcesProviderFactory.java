/*
 * Dagger factory that builds a new ResourcesProvider from the activity provider on every get call.
 * get and provide do the same work, and create wraps a provider into a factory.
 */
package com.velvabex.base.presentation.resources;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResourcesProviderFactory implements Factory<ResourcesProvider> {
  private final Provider<Activity> activityProvider;

  public ResourcesProviderFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public ResourcesProvider get() {
    return provide();
  }

  public ResourcesProvider provide() {
    return new ResourcesProvider(activityProvider.get());
  }

  public static Factory<ResourcesProvider> create(Provider<Activity> activityProvider) {
    return new ResourcesProviderFactory(activityProvider);
  }
}
