/*
 * Names the permission groups, one constant per feature needing runtime permissions.
 */
package zenmeto.cn.xhpermission.config;

public enum PermissionType {
    STORAGE, MICROPHONE_CAMERA, CAMERA, MICROPHONE, LOCATION, PHONE, PHONE_STATE, PHONE_CONTACTS
}
