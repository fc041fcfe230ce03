/*
 * Starts a daemon process through a lazily created DaemonManager, in the push process or a sub
 * process. Starting needs the daemon config flag on, push enabled and the daemon not blocked; on
 * MIUI a separate flag can turn it off. The manager's initialized flag lets the start happen once,
 * and it is reset when starting throws, so a later call can retry.
 */
package push.alive;

import android.content.Context;

import com.ss.android.common.util.ToolUtils;

import base.config.core.PushConfig;
import base.daemon.core.DaemonManager;
import base.daemon.core.DaemonProcessStarter;
import base.push.util.ProcessUtils;
import d.c.s0.log.BDPushLog;

public class DaemonAlive implements AliveWay {

    @Override
    public void start(Context context) {
        if (DaemonManager.instance == null) {
            synchronized (DaemonManager.class) {
                if (DaemonManager.instance == null) {
                    DaemonManager.instance = new DaemonManager(context);
                }
            }
        }
        DaemonManager daemonManager = DaemonManager.instance;
        PushConfig pushConfig = PushConfig.getInstance();
        // on MIUI the daemon may be switched off by config
        boolean daemonEnabled = ToolUtils.isMiui() && pushConfig.getConfig().isMiuiDaemonDisabled()
                ? false : pushConfig.getConfig().isDaemonEnabled();
        // Example: on MIUI with the MIUI-disable flag set, daemonEnabled is false whatever
        // isDaemonEnabled returns, so no daemon starts.
        if (daemonEnabled && PushConfig.getInstance().isPushEnabled()
                && !PushConfig.getInstance().isDaemonBlocked()) {
            try {
                if (!daemonManager.initialized.getAndSet(true)) {
                    BDPushLog.logDebug("DaemonManager", "initDaemon: double process alive start");
                    ((DaemonProcessStarter) daemonManager.starter).startDaemon(daemonManager.context);
                }
            } catch (Throwable e) {
                daemonManager.initialized.set(false);
                e.printStackTrace();
            }
        }
        // Logged whether or not the daemon was actually started.
        BDPushLog.logDebug("PushAlive", "start push demon success");
    }

    @Override
    public boolean isAvailable(Context context) {
        return ProcessUtils.isPushProcess(context) || ProcessUtils.isSubProcess(context);
    }

    @Override
    public String toString() {
        return "push daemon";
    }

}
