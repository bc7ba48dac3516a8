/*
 * Declares the activity-scoped graph for the auth screen. It exposes the AuthApi and injects
 * AuthActivity. Its builder needs both the host activity and the app-wide AppComponent before
 * build.
 */
package com.velvabex.humanid.auth.presentation.di.component;

import android.app.Activity;

import com.velvabex.base.presentation.injection.component.ScreenComponent;
import com.velvabex.base.presentation.resources.ResourcesProvider;
import com.velvabex.base.presentation.injection.component.AppComponent;
import com.velvabex.humanid.auth.data.api.AuthApi;
import com.velvabex.humanid.auth.presentation.AuthActivity;

public interface AuthComponent extends ScreenComponent {

    AuthApi repository();

    /**
     * Delegates to getNotifier, so both names give the same ResourcesProvider.
     */
    default ResourcesProvider getResources() {
        return getNotifier();
    }

    void inject(AuthActivity activity);

    interface Builder {

        Builder activity(Activity activity);

        Builder component(AppComponent component);

        AuthComponent build();
    }
}
