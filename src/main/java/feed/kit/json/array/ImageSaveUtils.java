package feed.kit.json.array;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/** JSON array helpers of the feed kit. */
public class ImageSaveUtils {
    /**
     * Reads the non-empty strings of the array. When joined has a slot, slot 0 gets the array's
     * JSON text so the list can be stored and read back.
     */
    public static List<String> parseStringList(JSONArray array, String[] joined) {
        List<String> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            String s = array.optString(i, null);
            if (s != null && !s.isEmpty()) {
                list.add(s);
            }
        }
        if (joined != null && joined.length > 0) {
            joined[0] = array.toString();
        }
        return list;
    }
}
