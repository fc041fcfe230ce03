package app.stats.collector.process;

import app.stats.model.StatsProvider;

/** The collector of this process's stats, owned by its provider. */
public class ProcessCollector {
    public StatsProvider provider;

    public ProcessCollector(StatsProvider provider) {
        this.provider = provider;
    }
}
