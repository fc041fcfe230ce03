package detail.util;

public final class DetailTypeUtils {

    /**
     * True only for 29 or 32; every other value is unsupported.
     */
    public static boolean isSupportedType(int detailType) {
        return isCollectionType(detailType) || isStreamType(detailType);
    }

    public static boolean isStreamType(int detailType) {
        return detailType == 32;
    }

    public static boolean isCollectionType(int detailType) {
        return detailType == 29;
    }

    /**
     * The detail opened from a long video that goes on as small video (type 36).
     */
    public static boolean isVideoToSmallVideoType(int detailType) {
        return detailType == 36;
    }

    /**
     * The feed-card lists (5, 30, 36, 37), where draw ads are counted per guide.
     */
    public static boolean isFeedAdType(int detailType) {
        return detailType == 5 || detailType == 30 || detailType == 36 || detailType == 37;
    }

    /**
     * Whether the list is one of GIF videos, which shows no slide guides; no detail type of this
     * app opens such a list.
     */
    public static boolean inGifVideoCategoryList(int detailType) {
        return false;
    }
}
