/*
 * ProgressCallback2 implementation that ignores every progress report it receives.
 */
package app.player;

public class NoopProgressListener implements ProgressCallback2 {
    @Override
    public void onProgress(int sec, int totalSec, int percent) {
    }
}
