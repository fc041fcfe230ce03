package push.core;

import android.app.Application;

import app.push.PushController;
import d.c.s0.log.BDPushLog;

/**
 * The delayed part of the push start, run on the push worker.
 */
public class StartupTask implements Runnable {
    public final PushController controller;
    public final ServiceRegistry registry;
    public final Application application;

    public StartupTask(PushController controller, ServiceRegistry registry, Application application) {
        this.controller = controller;
        this.registry = registry;
        this.application = application;
    }

    @Override
    public void run() {
        BDPushLog.logDebug("Start", "startup task in " + controller.config.processName);
        registry.getOwner().start();
    }
}
