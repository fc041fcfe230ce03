package app.misc;

/**
 * Builds the address of an API path on the app's server host.
 */
public final class FastConfigManager {
    public static final String API_HOST = "https://api.example";

    private FastConfigManager() {
    }

    public static String buildUrl(String path) {
        return API_HOST + path;
    }
}
