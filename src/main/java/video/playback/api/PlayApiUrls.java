package video.playback.api;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.depend.ISmallVideoCommonDepend;

/**
 * Every field is resolved when the class loads, so ISmallVideoCommonDepend must be registered
 * before first use.
 */
public class PlayApiUrls {
    public static final String PLAY_URL = buildApiUrl("/video/play/");
    public static final String API_URL_PREFIX;

    public static String buildApiUrl(String path) {
        return ServiceManager.getService(ISmallVideoCommonDepend.class).getApiPrefixConstantsI(path);
    }

    static {
        PlayApiUrls.buildApiUrl("/video/api/live/query_live_status/%1$s/%2$s");
        API_URL_PREFIX = ServiceManager.getService(ISmallVideoCommonDepend.class).getAPI_URL_PREFIX_I();
    }
}
