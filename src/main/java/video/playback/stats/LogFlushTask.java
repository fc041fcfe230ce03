/*
 * A Runnable whose run does nothing, so running it has no effect.
 */
package video.playback.stats;

public class LogFlushTask implements Runnable {

    public LogFlushTask() {
    }

    @Override
    public void run() {
    }
}
