package com.velvabex.base.presentation.injection;

import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.velvabex.base.App;
import com.velvabex.base.data.user.UserAgent;

import dagger.internal.Factory;

import java.util.Locale;

import javax.inject.Provider;

/**
 * Provides the User-Agent of the app's requests: {@code name/version (system agent; lang_COUNTRY)[ TABLET]}
 */
public final class UserAgentFactory implements Factory<UserAgent> {
    private final Provider<App> appProvider;

    public UserAgentFactory(Provider<App> appProvider) {
        this.appProvider = appProvider;
    }

    @Override
    public UserAgent get() {
        App app = appProvider.get();
        UserAgent userAgent = new UserAgent();
        userAgent.setName(app.getApplicationInfo().loadLabel(app.getPackageManager()).toString());
        String version = "";
        try {
            version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        userAgent.setVersion(version != null ? version : "");
        String systemAgent = System.getProperty("http.agent");
        userAgent.setDefaultUserAgent(systemAgent != null ? systemAgent : "");
        userAgent.setLocale(Locale.getDefault());
        int screenSize = app.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        userAgent.setTablet(screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE);
        return userAgent;
    }

    public static Factory<UserAgent> create(Provider<App> appProvider) {
        return new UserAgentFactory(appProvider);
    }
}
