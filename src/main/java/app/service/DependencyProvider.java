/*
 * Process-wide holder that lazily creates and caches pull-related services in static fields, using
 * double-checked locking for the singleton and for each service.
 */
package app.service;

import app.pull.impl.PullConfig;
import app.pull.impl.PullEventReporter;
import app.pull.impl.PullServiceImpl;
import app.push.pull.api.PullCallback;
import app.push.pull.api.PullRequestProvider;

import common.global.GlobalContextProvider;

public class DependencyProvider {

    public static DependencyProvider instance;

    /**
     * Static and volatile, so one created value is shared by all callers and seen across threads.
     */
    public static volatile PullEventReporter settingsStore;
    public static volatile PullCallback tracker;
    public static volatile PullRequestProvider trackerCache;
    public static volatile PullConfig configService;

    public static DependencyProvider getInstance() {
        if (instance == null) {
            synchronized (DependencyProvider.class) {
                if (instance == null) {
                    instance = new DependencyProvider();
                }
            }
        }
        return instance;
    }

    public PullEventReporter getSettingsStore() {
        // The unlocked check skips locking once the value is set; the second check inside the lock
        // stops two threads from both creating one.
        if (settingsStore == null) {
            synchronized (this) {
                if (settingsStore == null) {
                    settingsStore = new PullEventReporter();
                }
            }
        }
        return settingsStore;
    }

    public PullCallback getTracker() {
        if (tracker == null) {
            synchronized (this) {
                if (tracker == null) {
                    tracker = new PullServiceImpl();
                }
            }
        }
        return tracker;
    }

    public PullConfig getConfigService() {
        if (configService == null) {
            synchronized (this) {
                if (configService == null) {
                    // GlobalContextProvider's config and context must be ready before the first
                    // call.
                    configService = new PullConfig(GlobalContextProvider.getInstance().getConfig().contextHolder.context);
                }
            }
        }
        return configService;
    }
}
