// Stand-in for the vendor's permission SDK: told whether requested permissions were granted.
package com.ss.android.common.app.permission;

public abstract class PermissionsResultAction {
    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
