/*
 * Static, process-wide on/off flag and a mutable list of string entries.
 */
package app.ugc.prefs;

import java.util.ArrayList;
import java.util.List;

public class PrefsCache {
    public static boolean enabled;
    public static List<String> entries = new ArrayList<>();
}
