/*
 * Static holder of video resolution names, from 360p up to 1080p in ascending order, filled once
 * at class load; defaultResolution starts at 720p and, not being final, can be reassigned.
 */
package app.video.event;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ResolutionConfig {
    @NotNull public static final ResolutionConfig instance = new ResolutionConfig();
    public static final List<String> resolutions;
    public static String defaultResolution;

    static {
        List<String>list = new ArrayList<String>();
        list.add("360p");
        list.add("480p");
        list.add("720p");
        list.add("1080p");
        resolutions = list;
        ResolutionConfig.defaultResolution = "720p";
    }
}
