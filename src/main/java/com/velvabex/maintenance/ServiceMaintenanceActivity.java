package com.velvabex.maintenance;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import co.lokalise.android.sdk.core.LokaliseContextWrapper;

import com.velvabex.base.App;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceMaintenanceActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_maintenance);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Intrinsics.checkParameterIsNotNull(newBase, "newBase");
        // Resources are resolved through the Lokalise wrapper, so this must wrap the context
        // before the base is attached.
        super.attachBaseContext(LokaliseContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // Leaving with back marks the app initialized before the activity closes.
        App.companion.setInitialized(true);
        super.onBackPressed();
    }
}
