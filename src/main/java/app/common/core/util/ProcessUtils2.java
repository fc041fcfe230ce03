package app.common.core.util;

import android.content.Context;

import com.ss.android.common.util.ToolUtils;

/**
 * Process checks for code that runs in more than one process.
 */
public final class ProcessUtils2 {
    private ProcessUtils2() {}

    /** True in the app's main process (the one named after the package). */
    public static boolean isMainProcess(Context context) {
        return ToolUtils.isMainProcess(context);
    }
}
