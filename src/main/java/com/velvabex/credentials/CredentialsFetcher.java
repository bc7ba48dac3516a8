/*
 * Obtains a credential string from a separate app over Android binder IPC. The constructor binds
 * to a service whose package and action are chosen by isDev. The connection callback stores the
 * IPCCredProvider once connected and clears it on disconnect. getCredential asks the ServiceBinder
 * to make a request, then reads from the stored provider, and it returns an empty string whenever
 * the binder, the request, the provider or the credential is missing.
 */
package com.velvabex.credentials;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.velvabex.services.ServiceBinder;

import kotlin.jvm.internal.Intrinsics;

public final class CredentialsFetcher {

    public static final Companion Companion = new Companion();

    /**
     * Selects the dev package and action pair when true, and the release pair otherwise.
     */
    private final boolean isDev;
    /**
     * Created in the constructor and used for both binding and requests.
     */
    private ServiceBinder service;

    static final String VELVABEX_PACKAGE = "com.velvabex";
    static final String VELVABEX_PROVIDER_ACTION = "com.velvabex.social.CRED_PROVIDER";
    static final String VELVABEX_DEBUG_PACKAGE = "com.velvabex.dev";
    static final String VELVABEX_DEBUG_PROVIDER_ACTION = "com.velvabex.dev.social.CRED_PROVIDER";
    static final String TAG = "CredFetcher";
    static final int REQUEST_TIMEOUT = 1000;
    static final int REQUEST_CRED_MSG = 2;

    private final ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Intrinsics.checkParameterIsNotNull(componentName, "componentName");
            Intrinsics.checkParameterIsNotNull(iBinder, "iBinder");
            // asInterface yields the same-process object if there is one, and otherwise a Proxy
            // that marshals calls across the binder.
            remoteService = IPCCredProvider.Stub.asInterface(iBinder);
            Log.d(TAG, "onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Intrinsics.checkParameterIsNotNull(componentName, "componentName");
            // Cleared so that getCredential returns an empty string instead of calling a dead
            // binder.
            remoteService = null;
            Log.d(TAG, "onServiceDisconnected");
        }
    };

    private IPCCredProvider remoteService;

    public CredentialsFetcher(Application app, boolean isDev) {
        Intrinsics.checkParameterIsNotNull(app, "app");
        this.isDev = isDev;
        if (remoteService == null) {
            Log.d(TAG, "init");
            service = new ServiceBinder(app, TAG);
            final Intent intent = new Intent();
            Log.d(TAG, "action = " + getProviderAction());
            intent.setAction(getProviderAction());
            intent.setPackage(getPackageName());
            Log.d(TAG, "setPackage = " + getPackageName());
            try {
                // The bind call may throw RemoteException without declaring it.
                if (false) {
                    throw (RemoteException) null;
                }
                if (service != null) {
                    service.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                }
            } catch (SecurityException e) {
                Log.e(TAG, "Signature issue");
            } catch (RemoteException e) {
                Log.e(TAG, "Can't connect to service");
            }
        }
    }

    public final String getCredential() {
        try {
            if (service != null) {
                // A false result from the request yields an empty string without touching the
                // provider.
                if (service.request(REQUEST_CRED_MSG, REQUEST_TIMEOUT)) {
                    Log.d(TAG, "remoteService is null = " + (remoteService == null));
                    // Copied into a local so that a disconnect clearing the field between the
                    // check and the call cannot cause a NullPointerException.
                    final IPCCredProvider provider = remoteService;
                    if (provider != null) {
                        final String credential = provider.getCredential();
                        if (credential != null) {
                            return credential;
                        }
                    }
                    return "";
                }
                return "";
            }
            return "";
        } catch (RemoteException e) {
            // The remote failure propagates unchecked; the throw keyword only tells the compiler
            // that the method ends here.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased, so the original checked exception is thrown
        // unchanged while the caller infers T as an unchecked type.
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }
    }

    private String getProviderAction() {
        return isDev ? VELVABEX_DEBUG_PROVIDER_ACTION : VELVABEX_PROVIDER_ACTION;
    }

    private String getPackageName() {
        return isDev ? VELVABEX_DEBUG_PACKAGE : VELVABEX_PACKAGE;
    }
}
