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

    /** Category, sub tab and tab flag of the detail page that scrolled. */
    public String categoryName;

    public String subTabName;

    public boolean isHotsoonTab;

    /** Scroll direction on the detail page: positive to the next video, negative back, 0 none. */
    public int direction;

    public long groupId;

    public boolean isAutoScroll;

}
