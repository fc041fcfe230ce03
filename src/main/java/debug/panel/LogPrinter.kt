/*
 * Receives log lines from FeedParamsProvider and handles each one on the main looper. It stamps
 * the line with the time, stores it in the dialog's line list, and shows it if it passes the
 * current filter.
 */
package debug.panel

import android.os.Build
import android.widget.Toast
import app.util2.StringLogUtils
import com.bytedance.common.utility.StringUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class LogPrinter(val dialog: DebugDialog) : FeedParamsProvider.LogDelegate {
    override fun onLog(level: Int, tag: String, msg: String) {
        dialog.mainHandler.post {
            // On API 24 and later, SimpleDateFormat produces the stamp; older versions build it by
            // hand from Calendar fields.
            val printTime: String = if (Build.VERSION.SDK_INT >= 24) {
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date())
            } else {
                val calendar = Calendar.getInstance()
                val year = calendar[Calendar.YEAR].toString()
                // Calendar months start at 0
                val month = (calendar[Calendar.MONTH] + 1).toString()
                val day = calendar[Calendar.DAY_OF_MONTH].toString()
                val hour = calendar[Calendar.HOUR_OF_DAY].toString()
                val min = calendar[Calendar.MINUTE].toString()
                val sec = calendar[Calendar.SECOND].toString()
                val mSec = calendar[Calendar.MILLISECOND].toString()
                "$year-$month-$day $hour:$min:$sec.$mSec"
            }
            val info = StringLogUtils.buildTwoStrings(
                StringBuilder().append(printTime).append("  ").append(tag).append("  "),
                msg,
                "\n"
            )
            // The size check runs before the add, so the list peaks at 1001 entries. At 1000 the
            // line is simply added, and the next call clears everything before adding its own
            // line.
            if (dialog.logLines.size > 1000) {
                dialog.logLines.clear()
                dialog.logText?.text = ""
                Toast.makeText(dialog.activity, "日志太多了，自动清理一下", Toast.LENGTH_SHORT)
                    .show()
            }
            dialog.logLines.add(info)
            if (StringUtils.isEmpty(dialog.filterText) || info.contains(dialog.filterText)) {
                dialog.logText?.append(info)
            }
            // Scrolls so the last line sits at the bottom of the view. For example, 50 lines of 40
            // pixels need 2000 pixels against a 600-pixel view, so the view scrolls to 1400.
            val needOffset = (dialog.logText?.lineCount ?: 0) * (dialog.logText
                ?.lineHeight ?: 0)
            val offset = dialog.logText?.height ?: 0
            if (needOffset > offset) {
                dialog.logText?.scrollTo(
                    0, needOffset - (dialog.logText?.height
                        ?: 0)
                )
            }
        }
    }
}
