package mediaconfig;

import com.google.gson.annotations.SerializedName;

/**
 * One picked file as the publish page hands it to the web editor: its path and size in bytes.
 */
public class MediaItem {
    @SerializedName("path")
    public String path;

    @SerializedName("size")
    public long size;
}
