package video.playback.stats;

import java.util.LinkedList;

import org.json.JSONObject;

/**
 * Records the buffered play logs (see StatisticsUploadThread) of this process, oldest first,
 * keeping the latest 100.
 */
public final class PlayLogRecorder {

    private static final PlayLogRecorder INSTANCE = new PlayLogRecorder();

    private final LinkedList<JSONObject> records = new LinkedList<>();

    private PlayLogRecorder() {
    }

    public static PlayLogRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void record(JSONObject log) {
        records.add(log);
        while (records.size() > 100) {
            records.remove();
        }
    }
}
