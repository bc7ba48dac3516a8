package com.velvabex.humanid.transfer.presentation.di;

import android.app.Activity;

import com.velvabex.base.domain.db.ProfileDatabase;
import com.velvabex.base.presentation.injection.component.AppComponent;
import com.velvabex.base.presentation.injection.component.ScreenComponent;
import com.velvabex.humanid.transfer.data.api.TransferApi;
import com.velvabex.humanid.transfer.domain.repository.TransferLocalRepository;
import com.velvabex.humanid.transfer.domain.repository.TransferRepository;
import com.velvabex.humanid.transfer.domain.repository.TransferUseCase;

public interface TransferActivityComponent extends ScreenComponent {
    TransferRepository getTransferRepository();

    TransferApi getTransferDataSource();

    ProfileDatabase getProfileDatabase();

    TransferLocalRepository getTransferLocalRepository();

    TransferUseCase getTransferUseCase();

    interface Builder {
        Builder appComponent(AppComponent component);

        Builder activity(Activity activity);

        TransferActivityComponent build();
    }
}
