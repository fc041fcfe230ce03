package app.media.config;

/**
 * Static and mutable, so a change is seen process-wide.
 */
public final class MediaConfig {
    public static int pageSize = 20;
    public static boolean autoLoad = true;

    /** Puts the settings back to their defaults for the next chooser. */
    public static void reset() {
        pageSize = 20;
        autoLoad = true;
    }
}
