package mira.util;

import android.content.Context;
import android.os.Process;

import app.sysinfo.ProcessUtils2;

/** Process checks of the plugin framework. */
public final class DeviceCheck {
    private DeviceCheck() {
    }

    public static boolean isMainProcess(Context context) {
        return ProcessUtils2.isMainProcess(context);
    }

    public static String getProcessName(Context context) {
        return ProcessUtils2.getProcessName(context);
    }

    /** Names the current process as a plugin component's process does (argv[0]). */
    public static void setArgV0(String processName) {
        try {
            Process.class.getMethod("setArgV0", String.class).invoke(null, processName);
        } catch (Exception ignored) {
            // hidden API not reachable: the process keeps its name
        }
    }
}
