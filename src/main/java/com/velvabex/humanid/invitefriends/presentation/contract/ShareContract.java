/*
 * Declares the MVP pair for sharing the referral code: the view can show progress, a ready link,
 * or a share sheet built from Branch link data, and the presenter adds no methods.
 */
package com.velvabex.humanid.invitefriends.presentation.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

/**
 * Contract for sharing referral code
 */
public interface ShareContract {

    interface ShareView extends MvpView {

        void showProgress();

        void showShareLink(String shareLink);

        void showShareSheet(BranchUniversalObject buo, LinkProperties lp);
    }

    interface SharePresenter extends MvpPresenter<ShareView> {

    }
}
