/*
 * Binds to an attestation service in the services package and forwards token requests for a base
 * URL over that binding. The constructor starts the bind, the connection callback later stores the
 * typed proxy in service, and getToken reads that field. Tokens are therefore only available after
 * the system delivers the connection; before that, and after a disconnect, getToken returns null.
 */
package com.velvabex.attestation;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.velvabex.services.AttestationService;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceTokenClient {

    /**
     * These callbacks arrive asynchronously after bindService returns, so service stays null for a
     * while after construction.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Intrinsics.checkParameterIsNotNull(componentName, "componentName");
            Intrinsics.checkParameterIsNotNull(iBinder, "iBinder");

            service = AttestationService.AttestationStub.asInterface(iBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Intrinsics.checkParameterIsNotNull(componentName, "componentName");
            // Clearing the field makes later getToken calls return null instead of using a
            // disconnected proxy.
            service = null;
        }
    };
    private AttestationService service = null;

    public ServiceTokenClient(Context ctx) {
        Intrinsics.checkParameterIsNotNull(ctx, "ctx");
        if (service == null) {
            Intent intent = new Intent();
            intent.setAction("com.velvabex.approov");
            intent.setPackage("com.velvabex.services");
            // BIND_AUTO_CREATE starts the service if needed; the boolean result is ignored, so a
            // failed bind only shows as getToken returning null.
            ctx.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    public final String getToken(String baseUrl) {
        try {
            Intrinsics.checkParameterIsNotNull(baseUrl, "baseUrl");
            // The local copy keeps the null check and the call on the same proxy even if a
            // disconnect clears the field in between.
            AttestationService current = service;
            if (current != null) {
                return current.getToken(baseUrl);
            }
            return null;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions (such as RemoteException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked under erasure, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
