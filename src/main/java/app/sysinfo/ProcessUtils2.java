/*
 * Finds the current process name and tells whether it is the app's main process; also formats
 * bytes as hex. getProcessName caches its answer in a static field. It first matches this pid
 * against ActivityManager's running processes, then falls back to reading /proc/<pid>/cmdline.
 * Both main-process checks reject a name containing ":" or differing from the package name.
 */
package app.sysinfo;

import android.app.ActivityManager;
import android.content.Context;

import app.text.util.builder.StringHelper;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class ProcessUtils2 {
    public static String processName;

    /**
     * Each byte is masked to 0..255 and padded to two hex digits, then the digits are uppercased
     * and joined by single spaces with the trailing space trimmed. For example, {0x0A, -1} gives
     * "0A FF", and an empty array gives "".
     */
    public static String bytesToHex(byte[] arr) {
        String temp;
        StringBuilder hexStr = new StringBuilder("");
        for (int index = 0; index < arr.length; index++) {
            temp = Integer.toHexString(arr[index] & 0xFF);
            if (temp.length() == 1) {
                temp = StringHelper.concat("0", temp);
            }
            hexStr.append(temp);
            hexStr.append(" ");
        }
        return hexStr.toString().toUpperCase().trim();
    }

    public static String getProcessName(Context context) {
        // A null or empty cached name counts as not found, so lookups repeat until one succeeds.
        if (!StringUtils.isEmpty(processName)) {
            return processName;
        }
        try {
            int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            // Any exception in this loop, including a null process list, falls through to the
            // /proc fallback.
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    if (Logger.debug()) {
                        Logger.d("Process", "processName = " + process.processName);
                    }
                    processName = process.processName;

                    return processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fall back to the command line of this process in /proc
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + android.os.Process.myPid() + "/cmdline"), "iso-8859-1"));
            int c;
            StringBuilder processName = new StringBuilder();
            // cmdline separates arguments with NUL bytes. Reading stops at the first NUL (read
            // returns 0) or at end of stream (-1), so only the process name is kept. ISO-8859-1
            // maps each byte to one char.
            while ((c = reader.read()) > 0) {
                processName.append((char) c);
            }
            if (Logger.debug()) {
                Logger.d("Process", "get processName = " + processName.toString());
            }
            ProcessUtils2.processName = processName.toString();
            return ProcessUtils2.processName;
        } catch (Throwable ignore) {
            // On failure the cache is cleared, so this call returns null.
            ProcessUtils2.processName = null;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception ignore) {
            }
        }
        return ProcessUtils2.processName;
    }

    public static boolean isMainProcess(Context context) {
        String pn = getProcessName(context);
        // For example, "pkg:push" contains ":" and is rejected even if its prefix matches the
        // package.
        return pn != null && !pn.contains(":") && pn.equals(context.getPackageName());
    }

    /**
     * Applies the same rule to a caller-supplied name without any lookup or caching.
     */
    public static boolean isMainProcessOf(Context context, String process) {
        return process != null && !process.contains(":") && process.equals(context.getPackageName());
    }
}
