/*
 * Activity-level module for transfer screens: it creates the Retrofit-backed ProfileApi and makes
 * an ActivityEventHandler over the given Activity serve as the ErrorHandler.
 */
package com.velvabex.humanid.transfer.presentation.di;

import android.app.Activity;

import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.presentation.di.activity.ActivityModule;
import com.velvabex.humanid.transfer.data.ActivityEventHandler;
import com.velvabex.humanid.transfer.data.api.ProfileApi;

import retrofit2.Retrofit;

public final class TransferModule extends ActivityModule {

    @Override
    public ErrorHandler createErrorHandler(final Activity activity) {
        // Each call builds a new handler and casts it; the cast fails with ClassCastException
        // unless ActivityEventHandler is an ErrorHandler.
        return (ErrorHandler) provideTransferDataSource(activity);
    }

    public final ProfileApi provideTransferApi(final Retrofit retrofit) {
        return retrofit.create(ProfileApi.class);

    }

    public ActivityEventHandler provideTransferDataSource(final Activity activity) {
        return new ActivityEventHandler(activity);
    }
}
