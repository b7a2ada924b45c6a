/*
 * Checks and requests the read and write storage permissions together. checkPermission is true
 * only when both are granted. requestPermission asks for both under request code 1, and the user's
 * answer arrives later in the activity's permission result callback, not from this call.
 */
package com.prinolio.logomakerfree.Utility;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The storage permissions that loading from the gallery and saving need.
 */
public class Permission {
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private Activity activity;

    public Permission(Activity activity) {
        this.activity = activity;
    }

    /**
     * This returns false at the first permission that is missing, so one missing permission is
     * enough for false.
     */
    public boolean checkPermission() {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The call returns at once. A checkPermission made straight after still shows the old state
     * until the user answers.
     */
    public void requestPermission() {
        ActivityCompat.requestPermissions(activity, PERMISSIONS, 1);
    }
}
