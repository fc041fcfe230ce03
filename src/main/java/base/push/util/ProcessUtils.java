package base.push.util;

import android.content.Context;
import app.result2.ProcessType;
import sdk.base.core.push.process.ProcessUtils2;

/** Process checks for the push keep-alive strategies. */
public final class ProcessUtils {
    private ProcessUtils() {}

    public static boolean isPushProcess(Context context) {
        return ProcessUtils2.getProcessType(context) == ProcessType.PUSH;
    }

    /** Any process other than the main one. */
    public static boolean isSubProcess(Context context) {
        return ProcessUtils2.getProcessType(context) != ProcessType.MAIN;
    }
}
