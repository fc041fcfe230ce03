/*
 * Logs, only when ReportManager.debug is set, the method that called into the stat-debug helper
 * and that method's caller.
 */
package app.thread

import android.util.Log
import lib.quality.stat.core.ReportManager
import lib.quality.stat.core.context.StatLogger

object CallLogger {

    fun log(info: Any?) {
        if (!ReportManager.debug) {
            return
        }
        try {
            val exp = Exception()
            val stackTrace = exp.stackTrace

            // 查找 UserStatDebugUtil 所在的栈帧，找不到时为 -1
            var i = 0
            while (i < stackTrace.size) {
                if (stackTrace[i].className.contains("UserStatDebugUtil")) {
                    break
                }
                i++
            }
            if (i >= stackTrace.size) {
                i = -1
            }
            // 向后跳过两帧
            i += 2

            // Skips frames whose class name contains "com.tt.android.qualitystat", so the reported
            // frames lie outside that package.
            while ((exp.stackTrace[i].className).contains("com.tt.android.qualitystat")) {
                i++
            }

            // 上层调用信息
            val pre = exp.stackTrace[i]

            // 当前调用信息
            val now = exp.stackTrace[i - 1]
            // For example, "Foo.kt" becomes "Foo", and a missing file name gives an empty tag.
            val tag = now.fileName?.substringBeforeLast(".") ?: ""

            // substringBeforeLast drops the simple class name, so "app.thread.CallLogger" becomes
            // "app.thread".
            val preInfo = "${pre.className.substringBeforeLast(".")}::${pre.methodName}(${pre.lineNumber})"
            val nowInfo = "${now.className.substringBeforeLast(".")}::${now.methodName}(${now.lineNumber})"

            val message = "call [$nowInfo] from [$preInfo] , info: $info"
            StatLogger.d("ttquality $tag:$message")
        } catch (e: Exception) {
            // Any exception, such as indexing past the end of the trace, is logged here instead of
            // being thrown.
            StatLogger.e(e.toString())
        }
    }
}
