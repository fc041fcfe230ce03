/*
 * Holds a TrafficStatsCollector for the StatCallback interface and adds no behavior of its own.
 */
package app.traffic;

import app.stats.StatCallback;

public class StatCallbackImpl implements StatCallback {
    public final TrafficStatsCollector collector;

    public StatCallbackImpl(TrafficStatsCollector collector) {
        this.collector = collector;
    }
}
