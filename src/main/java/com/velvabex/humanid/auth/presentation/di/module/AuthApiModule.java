/*
 * Activity-level module that builds the AuthApi client from a Retrofit instance. It overrides the
 * base module's error handler with an ActivityNavigator bound to the current activity.
 */
package com.velvabex.humanid.auth.presentation.di.module;

import android.app.Activity;

import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.presentation.di.activity.ActivityModule;
import com.velvabex.humanid.auth.data.api.AuthApi;
import com.velvabex.humanid.auth.data.navigation.ActivityNavigator;

import retrofit2.Retrofit;

public final class AuthApiModule extends ActivityModule {

    public final AuthApi provideAuthApi(Retrofit retrofit) {
        // Retrofit generates the implementation of the AuthApi interface.
        return retrofit.create(AuthApi.class);
    }

    @Override
    public ErrorHandler createErrorHandler(Activity activity) {
        return new ActivityNavigator(activity);
    }
}
