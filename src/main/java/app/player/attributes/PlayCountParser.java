/*
 * Formats a play count string into a display label. It returns null when no value is given, and
 * also when parsing fails, after reporting the error with the raw value.
 */
package app.player.attributes;

import app.detail.util.LorveTraUtils;

public class PlayCountParser implements AttributeParser {

    @Override
    public String format(String... values) {
        if(values.length == 0){
            return null;
        }else{
            try{
                int playCount = Integer.parseInt(values[0]);
                // Counts above 9999 are divided by 10000 with truncation and shown with the
                // ten-thousand suffix, so 12345 gives 1. Smaller counts are shown whole, with a
                // space before the suffix.
                boolean inTenThousands = playCount > 9999;
                return String.format(inTenThousands ? "%1$s万次播放" : "%1$s 次播放",
                        Integer.valueOf(inTenThousands ? playCount / 10000 : playCount));
            } catch (Exception e) {
                LorveTraUtils.reportThrowableWithMessage(e, "播放次数 + " + values[0]);
                return null;

            }

        }
    }
}
