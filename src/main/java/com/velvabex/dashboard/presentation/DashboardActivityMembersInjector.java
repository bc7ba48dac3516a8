/*
 * Copies five provided dependencies into a DashboardActivity. The three fields every base activity
 * has (promo presenter, error handler, GDPR manager) are written through
 * BaseActivityMembersInjector's static setters, and the dashboard presenter and analytics tracker
 * through this class's own static setters. Each injection asks every provider for one value, so
 * whether two injections share an instance depends on the providers passed in.
 */
package com.velvabex.dashboard.presentation;

import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.domain.user.GdprManager;
import com.velvabex.base.presentation.presenter.PromoPresenter;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.view.BaseActivityMembersInjector;
import com.velvabex.dashboard.presentation.presenter.DashboardPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DashboardActivityMembersInjector implements MembersInjector {

    private Provider<PromoPresenter> basePresenter;
    private Provider<ErrorHandler> timeUtils;
    private Provider<GdprManager> domainUtils;
    private Provider<DashboardPresenter> presenterProvider;
    private Provider<AnalyticsTracker> routerProvider;

    public DashboardActivityMembersInjector(Provider<PromoPresenter> basePresenter, Provider<ErrorHandler> timeUtils, Provider<GdprManager> domainUtils, Provider<DashboardPresenter> presenterProvider, Provider<AnalyticsTracker> routerProvider) {
        this.basePresenter = basePresenter;
        this.timeUtils = timeUtils;
        this.domainUtils = domainUtils;
        this.presenterProvider = presenterProvider;
        this.routerProvider = routerProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        // MembersInjector is used raw here, so any object is accepted; anything that is not a
        // DashboardActivity fails this cast with a ClassCastException.
        injectFields((DashboardActivity) instance);
    }


    public void injectFields(DashboardActivity instance) {
        BaseActivityMembersInjector.setPresenter(instance, basePresenter.get());
        BaseActivityMembersInjector.setErrorHandler(instance, timeUtils.get());
        BaseActivityMembersInjector.setGdprRepository(instance, domainUtils.get());
        setPresenter(instance, presenterProvider.get());
        setAnalytics(instance, routerProvider.get());
    }


    /**
     * Static so that DaggerDashboardComponent can set the same field without creating an injector.
     */
    public static void setPresenter(DashboardActivity instance, DashboardPresenter presenterActivity) {
        instance.presenterActivity = presenterActivity;
    }

    public static void setAnalytics(DashboardActivity instance, AnalyticsTracker router) {
        instance.analytics = router;
    }
}
