/*
 * Dagger component that injects TransferCompleteScreen using objects taken from a
 * TransferActivityComponent. The analytics tracker from that component feeds
 * AnalyticsOnlyPresenterFactory, whose result feeds PromoPresenterFactory together with a
 * PromoPresenterModule. Both steps are wrapped in DoubleCheck, so one component hands the same
 * presenter to every screen it injects. The activity component must be set on the Builder before
 * build.
 */
package com.velvabex.humanid.transfer.presentation.di;

import com.velvabex.base.presentation.controller.base.MvpControllerMembersInjector;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.humanid.transfer.presentation.amount.AnalyticsOnlyPresenter;
import com.velvabex.humanid.transfer.presentation.amount.AnalyticsOnlyPresenterFactory;
import com.velvabex.humanid.transfer.presentation.contract.ProfileListContract;
import com.velvabex.humanid.transfer.presentation.view.TransferCompleteScreen;
import com.velvabex.humanid.transfer.presentation.view.TransferCompleteScreenMembersInjector;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class DaggerFragmentComponent implements TransferFragmentInjector {
    private Provider<AnalyticsTracker> baseProvider;
    private Provider<AnalyticsOnlyPresenter> presenterFactory;
    private Provider<ProfileListContract.ProfileListPresenter> presenterProvider;
    private TransferActivityComponent component;

    private DaggerFragmentComponent(DaggerFragmentComponent.Builder builder) {
        this.initialize(builder);
    }

    public static DaggerFragmentComponent.Builder builder() {
        return new DaggerFragmentComponent.Builder();
    }

    /**
     * Providers are created in dependency order, because each factory is handed the provider built
     * on the line before it.
     */
    private void initialize(final DaggerFragmentComponent.Builder builder) {
        this.baseProvider = new DaggerFragmentComponent.BaseProvider(builder.component);
        this.presenterFactory = DoubleCheck.provider(AnalyticsOnlyPresenterFactory.newFactory(this.baseProvider));
        this.presenterProvider = DoubleCheck.provider(PromoPresenterFactory.create(builder.promoPresenterModule, this.presenterFactory));
        this.component = builder.component;
    }

    @Override
    public void injectPromoFragment(TransferCompleteScreen screen) {
        injectFragment(screen);
    }

    /**
     * Sets the memoized presenter, then sets a resources provider fetched from the activity
     * component on each call; a null from getNotifier throws NullPointerException with the message
     * shown.
     */
    private TransferCompleteScreen injectFragment(TransferCompleteScreen screen) {
        MvpControllerMembersInjector.injectPresenter(screen, this.presenterProvider.get());
        TransferCompleteScreenMembersInjector.setResourcesProvider(screen, Preconditions.checkNotNull(component.getNotifier(), "Cannot return null from a non-@Nullable component method"));
        return screen;
    }

    /**
     * Adapts the activity component's getAnalytics to a Provider. Every get asks the component
     * again and throws NullPointerException if it returns null.
     */
    private static class BaseProvider implements Provider<AnalyticsTracker> {
        private final TransferActivityComponent component;

        @Override
        public AnalyticsTracker get() {
            return provideBase();
        }

        BaseProvider(TransferActivityComponent component) {
            this.component = component;
        }

        public AnalyticsTracker provideBase() {
            return Preconditions.checkNotNull(component.getAnalytics(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class Builder {
        private PromoPresenterModule promoPresenterModule;
        private TransferActivityComponent component;

        private Builder() {
        }

        /**
         * A missing PromoPresenterModule is created here, but a missing activity component fails
         * with IllegalStateException naming TransferActivityComponent.
         */
        public TransferFragmentInjector build() {
            if (this.promoPresenterModule == null) {
                this.promoPresenterModule = new PromoPresenterModule();
            }

            if (this.component == null) {
                throw new IllegalStateException(TransferActivityComponent.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerFragmentComponent(this);
            }
        }

        /**
         * Rejects null at once with NullPointerException, so build only sees an unset component if
         * this method was never called.
         */
        public DaggerFragmentComponent.Builder activityComponent(TransferActivityComponent component) {
            this.component = Preconditions.checkNotNull(component);
            return this;
        }
    }
}
