/*
 * Turns an epoch-millisecond time into a Chinese relative label. The label is "just now" under a
 * minute, then whole minutes, then whole hours under a day, and after that a calendar date.
 */
package app.cache.image

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit.HOURS
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeUnit.MINUTES

object TimeFormatter {

    fun formatRelativeTime(time: Long): String {
        val currentTime = System.currentTimeMillis()
        // A time in the future reads as just now instead of a negative age.
        if (time > currentTime) return "刚刚"
        val passedTime = currentTime - time

        return when  {
            passedTime < MINUTES.toMillis(1) ->
                "刚刚"
            passedTime < HOURS.toMillis(1) ->
                StringBuilder("").append(MILLISECONDS.toMinutes(passedTime)).append("分钟前").toString()
            passedTime < HOURS.toMillis(24) ->
                StringBuilder("").append(MILLISECONDS.toHours(passedTime)).append("小时前").toString()
            else -> {
                val currentYear = Calendar.getInstance().let {
                    it.timeInMillis = currentTime
                    it.get(Calendar.YEAR)
                }
                Calendar.getInstance().let {
                    it.timeInMillis = time
                    val timeYear = it.get(Calendar.YEAR)
                    // Years are compared in the default time zone, and a date in the current year
                    // leaves the year out, giving MM-dd instead of yyyy-MM-dd.
                    if (currentYear == timeYear)
                        SimpleDateFormat("MM-dd", Locale.getDefault()).format(time)
                    else
                        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time)
                }
            }
        }
    }

}
