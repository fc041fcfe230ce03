package search.log.impl;

import com.android.bytedance.search.hostapi.SearchHost;

import app.util2.StringLogUtils;
import search.log.api.SearchLogger;

public class SearchLogHelper {

    /**
     * Read from SearchHost once, when this class is first initialized.
     */
    public static SearchLogger searchLogApi = SearchHost.INSTANCE.getSearchLogApi();

    /**
     * Starts false; public and mutable, so any caller may change it.
     */
    public static boolean enabled = false;

    /**
     * Prefixes the key with "search_".
     *
     * @param key String
     * @return String
     */
    public static String searchKey(String key) {
        return StringLogUtils.concatStrings("search_", key);
    }

}
