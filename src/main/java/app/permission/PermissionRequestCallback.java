/*
 * Callback that takes one int request code to validate.
 */
package app.permission;

public interface PermissionRequestCallback {
    void validateRequestPermissionsRequestCode(int paramInt);
}
