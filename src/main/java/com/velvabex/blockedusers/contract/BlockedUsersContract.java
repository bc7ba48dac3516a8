/*
 * Declares empty MVP view and presenter roles for the blocked-users screen, with the presenter
 * typed to this view.
 */
package com.velvabex.blockedusers.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface BlockedUsersContract {

    interface View extends MvpView {

    }

    interface Presenter extends MvpPresenter<View> {

    }
}
