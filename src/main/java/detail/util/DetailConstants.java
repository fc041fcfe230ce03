/*
 * Shared constants: a category name, the from_page key, the feed enter value 2, and a thread tag.
 */
package detail.util;

public class DetailConstants {
    public static final String HUOSHAN_TAB_CATEGORY_NAME = "hotsoon_video";

    public static final String FROM_PAGE = "from_page";
    public static final int ENTER_FROM_FEED = 2;
    public static final String THREAD_TAG = "application background threads";
}
