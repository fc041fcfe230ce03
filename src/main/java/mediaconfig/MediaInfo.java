package mediaconfig;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The picked files of one media choice, and their paths in the same order.
 */
public class MediaInfo {
    @SerializedName("items")
    public List<MediaItem> items;

    @SerializedName("paths")
    public List<String> paths;
}
