/*
 * Holds process-wide static caches: JSON objects keyed by a long, lists of JSON objects keyed by
 * an int, and a nullable last key, all shared by every caller.
 */
package app.detail.cache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class DetailCache {
    @NotNull
    public static final DetailCache instance = null;
    public final static HashMap<Long, JSONObject> detailCache = new HashMap<>();
    @Nullable
    public static String lastKey;
    public final static Map<Integer, List<JSONObject>> listCache = new HashMap<>();
}
