package app.permission.settings;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.ss.android.common.app.permission.PermissionsManager;

/**
 * Supplies default PermissionSettings: the same values for every field except the reporting flags
 * and the dialog permission list, which depend on two PermissionsManager checks.
 */
public class PermissionSettingsProvider implements IDefaultValueProvider<PermissionSettings> {

    @Override
    public PermissionSettings create() {
        PermissionSettings settings = new PermissionSettings();
        settings.expirationTime = 172800;
        settings.forceRequest = 1;
        // The three semicolon strings are given non-null defaults so parseLists can split them.
        settings.refuseForceRequestSwitch = "";
        settings.openPermissionController = 0;
        settings.permissionSwitch = "";
        // When either check holds, both reporting flags are on and two location permissions go in
        // the dialog list; otherwise all three stay off or empty.
        if (PermissionsManager.useInLite() || PermissionsManager.useInTouTiao()) {
            settings.reportPermission = 1;
            settings.reportPermissionStack = 1;
            settings.permissionDialogSwitch = "android.permission.ACCESS_COARSE_LOCATION;android.permission.ACCESS_FINE_LOCATION";
        } else {
            settings.reportPermission = 0;
            settings.reportPermissionStack = 0;
            settings.permissionDialogSwitch = "";
        }

        return settings;
    }
}
