package app.preload;

/**
 * Process-wide small-video state: the id of the running small-video page, the fallback for a
 * detail schema that carries no tiktok_page_id.
 */
public class ShortVideoAppData {
    private static final ShortVideoAppData INSTANCE = new ShortVideoAppData();

    private long tikTokPageId;

    public static ShortVideoAppData inst() {
        return INSTANCE;
    }

    public long getTikTokPageId() {
        return tikTokPageId;
    }
}
