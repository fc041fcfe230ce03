/*
 * Turns a timestamp string into display text through the shared TimeFormatter instance. It returns
 * null for no values. If the value is not a parsable long or formatting throws, it reports the
 * error and returns null.
 */
package app.player.attributes;

import app.detail.util.LorveTraUtils;
import app.lorvetra.text.TimeFormatter;

public class RecentTimeParser implements AttributeParser {

    @Override
    public String format(String... values) {
        if(values.length == 0){
            return null;
        }
        try{
            long parseLong = Long.parseLong(values[0]);
            return TimeFormatter.getInstance().formatTime(parseLong);
        }catch (Exception e){
            LorveTraUtils.reportThrowableWithMessage(e,"非时间戳 + " + values[0]);
            return null;
        }
    }
}
