package com.velvabex.humanid.invitefriends.presentation.contract;

import com.c.a.a.c_2;
import com.c.a.a.d;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

/**
 * Contract for sharing referral code
 */
public interface ShareContract {

    interface ShareView extends d {

        void showProgress();

        void showShareLink(String shareLink);

        void showShareSheet(BranchUniversalObject buo, LinkProperties lp);
    }

    interface SharePresenter extends c_2<ShareView> {

    }
}
