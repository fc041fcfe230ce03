package app.media.state;

public final class MediaCounter {
    /**
     * Static field, so a single count is shared process-wide.
     */
    public static int selectedCount;
}
