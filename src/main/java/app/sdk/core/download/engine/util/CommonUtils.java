package app.sdk.core.download.engine.util;

import com.ss.android.socialbase.downloader.model.HttpHeader;

import java.util.List;

public final class CommonUtils {
    private CommonUtils() {
    }

    /**
     * True when both lists hold the same headers (name and value) in the same order; a null list
     * counts as empty.
     */
    public static boolean sameHeaders(List<HttpHeader> first, List<HttpHeader> second) {
        int size = first == null ? 0 : first.size();
        if (size != (second == null ? 0 : second.size())) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            HttpHeader a = first.get(i);
            HttpHeader b = second.get(i);
            if (a == b) {
                continue;
            }
            if (a == null || b == null || !equal(a.getName(), b.getName()) || !equal(a.getValue(), b.getValue())) {
                return false;
            }
        }
        return true;
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
