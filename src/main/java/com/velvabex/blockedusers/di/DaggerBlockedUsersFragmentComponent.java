/*
 * Implements the fragment-level component on top of a built activity component. Its builder
 * requires the parent component and the fragment. initialize then chains an analytics tracker read
 * from the parent into a cached BlockedUsersPresenter, which the module exposes as the contract
 * presenter, also cached. Injection gives the fragment that presenter and the parent's resources
 * provider.
 */
package com.velvabex.blockedusers.di;

import com.velvabex.base.presentation.controller.base.MvpControllerMembersInjector;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.blockedusers.contract.BlockedUsersContract;
import com.velvabex.blockedusers.presenter.BlockedUsersPresenter;
import com.velvabex.blockedusers.presenter.BlockedUsersPresenterFactory;
import com.velvabex.blockedusers.view.BlockedUsersFragment;
import com.velvabex.blockedusers.view.BlockedUsersFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerBlockedUsersFragmentComponent implements BlockedUsersViewComponent {
  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<BlockedUsersPresenter> presenterSourceProvider;

  private BlockedUsersActivityComponent parentComponent;

  private Provider<BlockedUsersContract.Presenter> presenterProvider;

  private DaggerBlockedUsersFragmentComponent(Builder builder) {
    this.initialize(builder);
  }

  public static BlockedUsersViewComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Built bottom-up: first the tracker delegate, then the presenter that needs it, then the module
   * mapping that wraps the presenter.
   */
  private void initialize(final Builder builder) {
    this.analyticsTrackerProvider = new NavigatorProvider(builder.parentComponent);
    // Cached, so a given component builds at most one BlockedUsersPresenter, however many times
    // the contract presenter is requested.
    this.presenterSourceProvider = DoubleCheck.provider(BlockedUsersPresenterFactory.create(this.analyticsTrackerProvider));
    // The module here is always the default one from build. Because of the double caching,
    // repeated inject calls give every fragment the same presenter instance.
    this.presenterProvider = DoubleCheck.provider(ProvidePresenterFactory.create(builder.module, this.presenterSourceProvider));
    // Stored only for the direct getNotifier call in injectView.
    this.parentComponent = builder.parentComponent;
  }

  @Override
  public void inject(BlockedUsersFragment injectee) {
    injectView(injectee);
  }

  private BlockedUsersFragment injectView(BlockedUsersFragment instance) {
    // Sets the presenter first, through the shared MVP controller injector, then the
    // fragment-specific resources provider.
    MvpControllerMembersInjector.injectPresenter(instance, presenterProvider.get());
    // When the parent is the Dagger activity component, this returns its cached ResourcesProvider,
    // so fragment and activity share one instance. A null result throws instead of being injected.
    BlockedUsersFragment_MembersInjector.injectResourcesProvider(instance, Preconditions.checkNotNull(parentComponent.getNotifier(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Re-asks the parent on each get and rejects a null tracker. In practice it is read once per
   * component, because the presenter provider above it is cached.
   */
  private static class NavigatorProvider implements Provider<AnalyticsTracker> {
    private final BlockedUsersActivityComponent parentComponent;

    NavigatorProvider(BlockedUsersActivityComponent parentComponent) {
      this.parentComponent = parentComponent;
    }

    @Override
    public AnalyticsTracker get() {
      return Preconditions.checkNotNull(parentComponent.getAnalytics(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Requires the parent component and the fragment; both setters reject null at once.
   */
  private static final class Builder implements BlockedUsersViewComponent.Builder {
    private BlockedUsersModule module;

    private BlockedUsersActivityComponent parentComponent;

    private BlockedUsersFragment view;

    private Builder() {
    }

    @Override
    public BlockedUsersViewComponent.Builder parentComponent(BlockedUsersActivityComponent parentComponent) {
      this.setParentComponent(parentComponent);
      return this;
    }

    @Override
    public BlockedUsersViewComponent.Builder view(BlockedUsersFragment view) {
      this.setView(view);
      return this;
    }

    @Override
    public BlockedUsersViewComponent build() {
      if(module == null) {
        this.module = new BlockedUsersModule();
      }
      // The parent check runs before the fragment check, so a builder with neither reports the
      // missing activity component.
      if(parentComponent == null) {
        throw new IllegalStateException(BlockedUsersActivityComponent.class.getCanonicalName() + " must be set");
      }
      if(view == null) {
        throw new IllegalStateException(BlockedUsersFragment.class.getCanonicalName() + " must be set");
      }
      return new DaggerBlockedUsersFragmentComponent(this);
    }

    public Builder setParentComponent(BlockedUsersActivityComponent parentComponent) {
      this.parentComponent = Preconditions.checkNotNull(parentComponent);
      return this;
    }

    public Builder setView(BlockedUsersFragment view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }
  }
}
