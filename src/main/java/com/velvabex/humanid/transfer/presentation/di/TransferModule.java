package com.velvabex.humanid.transfer.presentation.di;

import android.app.Activity;

import com.velvabex.base.data.utils.DataUtils;
import com.velvabex.base.presentation.di.activity.ActivityModule;
import com.velvabex.humanid.transfer.data.TransferLocalDataSource;
import com.velvabex.humanid.transfer.data.api.TransferApi;

import retrofit2.Retrofit;

public final class TransferModule extends ActivityModule {

    @Override
    public DataUtils createErrorHandler(final Activity activity) {
        return (DataUtils) provideTransferDataSource(activity);
    }

    public final TransferApi provideTransferApi(final Retrofit retrofit) {
        return retrofit.create(TransferApi.class);

    }

    public TransferLocalDataSource provideTransferDataSource(final Activity activity) {
        return new TransferLocalDataSource(activity);
    }
}
