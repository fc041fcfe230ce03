/*
 * Acts as an ActivityCompat permission delegate that uses activity results only as a trigger.
 * After any result, if the app may install unknown apps, FastConfigManager shows its window. Both
 * methods return false, so ActivityCompat still carries out its default handling.
 */
package app.device;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import app.helper.AppHelper;
import app.debug.fastconfig.manager.FastConfigManager;

public final class FloatJumpResultHandler implements ActivityCompat.PermissionCompatDelegate {
    @Override
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d("FloatJumpUtil", "onActivityResult() called with: activity = [" + activity + "], requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        // The request and result codes are ignored, so only the current install permission state
        // decides whether the window is shown.
        if (AppHelper.isInstallUnknownAppsAllowed(activity)) {
            FastConfigManager.instance.checkAndShowWindow(activity);
        }
        return false;
    }

    @Override
    public boolean requestPermissions(Activity activity, String[] permissions, int requestCode) {
        return false;
    }

}
