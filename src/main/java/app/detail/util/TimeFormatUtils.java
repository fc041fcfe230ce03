/*
 * Splits a value by 60 into two zero-padded parts; for example, 125 gives "02:05". A quotient
 * above 99 is not cut, so 6000 gives "100:00".
 */
package app.detail.util;

import org.jetbrains.annotations.NotNull;

public final class TimeFormatUtils {

    @NotNull
    public static final String formatTime(int time) {
        return padTwoDigits(time / 60) + ":" +
                padTwoDigits(time % 60);
    }

    public static final String padTwoDigits(int value) {
        if (value < 10) {
            return '0' + String.valueOf(value);
        }
        return String.valueOf(value);
    }
}
