package com.obbedor.fun.common;

import android.Manifest;

/**
 * Permission sets the app asks for: permissions once the privacy policy is agreed (device id for
 * the union id and storage for downloads), filePermission before anything is written to storage.
 */
public final class AppConstants {

    public static final String[] permissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] filePermission = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private AppConstants() {
    }
}
