/*
 * Formats a millisecond count given as a string into clock text: mm:ss, or hh:mm:ss when there is
 * at least one whole hour. Missing, non-positive or unparsable input yields 00:00.
 */
package app.player.attributes;

import app.util2.StringLogUtils;

public class DurationFormatter implements AttributeParser {
    public final String padTwoDigits(int value) {
        if(value > 9){
            return StringLogUtils.concatIntString(value,"");
        }
        return StringLogUtils.concatStringInt("0",value);
    }

    @Override
    public String format(String... values){
        if(values.length == 0){
            return "00:00";
        }else{

            try {
                int durationMs = Integer.parseInt(values[0]);
                if(durationMs <= 0){
                    return "00:00";
                }
                // Example: 3725000 ms is 3725 s. That gives 5 seconds, totalMinutes 62, minutes 2
                // and hours 1, so the result is 01:02:05.
                int seconds = (durationMs / 1000) % 60;
                int totalMinutes = (durationMs / 1000 ) / 60;
                int minutes = totalMinutes % 60;
                int hours = totalMinutes / 60;
                // Hours are capped at 24. Any longer duration shows 24 in the hour field, while
                // minutes and seconds keep their real remainders.
                if(hours > 24){
                    hours = 24;
                }

                String minutesSeconds = padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
                String result = minutesSeconds;
                if(hours > 0){
                    result = padTwoDigits(hours) + ":" + minutesSeconds;
                }
                return result;

            }catch (Exception e){
                return "00:00";
            }


        }
    }
}
