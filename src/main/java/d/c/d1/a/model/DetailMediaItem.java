package d.c.d1.a.model;

/**
 * All fields are public and unchecked; strings start null, numbers zero, flags false.
 */
public class DetailMediaItem {

    public long publishTime;

    public int type;

    public String title;

    public String author;

    public boolean hasAudio;

    public String coverUrl;

    public long duration;

    public long mediaId;

    public boolean isFollowed;

    public boolean isDownloaded;

    /** Whether the detail page scrolled by itself (auto play of the next video). */
    public boolean isAutoScroll;

}
