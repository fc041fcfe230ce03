/*
 * Holds one shared SimpleDateFormat per supported pattern and maps pattern strings to them, so
 * callers reuse instances instead of building formatters. Every formatter uses the default time
 * zone except gmtTimeFormat, which is fixed to GMT.
 */
package app.preload

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

object TimeFormatter {
    @JvmField
    val timeFormat = SimpleDateFormat("HH:mm:ss")
    @JvmField
    val gmtTimeFormat = SimpleDateFormat("HH:mm:ss").apply {
        timeZone = TimeZone.getTimeZone("GMT")
    }
    @JvmField
    val dateFormat = SimpleDateFormat("yyyy-MM-dd")
    @JvmField
    val yearFormat = SimpleDateFormat("yyyy")
    @JvmField
    val monthDayFormat = SimpleDateFormat("MM-dd")
    @JvmField
    val slashMonthDayFormat = SimpleDateFormat("MM/dd")
    @JvmField
    val hourMinuteFormat = SimpleDateFormat("HH:mm")
    @JvmField
    val monthDayTimeFormat = SimpleDateFormat("MM-dd HH:mm")
    @JvmField
    val fullDateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
    @JvmField
    val minuteSecondFormat = SimpleDateFormat("mm:ss")

    /**
     * Formats a millisecond epoch time as HH:mm:ss in GMT; for example, 3661000 gives 01:01:01.
     */
    fun formatGmtTime(time: Long): String {
        return getFormatter("HH:mm:ss", true)
            .format(Date(time))
    }

    /**
     * Turns milliseconds into minutes and seconds, dropping leftover milliseconds and never
     * splitting out hours: 125999 gives 02:05, and 6000000 gives 100:00.
     */
    fun formatDuration(time: Long): String {
        val totalSeconds = time / 1000
        return String.format("%02d:%02d", totalSeconds / 60, totalSeconds % 60)
    }

    /**
     * An unknown reg falls back to yyyy-MM-dd, so "dd.MM" formats as a full date.
     */
    fun formatWithPattern(date: Date, reg: String): String {
        return getFormatter(reg, false).format(date)
    }

    /**
     * useGmt matters only for HH:mm:ss; every other pattern returns its local-zone formatter, and
     * unmatched patterns return dateFormat.
     */
    fun getFormatter(pattern: String, useGmt: Boolean): SimpleDateFormat {
        return when (pattern) {
            "mm:ss" -> minuteSecondFormat
            "HH:mm" -> hourMinuteFormat
            "HH:mm:ss" -> if (useGmt) gmtTimeFormat else timeFormat
            "MM-dd HH:mm" -> monthDayTimeFormat
            "yyyy-MM-dd HH:mm" -> fullDateTimeFormat
            "MM-dd" -> monthDayFormat
            "MM/dd" -> slashMonthDayFormat
            "yyyy" -> yearFormat
            else -> dateFormat
        }
    }
}
