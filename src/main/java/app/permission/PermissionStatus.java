/*
 * Three outcomes of a permission lookup: granted, denied, or not found.
 */
package app.permission;

public enum PermissionStatus {
    /**
     * 已开启
     */
    GRANTED,
    /**
     * 没有权限
     */
    DENIED,
    /**
     * 找不到权限
     */
    NOT_FOUND
}
