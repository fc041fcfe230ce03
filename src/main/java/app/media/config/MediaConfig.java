package app.media.config;

/**
 * Static and mutable, so a change is seen process-wide.
 */
public final class MediaConfig {
    public static int pageSize = 20;
    public static boolean autoLoad = true;
}
