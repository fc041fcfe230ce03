package app.sdk.core.download.engine.util;

import android.content.Context;

import com.ss.android.common.util.NetworkUtils;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.DownloadTTNetException;
import com.ss.android.socialbase.downloader.model.HttpHeader;

import java.io.IOException;
import java.util.List;

public final class CommonUtils {
    /** The downloader's error code for a failed network request. */
    public static final int ERROR_NETWORK = 1023;

    /** The key a caller may XOR-decode with; none is set. */
    public static String xorKey;

    private CommonUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return context != null && NetworkUtils.isNetworkAvailable(context);
    }

    /** Rethrows a network IOException as the downloader's exception, its message after the prefix. */
    public static void throwTtNetException(IOException exception, String prefix) throws BaseException {
        String message = exception == null ? "" : String.valueOf(exception.getMessage());
        throw new DownloadTTNetException(ERROR_NETWORK, prefix + message).setRequestLog("");
    }

    /** At most maxLength characters of text; null stays null. */
    public static String truncate(String text, int maxLength) {
        if (text == null || maxLength < 0 || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength);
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
