package deps.core.mira.util;

import android.content.Context;

import app.sysinfo.ProcessUtils2;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Which process this is: the main one, or one that MiraParam names for plugins. */
public final class ProcessHelper {
    /** The current process name once read, else null. */
    public static String processName;
    public static final Set<String> pluginProcNames = new CopyOnWriteArraySet<>();

    private ProcessHelper() {}

    public static String getProcessName(Context context) {
        if (processName == null) {
            processName = ProcessUtils2.getProcessName(context);
        }
        return processName;
    }

    public static boolean isMainProcess(Context context) {
        String name = getProcessName(context);
        return name != null && name.equals(context.getPackageName());
    }

    public static boolean isPluginProcess(Context context) {
        String name = getProcessName(context);
        return name != null && pluginProcNames.contains(name);
    }
}
