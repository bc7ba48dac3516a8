package com.velvabex.base.presentation.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import co.lokalise.android.sdk.core.LokaliseContextWrapper;

import com.velvabex.base.R;
import com.velvabex.base.presentation.widget.NimTextView;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadNmsActivity extends AppCompatActivity {

    static final class OpenStoreClickListener implements View.OnClickListener {
        final DownloadNmsActivity activity;

        OpenStoreClickListener(DownloadNmsActivity downloadNmsActivity) {
            this.activity = downloadNmsActivity;
        }

        @Override
        public final void onClick(View view) {
            this.activity.openStore();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("Robin", "OnCreate");
        setContentView(R.layout.activity_download_nms);
        ((NimTextView) findViewById(R.id.activity_download_nms_action)).setOnClickListener(new OpenStoreClickListener(this));
    }

    /**
     * Reached only from the click listener; finish runs after startActivity, so this screen leaves
     * the back stack once the store opens.
     */
    private final void openStore() {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.velvabex.services"));
        // No store app to handle the market link, fall back to the web page
        if (intent.resolveActivity(getPackageManager()) == null) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("https://play.google.com/store/apps/details?id=");
            stringBuilder.append("com.velvabex.services");
            intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuilder.toString()));
        }
        // If neither intent can be handled, startActivity throws ActivityNotFoundException and
        // finish is not reached.
        startActivity(intent);
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Intrinsics.checkParameterIsNotNull(newBase, "newBase");
        super.attachBaseContext(LokaliseContextWrapper.wrap(newBase));
    }
}
