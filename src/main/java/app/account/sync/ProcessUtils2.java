/*
 * Reports whether the calling code runs in the app's main process. The process name is resolved
 * once and cached in a static field for later calls. It comes first from the activity manager's
 * list of running processes, matched by pid. If that fails, it comes from the process command line
 * under /proc.
 */
package app.account.sync;

import android.app.ActivityManager;
import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class ProcessUtils2 {

    /**
     * Stays null or empty until a lookup succeeds, so later calls retry both lookups.
     */
    public static String processName;


    public static boolean isMainProcess(Context ctx) {
        if (StringUtils.isEmpty(processName)) {
            try {
                int pid = android.os.Process.myPid();
                ActivityManager mActivityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
                for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                    if (appProcess.pid == pid) {
                        if (Logger.debug()) {
                            Logger.d("Process", "processName = " + appProcess.processName);
                        }

                        processName = appProcess.processName;
                        break;
                    }
                }
            } catch (Exception e) {
                // Any failure here, such as a null process list, is logged and the /proc fallback
                // then runs.
                PullContext.logThrowable(e);
            }

            if (StringUtils.isEmpty(processName)) {
                // fall back to the process command line
                processName = null;
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(
                            new InputStreamReader(
                                    new FileInputStream(
                                            "/proc/" + android.os.Process.myPid() + "/cmdline"
                                    ), "iso-8859-1"));
                    int c;
                    StringBuilder processName = new StringBuilder();
                    // Stops at the first NUL byte (read returns 0) or at end of stream (-1).
                    // ISO-8859-1 maps each byte to one char, so "pkg:remote\0..." yields
                    // "pkg:remote".
                    while ((c = reader.read()) > 0) {
                        processName.append((char) c);
                    }

                    if (Logger.debug()) {
                        Logger.d("Process", "get processName = " + processName.toString());
                    }

                    // The local builder hides the field, so the class name is needed to set the
                    // cache.
                    ProcessUtils2.processName = processName.toString();
                } catch (Throwable e) {
                    PullContext.logThrowable(e);
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (Exception e2) {
                            PullContext.logThrowable(e2);
                        }
                    }
                }
            }
        }

        // "pkg:remote" gives false because it has a colon, "pkg" gives true when it equals the
        // package name, and null gives false.
        boolean result = (processName != null && processName.contains(":")) ? false
                : (processName != null && processName.equals(ctx.getPackageName()));
        return result;
    }

}
