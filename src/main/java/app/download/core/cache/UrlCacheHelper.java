package app.download.core.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Remembers the original url of a download whose url was replaced (e.g. by a cache or mirror url).
 */
public class UrlCacheHelper {
    private static final UrlCacheHelper INSTANCE = new UrlCacheHelper();
    private final Map<String, String> urls = new ConcurrentHashMap<>();

    public static UrlCacheHelper getInstance() {
        return INSTANCE;
    }

    public void putCachedUrl(String url, String originUrl) {
        urls.put(url, originUrl);
    }

    public String getCachedUrl(String url) {
        return url == null ? null : urls.get(url);
    }
}
