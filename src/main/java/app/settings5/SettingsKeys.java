/*
 * Holds one mutable static string, prefix, which starts null.
 */
package app.settings5;

public class SettingsKeys {
    public static String prefix;
}
