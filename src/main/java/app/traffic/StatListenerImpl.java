/*
 * Holds a TrafficStatsCollector for the StatListener interface and adds no behavior of its own.
 */
package app.traffic;

import app.stats.StatListener;

public class StatListenerImpl implements StatListener {
    public final TrafficStatsCollector collector;

    public StatListenerImpl(TrafficStatsCollector collector) {
        this.collector = collector;
    }
}
