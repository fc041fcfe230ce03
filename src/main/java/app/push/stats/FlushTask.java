/*
 * Runnable that calls the owner's flush with the forceFlush flag fixed at construction.
 */
package app.push.stats;

public class FlushTask implements Runnable{
    public final StatsReporter owner;
    public final boolean forceFlush;

    public FlushTask(StatsReporter owner, boolean forceFlush) {
        this.owner = owner;
        this.forceFlush = forceFlush;
    }

    @Override
    public void run() {
        owner.flush(forceFlush);
    }
}
