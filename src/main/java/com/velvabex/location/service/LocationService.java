package com.velvabex.location.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.velvabex.location.LocationDelegate;
import com.velvabex.location.LocationListener;
import com.velvabex.location.LocationServiceApi;
import com.velvabex.location.db.LocationDatabase;
import com.velvabex.location.entity.TrackLocation;
import com.velvabex.location.entity.TrackLocationDao;
import com.velvabex.location.entity.TrackLocationEntity;
import com.velvabex.location.mapper.TrackLocationConverter;
import com.velvabex.location.provider.LocationProvider;
import com.velvabex.location.provider.LocationProviders;
import com.velvabex.location.util.ErrorReporter;
import com.velvabex.location.util.LocationPreferences;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LocationService extends Service implements LocationProvider.ProviderListener {

    public static final Companion Companion = new Companion(null);
    private static final String TAG = LocationService.class.getSimpleName();
    private final Handler handler = new Handler();
    private final LocationServiceApi.LocationBinder binder = new LocationServiceApi.LocationBinder() {
        private final TrackLocationConverter converter = new TrackLocationConverter();

        @Override
        public void setLocationListener(LocationListener listener) {
            Intrinsics.checkParameterIsNotNull(listener, "listener");
            LocationProvider locationProvider = providerOf(LocationService.this);
            if (locationProvider != null) {
                locationProvider.setLocationListener(listener);
            }
        }

        @Override
        public void setDelegate(LocationDelegate delegate) {
            Intrinsics.checkParameterIsNotNull(delegate, "delegate");
        }

        @Override
        public void requestLocationUpdates() {
            LocationProvider locationProvider = providerOf(LocationService.this);
            if (locationProvider != null) {
                locationProvider.requestLocationUpdates();
            }
        }

        @Override
        public TrackLocation getLastLocation() {
            TrackLocation domainLocation;
            // The query runs on the binder caller's thread. When no row exists, the method returns
            // null.
            TrackLocationEntity entity = databaseOf(LocationService.this).trackLocationDao().getLatest();

            if (entity != null) {
                Log.e("Kestrel", " getLastLocation = " + entity.toString());
                domainLocation = this.converter.convert(entity);
            } else {
                domainLocation = null;
            }
            return domainLocation;
        }
    };
    private LocationProvider locationProvider;
    private LocationDatabase locationDatabase;
    private boolean isDatabaseEmpty;

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker gVar) {
            this();
        }
    }

    public static final void trimStoredLocations(LocationService service) {
        service.deleteOldLocations();
    }

    public static final LocationProvider providerOf(LocationService service) {
        return service.locationProvider;
    }

    /**
     * Throws if called before initialize has set the database.
     */
    public static final LocationDatabase databaseOf(LocationService service) {
        LocationDatabase database = service.locationDatabase;
        if (database == null) {
            Intrinsics.throwUninitializedPropertyAccessException("locationDatabase");
        }
        return database;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        storeAuthData(intent);
        refreshUpdates();
        return (IBinder) binder;
    }

    /**
     * With no stored location this asks for continuous updates. Otherwise a single location
     * request is made.
     */
    private final void refreshUpdates() {
        if (isDatabaseEmpty) {
            LocationProvider locationProvider = this.locationProvider;
            if (locationProvider != null) {
                locationProvider.requestLocationUpdates();
            }
        } else {
            LocationProvider locationProvider2 = this.locationProvider;
            if (locationProvider2 != null) {
                locationProvider2.requestLocation();
            }
        }
    }

    private final void storeAuthData(Intent intent) {
        Bundle bundle = intent.getExtras();
        LocationPreferences preferences = new LocationPreferences(this);

        // Extras are optional. When present, both TOKEN and DEVICE_ID must be non-null, or the
        // null check throws before anything is saved for that key.
        if (bundle != null) {
            String token = bundle.getString("TOKEN");
            Intrinsics.checkExpressionValueIsNotNull(token, "bundle.getString(TOKEN)");
            preferences.saveValue("velvabex.AUTH", token);
            String deviceId = bundle.getString("DEVICE_ID");
            Intrinsics.checkExpressionValueIsNotNull(deviceId, "bundle.getString(DEVICE_ID)");
            preferences.saveValue("velvabex.DEVICE_ID", deviceId);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        locationProvider = LocationProviders.Companion.create(this);
        initialize();
    }

    private final void initialize() {
        locationDatabase = LocationDatabase.Companion.getInstance(this);
        LocationDatabase database = locationDatabase;
        if (database == null) {
            Intrinsics.throwUninitializedPropertyAccessException("locationDatabase");
        }
        // This is evaluated once per service creation, on the calling thread, and is not refreshed
        // when rows are added later.
        isDatabaseEmpty = database.trackLocationDao().getLatest() == null;
        // Trimming runs on the io scheduler so onCreate does not wait for the delete queries.
        Completable.fromAction(new Action() {
            @Override
            public final void run() {
                trimStoredLocations(LocationService.this);
            }
        }).subscribeOn(Schedulers.io()).onErrorComplete().doOnError(ErrorLogger.instance).subscribe();
    }

    private final void deleteOldLocations() {
        LocationDatabase database = locationDatabase;
        if (database == null) {
            Intrinsics.throwUninitializedPropertyAccessException("locationDatabase");
        }
        // Trimming runs before the age cutoff. For example, with now at 1,000,000,000 ms and a max
        // age of 86,400,000 ms, rows before 913,600,000 ms are deleted.
        database.trackLocationDao().trimTo(100);
        Calendar calendar = Calendar.getInstance();
        LocationDatabase database2 = locationDatabase;
        if (database2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("locationDatabase");
        }
        TrackLocationDao dao = database2.trackLocationDao();
        Intrinsics.checkExpressionValueIsNotNull((Object) calendar, "calendar");
        long timeInMillis = calendar.getTimeInMillis();
        dao.deleteOlderThan(timeInMillis - LocationDatabase.Companion.getMaxAgeMillis());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LocationProvider locationProvider = this.locationProvider;
        if (locationProvider != null) {
            locationProvider.setProviderListener(this);
        }
        refreshUpdates();
        // Each start posts another three-minute (180,000 ms) stopSelf without removing earlier
        // ones. The first one posted fires three minutes after the first start.
        scheduleAutoStop();
        // START_STICKY lets the system recreate the service after it is killed. The intent is not
        // read here, so a null redelivery is harmless.
        return START_STICKY;
    }

    private final void scheduleAutoStop() {
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                stopSelf();
            }
        }, TimeUnit.MINUTES.toMillis(3));
    }

    @Override
    public void onDestroy() {
        LocationProvider locationProvider = this.locationProvider;
        if (locationProvider != null) {
            locationProvider.setProviderListener(null);
        }
        locationProvider = this.locationProvider;
        if (locationProvider != null) {
            locationProvider.stop();
        }
        // Clearing the provider turns later binder calls and refreshUpdates into no-ops, because
        // providerOf then returns null.
        this.locationProvider = null;
        handler.removeCallbacksAndMessages(null);
        // This releases the shared database instance obtained in initialize.
        LocationDatabase.Companion.destroyInstance();
        super.onDestroy();
    }

    private static final class ErrorLogger<T> implements Consumer<Throwable> {
        public static final ErrorLogger instance = new ErrorLogger();

        private ErrorLogger() {
        }

        @Override
        public final void accept(Throwable t) {
            ErrorReporter errorReporter = ErrorReporter.instance;
            Intrinsics.checkExpressionValueIsNotNull((Object) t, "t");
            errorReporter.report(t);
        }
    }
}
