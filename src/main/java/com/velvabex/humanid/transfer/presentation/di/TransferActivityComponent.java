/*
 * Describes the activity-level component from which TransferComponentImpl pulls its profile API,
 * profile database and activity presenters, wrapping each getter in a provider that rejects null.
 * The nested Builder takes the app component and the Activity, and build then returns the
 * component.
 */
package com.velvabex.humanid.transfer.presentation.di;

import android.app.Activity;

import com.velvabex.base.domain.db.ProfileDatabase;
import com.velvabex.base.presentation.injection.component.AppComponent;
import com.velvabex.base.presentation.injection.component.ScreenComponent;
import com.velvabex.humanid.transfer.data.api.ProfileApi;
import com.velvabex.humanid.transfer.presenter.CachedProfilesPresenter;
import com.velvabex.humanid.transfer.presenter.FriendListPresenter;
import com.velvabex.humanid.transfer.presenter.NearbyPresenter;

public interface TransferActivityComponent extends ScreenComponent {
    NearbyPresenter getTransferRepository();

    ProfileApi getTransferDataSource();

    ProfileDatabase getProfileDatabase();

    CachedProfilesPresenter getTransferLocalRepository();

    FriendListPresenter getTransferUseCase();

    interface Builder {
        Builder appComponent(AppComponent component);

        Builder activity(Activity activity);

        TransferActivityComponent build();
    }
}
