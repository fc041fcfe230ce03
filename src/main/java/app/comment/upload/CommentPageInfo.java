/*
 * Mutable holder of a state code, timestamp, total count and JSON objects keyed by string.
 */
package app.comment.upload;

import java.util.HashMap;

import org.json.JSONObject;

public class CommentPageInfo
{
    public int state = 0;

    public long timestamp = 0;

    public int total = 0;

    public HashMap<String,JSONObject> jsonByKey = new HashMap<>();
}
