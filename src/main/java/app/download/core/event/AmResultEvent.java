package app.download.core.event;

/**
 * The download an app market result ("am_result") event is reported for.
 */
public class AmResultEvent {
    public final long downloadId;

    public AmResultEvent(long downloadId) {
        this.downloadId = downloadId;
    }
}
