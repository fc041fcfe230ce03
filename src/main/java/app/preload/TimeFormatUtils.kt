package app.preload

import java.util.Locale

/**
 * Video durations in milliseconds as clock text: "mm:ss" below an hour, "HH:mm:ss" from an hour.
 */
object TimeFormatUtils {
    @JvmStatic
    fun formatDuration(millis: Long): String {
        val seconds = millis / 1000
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }

    @JvmStatic
    fun formatGmtTime(millis: Long): String {
        val seconds = millis / 1000
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }
}
