/*
 * Constant arrays of Android manifest permission names, one array per feature group, named like
 * the PermissionType values.
 */
package zenmeto.cn.xhpermission.config;

import android.Manifest;

public final class PermissionConfig {
    public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The combined group lists both microphone and camera, so one array covers a feature that
     * needs both.
     */
    public static final String[] MICROPHONE_CAMERA_PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    public static final String[] MICROPHONE_PERMISSIONS = {Manifest.permission.RECORD_AUDIO};
    public static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] PHONE_PERMISSIONS = {Manifest.permission.CALL_PHONE};
    public static final String[] PHONE_STATE_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};
    public static final String[] PHONE_CONTACTS_PERMISSIONS = {Manifest.permission.READ_CONTACTS};

    /**
     * No instances; only the static arrays are used.
     */
    private PermissionConfig() {
    }
}
