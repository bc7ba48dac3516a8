/*
 * Holds the provider methods that construct app-wide objects: the JSON mapper, analytics tracker,
 * blockchain client, Retrofit API, credentials fetcher, API client and preference utilities.
 * Factories in this package resolve the dependencies and pass them in, so the module keeps no
 * state of its own. Each method checks its arguments with Kotlin intrinsics, which throw on null
 * before anything is constructed.
 */
package com.velvabex.base.presentation.injection.component;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velvabex.base.App;
import com.velvabex.base.data.ApiClient;
import com.velvabex.base.data.api.BaseApi;
import com.velvabex.base.data.serializers.AccountTypeSerializer;
import com.velvabex.base.data.serializers.BadgeTypeSerializer;
import com.velvabex.base.data.serializers.ClaimStatusSerializer;
import com.velvabex.base.data.serializers.DateSerializer;
import com.velvabex.base.data.serializers.GenderSerializer;
import com.velvabex.base.data.serializers.PresenceSerializer;
import com.velvabex.base.data.user.Badge;
import com.velvabex.base.data.user.ClaimStatus;
import com.velvabex.base.data.user.Gender;
import com.velvabex.base.data.user.OnlineStatus;
import com.velvabex.base.data.user.ProfileType;
import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.utils.PreferenceUtils;
import com.velvabex.blockchain.BlockchainClient;
import com.velvabex.credentials.CredentialsFetcher;

import java.lang.reflect.Type;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Retrofit;

public final class AppModule {

    /**
     * Registers custom serializers for Date and five user model types so API JSON maps onto them.
     * setLenient makes Gson accept loosely formed JSON that strict parsing would reject.
     */
    public final Gson provideGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder
                .registerTypeAdapter((Type) Date.class, new DateSerializer())
                .registerTypeAdapter((Type) ProfileType.class, new AccountTypeSerializer())
                .registerTypeAdapter((Type) Gender.class, new GenderSerializer())
                .registerTypeAdapter((Type) Badge.class, new BadgeTypeSerializer())
                .registerTypeAdapter((Type) OnlineStatus.class, new PresenceSerializer())
                .registerTypeAdapter((Type) ClaimStatus.class, new ClaimStatusSerializer())
                .setLenient();
        Gson gson = gsonBuilder.create();
        Intrinsics.checkExpressionValueIsNotNull(gson, "gsonBuilder.create()");
        return gson;
    }

    public final AnalyticsTracker provideAnalytics(App app, PreferenceUtils preferenceUtils, UserRepository userRepository) {
        Intrinsics.checkParameterIsNotNull(app, "app");
        Intrinsics.checkParameterIsNotNull(preferenceUtils, "preferenceUtils");
        Intrinsics.checkParameterIsNotNull(userRepository, "userRepository");
        // Analytics is backed by the FirebaseAnalytics instance for the application context.
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance((Context) app);
        Intrinsics.checkExpressionValueIsNotNull(instance, "FirebaseAnalytics.getInstance(app)");
        return new AnalyticsTracker(instance, preferenceUtils, userRepository);
    }

    public final BlockchainClient provideManager(App app) {
        Intrinsics.checkParameterIsNotNull(app, "app");
        BlockchainClient blockchainClient = new BlockchainClient((Context) app, false);
        // initialize() runs on every call of this method. The DoubleCheck wrapper in the component
        // limits that to once per component, and callers receive a client that is ready to use.
        blockchainClient.initialize();
        return blockchainClient;
    }

    public final BaseApi provideApi(Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        // Retrofit generates an implementation of the BaseApi interface. The cast is needed
        // because the result is held as Object.
        Object api = retrofit.create(BaseApi.class);
        Intrinsics.checkExpressionValueIsNotNull(api, "retrofit.create(\n      BaseApi::class.java)");
        return (BaseApi) api;
    }

    public final CredentialsFetcher provideCredFetcher(App app) {
        Intrinsics.checkParameterIsNotNull(app, "app");
        return new CredentialsFetcher(app, false);
    }

    public final ApiClient provideDataStore(App app, BaseApi api) {
        Intrinsics.checkParameterIsNotNull(app, "app");
        Intrinsics.checkParameterIsNotNull(api, "api");
        return new ApiClient(api, app);
    }

    /**
     * Preference utilities need the Gson from provideGson and the credentials fetcher; the
     * component's providers build those first and hand them in.
     */
    public final PreferenceUtils providePreferenceUtils(App app, Gson gson, CredentialsFetcher credFetcher) {
        Intrinsics.checkParameterIsNotNull(app, "app");
        Intrinsics.checkParameterIsNotNull(gson, "gson");
        Intrinsics.checkParameterIsNotNull(credFetcher, "credFetcher");
        return new PreferenceUtils(app, gson, credFetcher);
    }
}
