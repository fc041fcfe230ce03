/*
 * Mutable record of a media operation's timing, offset, byte and size counters, paths and tag.
 * instanceCount is static and shared by all instances.
 */
package d.c.f0.stats;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class MediaStats {
    public static int instanceCount;
    public long bytesRead;
    public long duration;
    public long endTime;
    public long offset;
    @NotNull
    public final ArrayList<String> paths = new ArrayList<>();
    public long startTime;
    @NotNull
    public String tag = "";
    public long totalSize;
}
