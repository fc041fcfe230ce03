package app.push;

import java.util.concurrent.atomic.AtomicBoolean;

import app.push.stats.StatsScheduler;
import push.core.PushConfig;

/**
 * The push start of this process: its config, whether it has started, and its stats.
 */
public class PushController {
    public final PushConfig config;
    public final AtomicBoolean started = new AtomicBoolean(false);
    public final StatsScheduler statsScheduler = new StatsScheduler();

    public PushController(PushConfig config) {
        this.config = config;
    }
}
