package com.velvabex.services;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Binds to a service of the companion app and lets a caller wait, with a timeout, until the connection is up.
 * Nothing is bound when no installed app offers the service.
 */
public final class ServiceBinder {

    private final Application app;
    private final String tag;
    private final CountDownLatch connectedLatch = new CountDownLatch(1);
    private volatile boolean bound;
    private volatile boolean connected;

    public ServiceBinder(Application app, String tag) {
        this.app = app;
        this.tag = tag;
    }

    public boolean bindService(Intent intent, final ServiceConnection connection, int flags) throws RemoteException {
        if (app.getPackageManager().resolveService(intent, 0) == null) {
            Log.d(tag, "no service for " + intent.getAction());
            return false;
        }
        bound = app.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                connected = true;
                connectedLatch.countDown();
                connection.onServiceConnected(name, service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                connected = false;
                connection.onServiceDisconnected(name);
            }
        }, flags);
        return bound;
    }

    /**
     * Waits at most timeoutMs for the service connection.
     *
     * @return true when the service is connected and can take the request msg
     */
    public boolean request(int msg, int timeoutMs) {
        if (!bound) {
            return false;
        }
        if (!connected) {
            try {
                connectedLatch.await(timeoutMs, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        Log.d(tag, "request " + msg + " connected = " + connected);
        return connected;
    }
}
