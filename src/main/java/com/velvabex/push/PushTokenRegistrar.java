/*
 * Asks PushTokenStore for its instance id result and, once it arrives, posts the token with the
 * given device id to the backend through a PushTokenApi built from the app's shared Retrofit
 * instance. The network call runs on the IO scheduler, and its outcome is delivered on the main
 * thread to two singleton consumers that only log it.
 */
package com.velvabex.push;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;
import com.velvabex.base.App;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

/**
 * Registers the Firebase push token on the backend.
 */
public final class PushTokenRegistrar {

    public static final PushTokenRegistrar INSTANCE = new PushTokenRegistrar();

    private PushTokenRegistrar() {
    }

    public final void registerPushToken(final App app, final String deviceId) {
        Intrinsics.checkParameterIsNotNull(app, "app");
        Intrinsics.checkParameterIsNotNull(deviceId, "deviceId");
        PushTokenStore instanceId = PushTokenStore.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instanceId, "FirebaseInstanceId.getInstance()");
        instanceId
                .getInstanceId()
                .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public final void onSuccess(InstanceIdResult it) {
                        Intrinsics.checkExpressionValueIsNotNull(it, "it");
                        Log.e("Quentin", "token received");
                        PushTokenApi api = app.getAppComponent().getRetrofit().create(PushTokenApi.class);
                        String token = it.getToken();
                        Intrinsics.checkExpressionValueIsNotNull(token, "it.token");
                        // Mask 12 sets bits 4 and 8, so the null tokenType and appType are
                        // replaced by the request's defaults before the null-checking constructor
                        // runs.
                        PushTokenRequest request = new PushTokenRequest(token, deviceId, null, null, 12, null);
                        api.registerToken(request)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(RegistrationSuccessConsumer.INSTANCE, RegistrationErrorConsumer.INSTANCE);
                    }
                });
    }

}
