/*
 * Common base for collectors, holding the application context and the StatsProvider that owns each
 * collector.
 */
package app.stats.collector;

import android.content.Context;

import app.stats.model.StatsProvider;

public abstract class BaseCollector {

    public StatsProvider provider;

    public Context appContext;

    public BaseCollector(Context context,StatsProvider provider) {
        this.appContext = context;
        this.provider = provider;
    }
}
