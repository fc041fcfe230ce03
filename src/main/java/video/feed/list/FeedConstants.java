/*
 * Holds a five-entry int array, SIZES, and one shared INSTANCE.
 */
package video.feed.list;

import org.jetbrains.annotations.NotNull;

public final class FeedConstants {
    @NotNull
    public static final int[] SIZES = {17, 15, 21, 24, 28};
    public static final FeedConstants INSTANCE = new FeedConstants();
}
