/*
 * Measures intervals in wall-clock milliseconds and keeps the last, the longest and the sum of all
 * intervals. start is ignored while the watch is running or paused. pause stops the watch and may
 * record that it should restart, and resume restarts it only in that case.
 */
package comment.core.stay;

public class StopWatch {
    public long startTime;
    public boolean running;
    public boolean paused; // 是否因为paused而停止
    public boolean pendingResume; // stop and need to resume

    public long lastDuration;
    public long maxDuration;
    public long totalDuration;
    /** When the watch was last paused and last resumed; 0 until then. */
    public long pauseTime;
    public long resumeTime;

    public void start() {
        if (running || paused) return;
        running = true;
        startTime = System.currentTimeMillis();
    }

    public void stop() {
        if (!running) return;
        running = false;

        long now = System.currentTimeMillis();

        if (startTime > 0) {
            // Started at 1000 and stopped at 1400, this sets lastDuration to 400, adds 400 to
            // totalDuration and raises maxDuration to 400 if it was lower.
            lastDuration = (now - startTime);
            maxDuration = Math.max(lastDuration, maxDuration);
            totalDuration += lastDuration;
        } else {
            lastDuration = 0;
        }

        startTime = System.currentTimeMillis();
    }

    public void pause(boolean needResume) {
        // Set before stop so that start calls made between pause and resume are ignored.
        paused = true;
        pauseTime = System.currentTimeMillis();
        pendingResume = needResume;
        stop();
    }

    public void resume() {
        paused = false;
        resumeTime = System.currentTimeMillis();
        // Restarts only if the matching pause asked for it; the flag is then cleared so that a
        // repeated resume does not start the watch again.
        if (pendingResume) {
            start();
        }
        pendingResume = false;
    }
}
