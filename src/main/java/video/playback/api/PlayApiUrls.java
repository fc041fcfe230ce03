package video.playback.api;

/**
 * Addresses of the video play api: the same api host as the rest of the app's requests.
 */
public class PlayApiUrls {
    public static final String API_URL_PREFIX = "https://api.example";
    public static final String PLAY_URL_PATH = buildApiUrl("/video/play/v1/");

    public static String buildApiUrl(String path) {
        return API_URL_PREFIX + path;
    }
}
