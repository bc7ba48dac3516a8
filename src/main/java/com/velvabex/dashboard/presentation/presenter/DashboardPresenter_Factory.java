package com.velvabex.dashboard.presentation.presenter;

import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.utils.AppSession;
import com.velvabex.base.presentation.utils.PreferenceUtils;
import com.velvabex.system.notification.domain.UnreadCountObserver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardPresenter_Factory implements Factory<DashboardPresenter> {
    private final Provider<UnreadCountObserver> unreadCountObserverProvider;
    private final Provider<AppSession> appSessionProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<PreferenceUtils> preferenceUtilsProvider;

    public DashboardPresenter_Factory(Provider<UnreadCountObserver> unreadCountObserverProvider,
                                      Provider<AppSession> appSessionProvider,
                                      Provider<UserRepository> userRepositoryProvider,
                                      Provider<PreferenceUtils> preferenceUtilsProvider) {
        this.unreadCountObserverProvider = unreadCountObserverProvider;
        this.appSessionProvider = appSessionProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.preferenceUtilsProvider = preferenceUtilsProvider;
    }

    @Override
    public DashboardPresenter get() {
        return new DashboardPresenter(unreadCountObserverProvider.get(), appSessionProvider.get(), userRepositoryProvider.get(), preferenceUtilsProvider.get());
    }

    public static DashboardPresenter_Factory create(Provider<UnreadCountObserver> unreadCountObserverProvider,
                                                    Provider<AppSession> appSessionProvider,
                                                    Provider<UserRepository> userRepositoryProvider,
                                                    Provider<PreferenceUtils> preferenceUtilsProvider) {
        return new DashboardPresenter_Factory(unreadCountObserverProvider, appSessionProvider, userRepositoryProvider,
                preferenceUtilsProvider);
    }
}
