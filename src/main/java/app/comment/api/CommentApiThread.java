/*
 * Base for comment API threads that hands the url, or null, to ApiThread, plus a lenient reader
 * for JSON booleans.
 */
package app.comment.api;

import com.bytedance.frameworks.baselib.network.dispatcher.ApiThread;

import org.json.JSONObject;

public abstract class CommentApiThread extends ApiThread {
    
    public CommentApiThread(final String url) {
        super(url, null); // normal priority
    }
    
    public CommentApiThread() {
        super(null, null); // normal priority
    }
    
    /**
     * 兼容以数字表示的布尔值：大于等于1为true，0为false，其余按optBoolean解析
     */
    public static boolean optBoolean(JSONObject json, String key, boolean fallback) {
        if (json == null || json.isNull(key)) {
            return fallback;
        }
        
        // -1 doubles as the default, so a stored negative or a non-numeric value such as "true"
        // falls through to optBoolean; e.g. 3 gives true, "true" gives true, -2 gives the
        // fallback.
        int tempInt = json.optInt(key, -1);
        if (tempInt >= 1) {
            return true;
        } else if (tempInt == 0) {
            return false;
        } else {
            return json.optBoolean(key, fallback);
        }
    }
}
