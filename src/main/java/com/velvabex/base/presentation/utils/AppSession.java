package com.velvabex.base.presentation.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.velvabex.base.App;
import com.velvabex.base.data.response.TaxResponse;
import com.velvabex.base.presentation.broadcastreceivers.LocalPushReceiver;

/**
 * Keeps the local tax reminder in step with the tax state: the reminder push is scheduled for the next tax date
 * and dropped when the tax is reset by the user's activity
 */
public final class AppSession {
    private static final String EXTRA_PUSH_TYPE = "LocalPush.Type";
    private static final int PUSH_TYPE_TAX = 7;
    private static final int REQUEST_TAX_REMINDER = 7;

    private final PreferenceUtils preferenceUtils;
    private final App app;

    public AppSession(PreferenceUtils preferenceUtils, App app) {
        this.preferenceUtils = preferenceUtils;
        this.app = app;
    }

    /**
     * New tax state from the server: remind the user at the next tax date
     */
    public final void onTaxUpdated(TaxResponse response) {
        preferenceUtils.setTaxTime(response.getTaxTime());
        scheduleReminder(response.getTaxTime());
    }

    /**
     * Nims were sent: the tax period starts over, so the pending reminder no longer applies
     */
    public final void onTaxDeducted() {
        cancelReminder();
    }

    /**
     * The user reset the tax ("I'm alive"): the pending reminder no longer applies
     */
    public final void notifyTaxReset() {
        cancelReminder();
    }

    private void scheduleReminder(long taxTime) {
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        if (taxTime <= System.currentTimeMillis()) {
            alarmManager.cancel(reminderIntent());
            return;
        }
        alarmManager.set(AlarmManager.RTC_WAKEUP, taxTime, reminderIntent());
    }

    private void cancelReminder() {
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(reminderIntent());
        }
    }

    private PendingIntent reminderIntent() {
        Intent intent = new Intent(app, LocalPushReceiver.class);
        intent.putExtra(EXTRA_PUSH_TYPE, PUSH_TYPE_TAX);
        return PendingIntent.getBroadcast(app, REQUEST_TAX_REMINDER, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
