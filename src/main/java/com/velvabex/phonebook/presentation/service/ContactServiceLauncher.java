/*
 * Stateless singleton helpers that start the contact sync through whichever service mechanism the
 * running Android version supports, and test whether the app holds a permission, optionally also
 * checking the matching app op.
 */
package com.velvabex.phonebook.presentation.service;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import androidx.core.app.ActivityCompat;
import androidx.core.app.AppOpsManagerCompat;

import com.velvabex.base.presentation.utils.ClipboardHelper;
import com.velvabex.base.presentation.utils.PermissionMapper;

import kotlin.jvm.internal.Intrinsics;

public final class ContactServiceLauncher {

    public static final ContactServiceLauncher INSTANCE = new ContactServiceLauncher();

    private ContactServiceLauncher() {}

    public final void startSyncService(Context context) {
        // A null context is ignored silently, so callers get no sign that nothing was started.
        if (context == null) return;
        // Below API 21 the KitKat service is started directly; from 21 on the work goes through
        // ContactJobService's enqueueWork.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Intent msgIntent = new Intent(context, ContactKitKatService.class);
            context.startService(msgIntent);
        } else {
            Intent jobIntent = new Intent(context, ContactJobService.class);
            ContactJobService.Companion.enqueueWork(context, jobIntent);
        }
    }

    public final boolean hasPermission(Context ctx, String permission) {
        Intrinsics.checkParameterIsNotNull(ctx, "ctx");
        Intrinsics.checkParameterIsNotNull(permission, "permission");
        boolean granted = true;
        // On API 21 and lower the runtime check is skipped and granted stays true; only API 22 and
        // above query checkSelfPermission.
        if (Build.VERSION.SDK_INT > 21) {
            granted = (ActivityCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED);
        }
        if (ClipboardHelper.INSTANCE.isEnabled()) {
            try {
                String op;
                if (Build.VERSION.SDK_INT < 23) {
                    op = PermissionMapper.INSTANCE.toAppOp(permission);
                } else {
                    op = AppOpsManagerCompat.permissionToOp(permission);
                }
                // A null op means the permission has no app-op counterpart and counts as allowed;
                // otherwise noteOpNoThrow must return MODE_ALLOWED for this uid and package.
                boolean opAllowed = op == null || (AppOpsManagerCompat.noteOpNoThrow(ctx, op, Process.myUid(), ctx.getPackageName()) == AppOpsManager.MODE_ALLOWED);
                return granted && opAllowed;
            } catch (IllegalArgumentException e) {
                return granted;
            }
        } else {
            return granted;
        }
    }

}
