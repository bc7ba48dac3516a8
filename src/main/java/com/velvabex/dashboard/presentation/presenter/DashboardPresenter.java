package com.velvabex.dashboard.presentation.presenter;

import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.presenter.BasePresenter;
import com.velvabex.base.presentation.utils.AppSession;
import com.velvabex.base.presentation.utils.PreferenceUtils;
import com.velvabex.dashboard.presentation.contract.DashboardContract;
import com.velvabex.system.notification.domain.UnreadCountObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.jvm.internal.Intrinsics;

/**
 * Presenter of the dashboard activity: the drawer's unread counter and the inbox entry.
 */
public final class DashboardPresenter extends BasePresenter<DashboardContract.View2> implements DashboardContract.Presenter {

    private final UnreadCountObserver unreadCountObserver;
    private final AppSession appSession;
    private final UserRepository userRepository;
    private final PreferenceUtils preferenceUtils;

    public DashboardPresenter(UnreadCountObserver unreadCountObserver, AppSession appSession, UserRepository userRepository,
                              PreferenceUtils preferenceUtils) {
        Intrinsics.checkParameterIsNotNull(unreadCountObserver, "unreadCountObserver");
        Intrinsics.checkParameterIsNotNull(appSession, "appSession");
        Intrinsics.checkParameterIsNotNull(userRepository, "userRepository");
        this.unreadCountObserver = unreadCountObserver;
        this.appSession = appSession;
        this.userRepository = userRepository;
        this.preferenceUtils = preferenceUtils;
    }

    @Override
    public void attachView(DashboardContract.View2 view) {
        super.attachView(view);
        getDisposables().add(unreadCountObserver.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> ifViewAttached(it -> it.showMessage(count)), Throwable::printStackTrace));
        unreadCountObserver.refresh();
    }

    /**
     * The inbox entry of the drawer: the "I'm alive" screen once the tax time (the one the tax reminder is set for)
     * has come, else the system messages.
     */
    public final void onInboxClicked() {
        long taxTime = preferenceUtils.getTaxTime();
        if (userRepository.isLoggedIn() && taxTime > 0L && taxTime <= System.currentTimeMillis()) {
            ifViewAttached(DashboardContract.View2::showEmptyState);
        } else {
            ifViewAttached(DashboardContract.View2::hideEmptyState);
        }
    }
}
