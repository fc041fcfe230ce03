/*
 * Holds one mutable string in a single shared instance reached through Holder.instance.
 */
package app.turing.verify;

public class AppSettings {
    public String value;

    public static class Holder {
        public static AppSettings instance = new AppSettings();
    }
}
