/*
 * Holds clipboard data and a time value captured at construction, and passes both to
 * ClipboardProcessor.process when run.
 */
package app.deeplink2;

import android.content.ClipData;

public final class ClipboardDataRunnable implements Runnable {
    public final ClipData data;
    public final long time;

    public ClipboardDataRunnable(ClipData data, long time) {
        this.data = data;
        this.time = time;
    }

    @Override
    public void run() {
        ClipboardProcessor.process(data, time);
    }
}
