/*
 * Base class for performance monitors that register with the PerfMonitorManager singleton when
 * constructed and track a run state. A new monitor joins the manager's list once and is started at
 * once if the manager has already started. Subclasses override start and stop, calling super, and
 * may override the snapshot methods, which return null by default.
 */
package com.bytedance.monitor.collector;

import android.util.Pair;

import androidx.annotation.CallSuper;

import lib.core.monitor.perf.config.MonitorConfig;
import lib.core.monitor.perf.config.MonitorStatus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 统计收集器抽象接口
 */

public abstract class AbsMonitor {

    /**
     * Holds 0 before any start, 2 after start and 1 after stop; a negative value makes start
     * throw.
     */
    @RunMode
    public int state = 0;
    public MonitorStatus monitorConfig;
    public int type = 1;
    public String name;

    public AbsMonitor(int type, String name) {
        this.name = name;
        this.type = type;

        // 构造时注册PerfMonitorManager
        PerfMonitorManager manager = PerfMonitorManager.getInstance();
        if (!manager.monitors.contains(this)) {
            manager.monitors.add(this);
            // This start call happens inside the constructor, so an overriding start in a subclass
            // runs before that subclass's field initialisers and constructor body.
            if (manager.started) {
                start();
            }
        }
        Object config = MonitorConfig.instance;
        monitorConfig = MonitorConfig.Holder.status;
    }

    @CallSuper
    public void start() {
        if (state < 0) {
            throw new IllegalStateException("collector has destroyed, can not start.");
        }
        state = 2;
    }

    @CallSuper
    public void stop() {
        state = 1;
    }

    /**
     * 获得监控快照
     *
     * @return 当前监控快照
     */
    public Pair<String, ?> collectSnapshot() {
        return null;
    }

    public Pair<String, ?> collectBetween(long startTime, long endTime) {
        return null;
    }

    public abstract void onModeChanged(@RunMode int mode);

    /**
     * 监控收集器运行模式：启动、停止
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RunMode {

    }

}
