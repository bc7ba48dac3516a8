package com.velvabex.base.presentation.injection;

import android.text.TextUtils;

import com.velvabex.attestation.TokenProvider;
import com.velvabex.base.data.user.UserAgent;
import com.velvabex.base.presentation.utils.PreferenceUtils;

import dagger.internal.Factory;

import java.io.IOException;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Provides the interceptor that adds the session, device, user agent and attestation headers to every request
 */
public final class HeadersInterceptorFactory implements Factory<Interceptor> {
    private final Provider<TokenProvider> tokenProvider;
    private final Provider<PreferenceUtils> preferenceUtilsProvider;
    private final Provider<UserAgent> userAgentProvider;

    public HeadersInterceptorFactory(Provider<TokenProvider> tokenProvider, Provider<PreferenceUtils> preferenceUtilsProvider,
                                     Provider<UserAgent> userAgentProvider) {
        this.tokenProvider = tokenProvider;
        this.preferenceUtilsProvider = preferenceUtilsProvider;
        this.userAgentProvider = userAgentProvider;
    }

    @Override
    public Interceptor get() {
        final TokenProvider tokens = tokenProvider.get();
        final PreferenceUtils preferenceUtils = preferenceUtilsProvider.get();
        final UserAgent userAgent = userAgentProvider.get();
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl url = request.url();
                Request.Builder builder = request.newBuilder()
                        .header("User-Agent", userAgent.getUserAgent())
                        .header("X-Device-Id", preferenceUtils.getDeviceId())
                        .header("Approov-Token", tokens.getToken(url.scheme() + "://" + url.host() + ":" + url.port() + "/"));
                String sessionId = preferenceUtils.getSessionId();
                if (!TextUtils.isEmpty(sessionId)) {
                    builder.header("Authorization", "Bearer " + sessionId)
                            .header("X-Session-Id", sessionId);
                }
                return chain.proceed(builder.build());
            }
        };
    }

    public static Factory<Interceptor> create(Provider<TokenProvider> tokenProvider, Provider<PreferenceUtils> preferenceUtilsProvider,
                                              Provider<UserAgent> userAgentProvider) {
        return new HeadersInterceptorFactory(tokenProvider, preferenceUtilsProvider, userAgentProvider);
    }
}
