package com.velvabex.base.presentation.utils;

import android.Manifest;

/**
 * Maps a runtime permission to its app-op (AppOpsManager.permissionToOp exists only from API 23)
 */
public final class PermissionMapper {

    public static final PermissionMapper INSTANCE = new PermissionMapper();

    private PermissionMapper() {
    }

    public final String toAppOp(String permission) {
        switch (permission) {
            case Manifest.permission.READ_CONTACTS:
                return "android:read_contacts";
            case Manifest.permission.WRITE_CONTACTS:
                return "android:write_contacts";
            case Manifest.permission.ACCESS_FINE_LOCATION:
                return "android:fine_location";
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return "android:coarse_location";
            case Manifest.permission.CAMERA:
                return "android:camera";
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return "android:read_external_storage";
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return "android:write_external_storage";
            default:
                return null;
        }
    }
}
