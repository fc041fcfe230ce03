/*
 * Builds fixed key strings by zero-padding two numbers and joining them with literals, so
 * KEY_TERTIARY equals "062" plus KEY_SECONDARY.
 */
package app.config3;

import java.util.Locale;

public class VersionKeys{
    public static final String CODE_PREFIX = String.format(Locale.US, "%04d", 33);
    public static final String CHANNEL_ID = String.format(Locale.US, "%03d", 1);
    /**
     * With the prefix padded to "0033", this yields "0621130033".
     */
    public static final String KEY_PRIMARY = "062113" + CODE_PREFIX;
    public static final String KEY_SECONDARY = "113" + CODE_PREFIX + CHANNEL_ID;
    public static final String KEY_TERTIARY = "062113" + CODE_PREFIX + "001";
}
