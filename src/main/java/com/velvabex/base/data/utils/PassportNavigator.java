/*
 * Reacts to API error codes by opening an in-app screen. Code 3 launches the blocked-user screen
 * and clears the task, code 6 opens the maintenance screen, and other codes do nothing. Only a
 * weak reference to the activity is kept, so once the activity has been collected the intents are
 * built but never started.
 */
package com.velvabex.base.data.utils;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.WeakReference;

public class PassportNavigator implements ErrorHandler {
    /**
     * Holding the activity weakly lets it be collected while this handler is still referenced by a
     * running stream.
     */
    private final WeakReference<Activity> activityRef;

    public PassportNavigator(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public WeakReference<Activity> getActivityRef() {
        return this.activityRef;
    }

    @Override
    public void handleError(int i) {
        if (i != 3) {
            if (i == 6) {
                openMaintenanceScreen();
            }
            return;
        }
        openBlockedUserScreen();
    }

    private final void openMaintenanceScreen() {
        Activity activity = (Activity) getActivityRef().get();
        Intent intent = new Intent("com.velvabex.passport.maintenance");
        String str = null;
        if (activity != null) {
            str = activity.getPackageName();
        }
        intent.setPackage(str);
        if (activity != null) {
            activity.startActivity(intent);
        }
    }

    private final void openBlockedUserScreen() {
        Activity activity = (Activity) getActivityRef().get();
        Intent intent = new Intent("com.velvabex.passport.blockeduser");
        String str = null;
        if (activity != null) {
            str = activity.getPackageName();
        }
        // Setting the package limits the implicit action to this app's own components. With no
        // activity the package is null, and the intent is not started anyway.
        intent.setPackage(str);
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (activity != null) {
            activity.startActivity(intent);
        }
        // The current activity finishes right after the blocked screen starts. NEW_TASK with
        // CLEAR_TASK removes the rest of the back stack, so the user cannot navigate back.
        if (activity != null) {
            activity.finish();
        }
    }
}
