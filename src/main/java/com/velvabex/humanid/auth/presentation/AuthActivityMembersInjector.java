/*
 * Fills the dependency fields of an AuthActivity from four providers. Three values go through
 * shared setters on the base activity injector, and the analytics tracker is written straight to
 * the activity's field. Each injection calls get() on every provider again, so whether instances
 * are shared depends on how each provider is scoped.
 */
package com.velvabex.humanid.auth.presentation;

import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.domain.user.GdprManager;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.presenter.PromoPresenter;
import com.velvabex.base.presentation.view.BaseActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthActivityMembersInjector implements MembersInjector<AuthActivity> {
    private Provider<PromoPresenter> presenter;
    private Provider<ErrorHandler> helper;
    private Provider<GdprManager> interactor;
    private Provider<AnalyticsTracker> router;

    public AuthActivityMembersInjector(Provider<PromoPresenter> presenter, Provider<ErrorHandler> helper,
            Provider<GdprManager> interactor, Provider<AnalyticsTracker> router) {
        this.presenter = presenter;
        this.helper = helper;
        this.interactor = interactor;
        this.router = router;
    }

    @Override
    public void injectMembers(AuthActivity instance) {
        injectFields(instance);
    }

    public void injectFields(AuthActivity instance) {
        // The base-activity values are set first and the tracker last; each provider is asked for
        // one value per injection.
        BaseActivityMembersInjector.setPresenter(instance, this.presenter.get());
        BaseActivityMembersInjector.setErrorHandler(instance, this.helper.get());
        BaseActivityMembersInjector.setGdprRepository(instance, this.interactor.get());
        injectRouter(instance, this.router.get());
    }

    /**
     * Being static, this can set the tracker alone without an injector instance. It assigns the
     * field directly, so analyticsTracker must stay visible from this package.
     */
    public static void injectRouter(AuthActivity instance, AnalyticsTracker router) {
        instance.analyticsTracker = router;
    }
}
