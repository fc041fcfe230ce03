/*
 * Callback reporting one permission together with its int result.
 */
package app.permission;

public interface PermissionResultListener{
    void onResult(String permission, int result);
}
