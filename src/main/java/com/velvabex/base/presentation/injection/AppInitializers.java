package com.velvabex.base.presentation.injection;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.crashlytics.android.Crashlytics;
import com.velvabex.base.App;
import com.velvabex.base.R;
import com.velvabex.location.service.JobSchedulerLocationService;

import co.lokalise.android.sdk.LokaliseSDK;
import io.branch.referral.Branch;
import io.fabric.sdk.android.Fabric;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Startup actions run by {@link App#onCreate()}
 */
public final class AppInitializers {

    private AppInitializers() {
    }

    public static Function0<Unit> initLokalise(final App app) {
        return new Function0<Unit>() {
            @Override
            public Unit invoke() {
                LokaliseSDK.init(app.getString(R.string.lokalise_sdk_token), app.getString(R.string.lokalise_project_id), app);
                LokaliseSDK.updateTranslations();
                return Unit.INSTANCE;
            }
        };
    }

    public static Function0<Unit> initBranch(final App app) {
        return new Function0<Unit>() {
            @Override
            public Unit invoke() {
                Branch.getAutoInstance(app);
                return Unit.INSTANCE;
            }
        };
    }

    public static Function0<Unit> initFabric(final App app) {
        return new Function0<Unit>() {
            @Override
            public Unit invoke() {
                Fabric.with(app, Crashlytics.getInstance());
                return Unit.INSTANCE;
            }
        };
    }

    /**
     * Creates the token provider now, so the attestation is set up before the first request
     */
    public static Function0<Unit> initAttestation(final App app) {
        return new Function0<Unit>() {
            @Override
            public Unit invoke() {
                app.getAppComponent().getAuthManager();
                return Unit.INSTANCE;
            }
        };
    }

    /**
     * Schedules the periodic location job once the location permission is granted
     */
    public static Function0<Unit> initLocationTracking(final App app) {
        return new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (ContextCompat.checkSelfPermission(app, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    JobSchedulerLocationService.Companion.schedule(app);
                }
                return Unit.INSTANCE;
            }
        };
    }
}
