package video.player;

/**
 * Kinds of pages, other than a plain small video, that the detail pager asks the host to build;
 * with the first three, also the kind of page a detail host shows (DetailHost.getDetailPresenter).
 */
public enum FragmentType {
    /** A plain small video. */
    SMALL_VIDEO_DETAIL,
    /** An ad shown as a small video. */
    SMALL_VIDEO_AD_DETAIL,
    /** An ad for a shop live room. */
    SMALL_VIDEO_AD_SHOP_LIVE,
    /** A picture post shown between videos. */
    PLOG_BETWEEN_VIDEOS,
    /** A live room card. */
    SMALL_VIDEO_XIGUA_LIVE,
    /** A card rendered by Lynx. */
    SMALL_VIDEO_LYNX
}
