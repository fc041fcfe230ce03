/*
 * Decides per process whether association-start monitoring is on and, if so, starts one shared
 * AssociationStartMonitor. The main process reads the flag from PushOnlineSettings and writes it
 * into the multi-process shared provider. Other processes read it back with false as the default,
 * so they see it as on only after the main process has written it. onUserActive depends on
 * monitorAssociationStart having run first on the same instance.
 */
package com.ss.alive.monitor;

import android.content.Context;

import com.bytedance.android.push.service.manager.annotation.ServiceProvider;
import com.bytedance.android.service.manager.alive.monitor.AliveMonitorService;
import com.bytedance.push.settings.PushOnlineSettings;
import com.ss.android.pushmanager.setting.PushMultiProcessSharedProvider;

import monitor.impl.AssociationStartMonitor;
import sdk.base.alive.monitor.holder.AliveMonitorHolder;
import sdk.base.core.push.process.ProcessUtils2;
import sdk.service.push.settings.SettingsProvider;
import d.c.s0.log.BDPushLog;
import sdk.service.runtime.context.GlobalContextProvider;
import app.result2.ProcessType;
import app.util2.StringLogUtils;

@ServiceProvider
public class AliveMonitorServiceProvider implements AliveMonitorService {
    /**
     * False until monitorAssociationStart sets it, so onUserActive does nothing before that call.
     */
    private boolean mIsEnableMonitorAssociationStart;

    @Override
    public void monitorAssociationStart(Context context) {
        final ProcessType processType = ProcessUtils2.getProcessType(context);
        if (processType == ProcessType.MAIN) {
            PushOnlineSettings settings =
                    SettingsProvider.obtain(context, PushOnlineSettings.class);
            mIsEnableMonitorAssociationStart = settings.D();
            PushMultiProcessSharedProvider.a editor = PushMultiProcessSharedProvider.e(context).a();
            // Written under the key that non-main processes read in the else branch.
            editor.b.put("enable_monitor_association_start", Boolean.valueOf(mIsEnableMonitorAssociationStart));
        } else {
            mIsEnableMonitorAssociationStart = PushMultiProcessSharedProvider.e(context).b("enable_monitor_association_start", false);
        }
        BDPushLog.logDebug(
                "",
                StringLogUtils.createBuilderWithString("[").append(processType.processSuffix).append("] on monitorAssociationStart enable_monitor_association_start is ").append(mIsEnableMonitorAssociationStart)
                        .toString()
        );
        if (mIsEnableMonitorAssociationStart) {
            AliveMonitorHolder holder = (AliveMonitorHolder) AliveMonitorHolder.InstanceHolder.INSTANCE;
            // Lazily creates the shared monitor with double-checked locking.
            if (AliveMonitorHolder.monitor == null) {
                synchronized (holder) {
                    if (AliveMonitorHolder.monitor == null) {
                        // Built with the application context from the global config, not with the
                        // context passed in.
                        AliveMonitorHolder.monitor = new AssociationStartMonitor(GlobalContextProvider.getInstance().getConfig().appInfo.context);
                    }
                }
            }
            AssociationStartMonitor monitor = (AssociationStartMonitor) AliveMonitorHolder.monitor;
            // getAndSet(true) lets only the first caller register hooks and listeners, even when
            // calls repeat or run concurrently.
            if (!monitor.started.getAndSet(true)) {
                ((AliveMonitorHolder) AliveMonitorHolder.InstanceHolder.INSTANCE).getMonitor();
                monitor.registerHooks(0);
                monitor.registerListeners(0);
            }
        }
    }

    @Override
    public void onUserActive() {
        // Marks the user active on the shared monitor only when monitoring was enabled in this
        // process.
        if (mIsEnableMonitorAssociationStart) {
            ((AliveMonitorHolder) AliveMonitorHolder.InstanceHolder.INSTANCE).getMonitor().userActive = true;
        }
    }
}
