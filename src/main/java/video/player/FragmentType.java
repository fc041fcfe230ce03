package video.player;

/**
 * Kinds of pages, other than a plain small video, that the detail pager asks the host to build.
 */
public enum FragmentType {
    /** A picture post shown between videos. */
    PLOG_BETWEEN_VIDEOS,
    /** A live room card. */
    SMALL_VIDEO_XIGUA_LIVE,
    /** A card rendered by Lynx. */
    SMALL_VIDEO_LYNX
}
