package com.velvabex.humanid.auth.presentation.di.component;

import android.app.Activity;

import com.velvabex.base.presentation.di.component.ActivityComponent;
import com.velvabex.base.presentation.injection.component.AppComponent;
import com.velvabex.humanid.auth.data.api.AuthApi;
import com.velvabex.humanid.auth.presentation.AuthActivity;

public interface AuthComponent extends ActivityComponent {

    AuthApi repository();

    void inject(AuthActivity activity);

    interface Builder {

        Builder activity(Activity activity);

        Builder component(AppComponent component);

        AuthComponent build();
    }
}
