/*
 * Holds the open api address, built from the play api prefix.
 */
package video.playback.api;

public class OpenApiUrls {
    public static final String OPEN_API_URL = PlayApiUrls.buildApiUrl("/video/openapi/v1/");
}
